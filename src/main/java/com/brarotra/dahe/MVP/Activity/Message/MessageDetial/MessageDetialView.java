/*
 * Contract the presenter uses to pass the message page URL back.
 */
package com.brarotra.dahe.MVP.Activity.Message.MessageDetial;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface MessageDetialView extends IBaseView{
    void setUrl(String url);
}
