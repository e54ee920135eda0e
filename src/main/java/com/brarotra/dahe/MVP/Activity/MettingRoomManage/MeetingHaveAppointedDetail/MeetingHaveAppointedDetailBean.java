/*
 * Gives a read-only view of one booking as returned by the reply. The top level holds the subject,
 * date, room name, organizer, attendees, equipment flags and content. list holds each booked
 * period with its id and display name. Nothing here sets a field, so any of them may be null when
 * the reply leaves it out.
 */
package com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeetingHaveAppointedDetail;

import com.nx.httplibrary.deprecate.BaseBean;

import java.util.List;

/**
 * Reply of meeting-reservation-input: one booking, its room, people, resources and periods.
 */
public class MeetingHaveAppointedDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** attendees: comma-joined user ids; polycom, ipphone: "true" when booked. */
    public static class DataBean {
        private String subject;
        private String res_date;
        private String name;
        private String organizer;
        private String organizer_name;
        /**
         * Split on commas to get the ids: "12,40" gives two entries. An empty string gives one
         * empty element, not zero, so check for empty before splitting.
         */
        private String attendees;
        private String attendees_name;
        /**
         * polycom and ipphone are compared as text with "true", so null counts as not booked under
         * equals.
         */
        private String polycom;
        private String ipphone;
        private String content;
        /**
         * Each ListBean keeps res_period and res_period_name side by side, with res_time_id for
         * that booked row. The list may be null when the reply has no periods.
         */
        private List<ListBean> list;

        public String getSubject() {
            return subject;
        }

        public String getRes_date() {
            return res_date;
        }

        public String getName() {
            return name;
        }

        public String getOrganizer() {
            return organizer;
        }

        public String getOrganizer_name() {
            return organizer_name;
        }

        public String getAttendees() {
            return attendees;
        }

        public String getAttendees_name() {
            return attendees_name;
        }

        public String getPolycom() {
            return polycom;
        }

        public String getIpphone() {
            return ipphone;
        }

        public String getContent() {
            return content;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String res_time_id;
            private String res_period;
            private String res_period_name;

            public String getRes_time_id() {
                return res_time_id;
            }

            public String getRes_period() {
                return res_period;
            }

            public String getRes_period_name() {
                return res_period_name;
            }
        }
    }
}
