package com.brarotra.dahe.MVP.Activity.Daily;

import com.nx.httplibrary.deprecate.BaseBean;

/**
 * Body of the unread-count reply: data.unread_count, the received logs not read yet.
 */
public class DailyBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String unread_count;

        public String getUnread_count() {
            return unread_count;
        }
    }
}
