/*
 * Reads one reservation. data carries the subject, the content, the organizer's id, name and
 * picture, and a list of booked periods; each period ties a date to a period code and its display
 * name. There are only getters.
 */
package com.brarotra.dahe.MVP.Activity.CarManage.HaveAppointedDetail;

import com.nx.httplibrary.deprecate.BaseBean;

import java.util.List;

/**
 * Reply of car-reservation-input: one reservation, its responsible person and its periods.
 */
public class HaveAppointedDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String subject;
        private String content;
        private String organizer;
        private String organizer_name;
        private String organizer_pic;
        /**
         * Each entry is one period; several dates or periods give several entries. The list stays
         * null if the reply leaves it out.
         */
        private List<ListBean> list;

        public String getSubject() {
            return subject;
        }

        public String getContent() {
            return content;
        }

        public String getOrganizer() {
            return organizer;
        }

        public String getOrganizer_name() {
            return organizer_name;
        }

        public String getOrganizer_pic() {
            return organizer_pic;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String res_time_id;
            private String res_date;
            private String res_period;
            private String res_period_name;

            public String getRes_time_id() {
                return res_time_id;
            }

            public String getRes_date() {
                return res_date;
            }

            /**
             * res_period is the period's code and res_period_name the text shown for that same
             * period.
             */
            public String getRes_period() {
                return res_period;
            }

            public String getRes_period_name() {
                return res_period_name;
            }
        }
    }
}
