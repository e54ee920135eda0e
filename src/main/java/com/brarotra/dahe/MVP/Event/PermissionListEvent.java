package com.brarotra.dahe.MVP.Event;

/**
 * The nodes picked to see one attachment: the form row (position), the attachment (url) and the
 * comma-joined node ids and names.
 */
public class PermissionListEvent {
    private int position;
    private String url;
    private String selectId;
    private String selectName;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSelectId() {
        return selectId;
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    public String getSelectName() {
        return selectName;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }
}
