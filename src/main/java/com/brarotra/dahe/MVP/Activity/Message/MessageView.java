/*
 * Callbacks through which MessagePresenter replaces the first page or appends later pages.
 */
package com.brarotra.dahe.MVP.Activity.Message;

import com.nx.commonlibrary.BaseView.IBaseView;

import java.util.List;

public interface MessageView extends IBaseView
{
    void setData(List<MessageBean> newMessageList);

    void addData(List<MessageBean> newMessageList);
}
