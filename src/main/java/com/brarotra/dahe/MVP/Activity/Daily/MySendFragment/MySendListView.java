package com.brarotra.dahe.MVP.Activity.Daily.MySendFragment;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface MySendListView extends IBaseView {

    /**
     * Replaces the rows with the first page.
     */
    void setDailyListData(MySendListBean mySendListBean);

    /**
     * Appends a later page.
     */
    void addDailyListData(MySendListBean mySendListBean);

    /**
     * Ends the refresh or load-more whose request failed.
     */
    void onLoadFail();
}
