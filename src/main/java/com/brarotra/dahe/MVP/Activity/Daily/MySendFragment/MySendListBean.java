/*
 * Holds the list response as beans: data wraps list, and each ListBean is one daily entry with an
 * id, read flag, submitter, work text and date range. The adapter reads these fields to fill a
 * row. isShowWhole is the one display flag the adapter changes: it starts true and is cleared when
 * the user expands an entry.
 */
package com.brarotra.dahe.MVP.Activity.Daily.MySendFragment;

import com.nx.httplibrary.deprecate.BaseBean;

import java.util.List;

public class MySendListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The rows for one page: setDailyListData replaces the adapter's rows with them, and
         * addDailyListData appends them.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Numeric here, and turned into a string when put into the detail screen's bundle.
             */
            private long daily_id;
            /**
             * Kept as text; the adapter compares it with "0" to choose tv_red over tv_yidu.
             */
            private String is_read;
            private String is_attachment;
            private String submit_user_name;
            /**
             * A path appended to ConstantValue.BaseURL1 to build the avatar URL.
             */
            private String submit_user_pic;
            /**
             * Shown after the row's label; a length above 110 characters lets the expand control
             * appear.
             */
            private String finished_job;
            private String unfinished_job;
            /**
             * Shown as the row's time text.
             */
            private String sent_date_end;
            private String sent_date_start;
            /**
             * While true, the adapter caps the text at 3 lines. The expand tap sets it false, and
             * rows then bind with 2000 lines.
             */
            private boolean isShowWhole = true;//是否显示全文
            public boolean isShowWhole() {
                return isShowWhole;
            }

            public void setShowWhole(boolean showWhole) {
                isShowWhole = showWhole;
            }
            public String getSent_date_end() {
                return sent_date_end;
            }

            public void setSent_date_end(String sent_date_end) {
                this.sent_date_end = sent_date_end;
            }

            public String getSent_date_start() {
                return sent_date_start;
            }

            public void setSent_date_start(String sent_date_start) {
                this.sent_date_start = sent_date_start;
            }

            public long getDaily_id() {
                return daily_id;
            }

            public void setDaily_id(long daily_id) {
                this.daily_id = daily_id;
            }

            public String getIs_attachment() {
                return is_attachment;
            }

            public void setIs_attachment(String is_attachment) {
                this.is_attachment = is_attachment;
            }

            public String getSubmit_user_pic() {
                return submit_user_pic;
            }

            public void setSubmit_user_pic(String submit_user_pic) {
                this.submit_user_pic = submit_user_pic;
            }

            public String getFinished_job() {
                return finished_job;
            }

            public void setFinished_job(String finished_job) {
                this.finished_job = finished_job;
            }

            public String getIs_read() {
                return is_read;
            }

            public void setIs_read(String is_read) {
                this.is_read = is_read;
            }

            public String getUnfinished_job() {
                return unfinished_job;
            }

            public void setUnfinished_job(String unfinished_job) {
                this.unfinished_job = unfinished_job;
            }

            public String getSubmit_user_name() {
                return submit_user_name;
            }

            public void setSubmit_user_name(String submit_user_name) {
                this.submit_user_name = submit_user_name;
            }
        }
    }
}
