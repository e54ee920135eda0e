package com.brarotra.dahe.MVP.Activity.CarManage.CarAppointment;

import com.nx.httplibrary.deprecate.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of car-reservation-list: the car, the caller's permission and, per date, the car's slots
 * with their state for the caller.
 */
public class CarAppointmentBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String code;
        private String weight;
        private String people;
        private String pic;
        private String user_permission;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getWeight() {
            return weight;
        }

        public String getPeople() {
            return people;
        }

        public String getPic() {
            return pic;
        }

        public String getUser_permission() {
            return user_permission;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String res_date;
            private List<RangesBean> ranges;

            public String getRes_date() {
                return res_date;
            }

            public List<RangesBean> getRanges() {
                return ranges;
            }

            /**
             * One slot. status: "0" free, "1" booked by the caller, "2" booked by someone else,
             * "3" in use. checked and date are kept on the phone only; the slots picked are handed
             * on as an intent extra, hence Serializable.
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

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }
            }
        }
    }
}
