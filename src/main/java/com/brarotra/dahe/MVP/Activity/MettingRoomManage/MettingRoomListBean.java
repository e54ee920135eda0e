package com.brarotra.dahe.MVP.Activity.MettingRoomManage;

import com.nx.httplibrary.deprecate.BaseBean;

import java.util.List;

/**
 * Reply of meeting-room-list: the date asked for (today when none), the caller's permission ("1" =
 * administrator) and each room with its booking state that day.
 */
public class MettingRoomListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String reservation_date;
        private String user_permission;
        private List<ListBean> list;

        public String getReservation_date() {
            return reservation_date;
        }

        public String getUser_permission() {
            return user_permission;
        }

        public List<ListBean> getList() {
            return list;
        }

        /** status: "0" free, "1" partly booked, other values fully booked. */
        public static class ListBean {
            private String room_id;
            private String name;
            private String building;
            private String floor;
            private String status;

            public String getRoom_id() {
                return room_id;
            }

            public String getName() {
                return name;
            }

            public String getBuilding() {
                return building;
            }

            public String getFloor() {
                return floor;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
