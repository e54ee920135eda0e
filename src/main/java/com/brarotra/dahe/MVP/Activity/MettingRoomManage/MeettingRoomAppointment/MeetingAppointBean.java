package com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeettingRoomAppointment;

import com.nx.httplibrary.deprecate.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of meeting-reservation-list: the room (num: its capacity), the caller's permission and the
 * day's time bands with their slots' states for the caller.
 */
public class MeetingAppointBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String type;
        private String projector;
        private String num;
        private String building;
        private String floor;
        private String user_permission;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getProjector() {
            return projector;
        }

        public String getNum() {
            return num;
        }

        public String getBuilding() {
            return building;
        }

        public String getFloor() {
            return floor;
        }

        public String getUser_permission() {
            return user_permission;
        }

        public List<ListBean> getList() {
            return list;
        }

        /** One time band of the day (type: its number, the sticky header id) and its slots. */
        public static class ListBean {
            private String time_range;
            private String type;
            private List<RangesBean> ranges;

            public String getTime_range() {
                return time_range;
            }

            public String getType() {
                return type;
            }

            public List<RangesBean> getRanges() {
                return ranges;
            }

            /**
             * One slot. status: "0" free, "1" booked by the caller, "2" booked by someone else, "3"
             * in use. checked and date stay on the phone; the slots picked are handed on as an
             * intent extra.
             */
            public static class RangesBean implements Serializable {
                private String res_period;
                private String res_period_name;
                private String status;
                private String reservation_id;
                private boolean checked;
                private String date;

                public String getRes_period() {
                    return res_period;
                }

                public String getRes_period_name() {
                    return res_period_name;
                }

                public String getStatus() {
                    return status;
                }

                public String getReservation_id() {
                    return reservation_id;
                }

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }

                public void setDate(String date) {
                    this.date = date;
                }
            }
        }
    }
}
