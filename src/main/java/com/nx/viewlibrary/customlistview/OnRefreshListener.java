/*
 * Callbacks through which the refresh list reports load-more, pull-down refresh and every scroll.
 */
package com.nx.viewlibrary.customlistview;

import android.widget.AbsListView;

/**
 * 监听加载的事件
 */
public interface OnRefreshListener {

    void onLoadMoring(); // 加载更多
    void onPullDownRefresh();// 下拉刷新
    void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

}
