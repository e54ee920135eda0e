/*
 * Carries a log-list request as strings: which list to return (type), filters on read state,
 * submitter and sent dates, and paging. Only type, page and page size have setters, so the other
 * filters stay null.
 */
package com.brarotra.dahe.MVP.Activity.Daily.MySendFragment;

/**
 * The filters and page of a log list request; fields never set are sent as null.
 */
public class RequestMySendListBean {
    private String type;// 1 我发出的，2 我收到的
    private String is_reade;
    private String submit_user;
    private String sent_startdate;
    private String sent_enddate;
    /**
     * Paging values are text, for example page "3" with page_size "10".
     */
    private String page;
    private String page_size;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_reade() {
        return is_reade;
    }

    public String getSubmit_user() {
        return submit_user;
    }

    public String getSent_startdate() {
        return sent_startdate;
    }

    public String getSent_enddate() {
        return sent_enddate;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPage_size() {
        return page_size;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }
}
