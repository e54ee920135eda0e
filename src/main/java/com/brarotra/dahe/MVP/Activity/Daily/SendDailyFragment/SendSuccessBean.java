package com.brarotra.dahe.MVP.Activity.Daily.SendDailyFragment;

import com.nx.httplibrary.deprecate.BaseBean;

/**
 * Body of the send reply: data.daily_id, the new log's id.
 */
public class SendSuccessBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String daily_id;

        public String getDaily_id() {
            return daily_id;
        }
    }
}
