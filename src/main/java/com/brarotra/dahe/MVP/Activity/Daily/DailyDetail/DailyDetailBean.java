/*
 * Reads a single log: the sender's name and head picture, the date, four free-text sections, and a
 * list of attachments whose addresses are server paths. Nothing is computed here; the getters
 * return what was parsed.
 */
package com.brarotra.dahe.MVP.Activity.Daily.DailyDetail;

import com.nx.httplibrary.deprecate.BaseBean;

import java.util.List;

/**
 * Body of the log detail reply: the sender, the date, the four sections (null when not written)
 * and the attached pictures.
 */
public class DailyDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String sender_name;
        private String sender_head;
        private String date;
        private String finished_job;
        private String unfinished_job;
        private String coordinated_job;
        private String memo;
        /**
         * Null when the reply lists no attachments, so a caller must check before counting or
         * iterating.
         */
        private List<AttachmentListBean> attachment_list;

        public String getSender_name() {
            return sender_name;
        }

        public String getSender_head() {
            return sender_head;
        }

        public String getDate() {
            return date;
        }

        public String getFinished_job() {
            return finished_job;
        }

        public String getUnfinished_job() {
            return unfinished_job;
        }

        public String getCoordinated_job() {
            return coordinated_job;
        }

        public String getMemo() {
            return memo;
        }

        public List<AttachmentListBean> getAttachment_list() {
            return attachment_list;
        }

        public static class AttachmentListBean {
            /**
             * Path under BaseURL1, starting with "/".
             */
            private String attachment_url;

            /**
             * Returned as stored, without any base address in front; the caller joins it to
             * BaseURL1.
             */
            public String getAttachment_url() {
                return attachment_url;
            }
        }
    }
}
