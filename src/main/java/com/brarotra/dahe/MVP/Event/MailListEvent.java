/*
 * Carries a list of MailListBean items with a tag string supplied by the sender; position stays -1
 * until setPosition is called.
 */
package com.brarotra.dahe.MVP.Event;

import com.brarotra.dahe.MVP.Activity.MailList.MailListBean;

import java.util.List;

public class MailListEvent {
    public String CLASS_TAG = "";
    public final List<MailListBean> response;

    private int position = -1;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public MailListEvent(List<MailListBean> response,String CLASS_TAG) {
        this.response = response;
        this.CLASS_TAG = CLASS_TAG;
    }
}
