/*
 * Models the car reservation reply as a read-only tree: the outer bean holds a DataBean with two
 * totals and a list of ListBean rows, one row per reservation. Only getters exist, so instances
 * are filled by whatever deserializes the reply. The data, the list or any field is null when the
 * reply leaves it out.
 */
package com.brarotra.dahe.MVP.Activity.MineCar;

import com.nx.httplibrary.deprecate.BaseBean;

import java.util.List;

/**
 * Reply of car-my-reservation: one page of the caller's reservations (type "1") or of those that
 * name the caller (type "2"), with the count of each kind.
 */
public class MineCarBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Both totals stay strings, as in the reply, so a screen that needs numbers must parse
         * them and handle null or non-numeric text.
         */
        private String total_subscribe_num;
        private String total_tell_num;
        /**
         * Null when the reply has no list, so a caller must check it before iterating.
         */
        private List<ListBean> list;

        public String getTotal_subscribe_num() {
            return total_subscribe_num;
        }

        public String getTotal_tell_num() {
            return total_tell_num;
        }

        public List<ListBean> getList() {
            return list;
        }

        /** is_complete: "0" while the reservation still has periods to come. */
        public static class ListBean {
            private String reservation_id;
            private String car_id;
            private String pic;
            private String name;
            private String code;
            private String weight;
            private String people;
            private String date;
            private String is_complete;

            public String getReservation_id() {
                return reservation_id;
            }

            public String getCar_id() {
                return car_id;
            }

            public String getPic() {
                return pic;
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

            public String getDate() {
                return date;
            }

            public String getIs_complete() {
                return is_complete;
            }
        }
    }
}
