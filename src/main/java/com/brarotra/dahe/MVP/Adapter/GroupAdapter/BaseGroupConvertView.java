/*
 * Contract for one row type of BaseGroupAdapter: the layout id to inflate, and how to bind an item
 * using the adapter's view.
 */
package com.brarotra.dahe.MVP.Adapter.GroupAdapter;

import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.nx.commonlibrary.BaseView.IBaseView;

/**
 * Description 通用Adapter的子视图，用一个类来处理display和事件
 */
public interface BaseGroupConvertView<T,V extends IBaseView> {
    int getItemLayoutId();
    void convert(int position, ViewHolder helper, V view, T item);
}
