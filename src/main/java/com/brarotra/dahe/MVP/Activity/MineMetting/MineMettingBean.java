/*
 * Models the meeting reservation reply: the outer bean wraps a DataBean with two totals and a page
 * of ListBean rows, one row per meeting. Unlike the rows, the totals also have setters, so code
 * can overwrite a count after the reply is read. The rows stay read-only, and any field the reply
 * leaves out is null.
 */
package com.brarotra.dahe.MVP.Activity.MineMetting;

import com.nx.httplibrary.deprecate.BaseBean;

import java.util.List;

/**
 * Reply of meeting-my-reservation: one page of the meetings the caller booked (type "1") or that
 * name the caller as organizer or attendee (type "2"), with the count of each kind.
 */
public class MineMettingBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String total_subscribe_num;
        private String total_tell_num;
        private List<ListBean> list;

        public String getTotal_subscribe_num() {
            return total_subscribe_num;
        }

        /**
         * Stores the count as given, with no check that it is numeric or that it matches the list.
         */
        public void setTotal_subscribe_num(String total_subscribe_num) {
            this.total_subscribe_num = total_subscribe_num;
        }

        public String getTotal_tell_num() {
            return total_tell_num;
        }

        public void setTotal_tell_num(String total_tell_num) {
            this.total_tell_num = total_tell_num;
        }

        /**
         * Null when the reply leaves the list out, so check it before iterating.
         */
        public List<ListBean> getList() {
            return list;
        }

        /** is_complete: "0" while the meeting is still to come. */
        public static class ListBean {
            private String reservation_id;
            private String room_id;
            private String meeting_title;
            /**
             * floor and date keep the reply's text; nothing here parses, orders or validates them.
             */
            private String floor;
            private String name;
            private String date;
            private String is_complete;

            public String getReservation_id() {
                return reservation_id;
            }

            public String getRoom_id() {
                return room_id;
            }

            public String getMeeting_title() {
                return meeting_title;
            }

            public String getFloor() {
                return floor;
            }

            public String getName() {
                return name;
            }

            public String getDate() {
                return date;
            }

            public String getIs_complete() {
                return is_complete;
            }
        }
    }
}
