/*
 * Carries one meeting room's fields both ways: they are read from the reply through getters, and
 * the form writes them back through setters before saving. All seven fields are Strings, so
 * numbers such as num, building and floor are held as text.
 */
package com.brarotra.dahe.MVP.Activity.MettingRoomManage.AddOrUpdateMettingRoom;

import com.nx.httplibrary.deprecate.BaseBean;

/**
 * Reply of meeting-room-input: one room. Its DataBean also carries the form's values to
 * meeting-room-save.
 */
public class AddOrUpdateMettingRoomBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** type: "true" for a VIP-only room; projector: "true" when it has one. */
    public static class DataBean {
        private String room_id;
        private String name;
        /**
         * num is text, so code that compares capacities must parse it first; "12" sorts before "8"
         * as a string.
         */
        private String num;
        /**
         * type and projector hold text rather than booleans. A check therefore compares with the
         * string "true", as in "true".equals(getType()), and null or "TRUE" do not match.
         */
        private String type;
        private String projector;
        private String building;
        private String floor;

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getProjector() {
            return projector;
        }

        public void setProjector(String projector) {
            this.projector = projector;
        }

        public String getBuilding() {
            return building;
        }

        public void setBuilding(String building) {
            this.building = building;
        }

        public String getFloor() {
            return floor;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }
    }
}
