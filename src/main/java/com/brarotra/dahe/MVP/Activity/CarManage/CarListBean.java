/*
 * Models the car list for one date. data holds the date, the caller's permission string and the
 * cars; each car has its id, descriptive fields, a picture and a status string for that day. There
 * are only getters, so the object is not changed after parsing.
 */
package com.brarotra.dahe.MVP.Activity.CarManage;

import com.nx.httplibrary.deprecate.BaseBean;

import java.util.List;

/**
 * Reply of car-info-list: the date asked for, the caller's permission ("1" = administrator) and
 * each car with its booking state that day.
 */
public class CarListBean extends BaseBean {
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

        /**
         * Null when the reply leaves the list out, so a caller must check before iterating.
         */
        public List<ListBean> getList() {
            return list;
        }

        /** status: "0" free, "1" partly booked, other values fully booked. */
        public static class ListBean {
            private String car_id;
            private String name;
            private String code;
            private String weight;
            private String people;
            /**
             * The picture reference is kept exactly as the server sent it; no address is built
             * here.
             */
            private String pic;
            private String status;

            public String getCar_id() {
                return car_id;
            }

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

            public String getStatus() {
                return status;
            }
        }
    }
}
