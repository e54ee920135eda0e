/*
 * A mutable holder for one article's seven text fields, each set separately and none checked.
 * source and content have setters but no getters, so once set they cannot be read back through
 * this class.
 */
package com.brarotra.dahe.MVP.Activity.NewsList;

/**
 * One article of the news list, filled by hand from the list reply (NewsListPresent).
 */
public class NewsListBean {
    /**
     * Every field is null until its setter runs; id and type are kept as text exactly as given.
     */
    private String id;
    private String title;
    private String publishTime;
    private String source;
    private String content;
    private String department;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
