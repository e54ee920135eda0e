/*
 * Callbacks for NewsListPresent: setData replaces the list for page 1, addData appends later
 * pages, and onLoadFail reports a failed request.
 */
package com.brarotra.dahe.MVP.Activity.NewsList;

import com.nx.commonlibrary.BaseView.IBaseView;

import java.util.List;

public interface NewsListView extends IBaseView{


    void setData(List<NewsListBean> newMessageList);

    void addData(List<NewsListBean> newMessageList);

    void onLoadFail();
}
