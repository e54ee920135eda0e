package com.brarotra.dahe.MVP.Activity.Information;

import com.nx.httplibrary.deprecate.BaseBean;

import java.util.List;

/**
 * The home page reply: data.articles (recent tasks, type "1", and notices, type "2") and
 * data.approvals (the four approval counters).
 */
public class InformationBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ArticlesBean> articles;
        private List<ApprovalsBean> approvals;

        public List<ArticlesBean> getArticles() {
            return articles;
        }

        public List<ApprovalsBean> getApprovals() {
            return approvals;
        }

        /**
         * A row of the home list. Sorting orders by type, so the recent tasks ("1") come before the
         * notices ("2") and each sticky section is one run of rows; rows of one type keep the
         * server's order.
         */
        public static class ArticlesBean implements Comparable<ArticlesBean> {
            private String id;
            private String type;
            private String title;
            private String publishTime;
            private String department;
            private String item_type;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public String getDepartment() {
                return department;
            }

            public String getItem_type() {
                return item_type;
            }

            @Override
            public int compareTo(ArticlesBean other) {
                return String.valueOf(type).compareTo(String.valueOf(other.type));
            }
        }

        /** approval_type "0" to do, "1" started by me, "2" done by me, "3" copied to me; num the count. */
        public static class ApprovalsBean {
            private String approval_type;
            private String num;

            public String getApproval_type() {
                return approval_type;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
