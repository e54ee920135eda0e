/*
 * Base for the per-view-type row handlers: it keeps the constructor's Context in mcontext, and
 * subclasses supply the layout and binding.
 */
package com.brarotra.dahe.MVP.Adapter.GroupAdapter;

import android.content.Context;

import com.nx.commonlibrary.BaseView.IBaseView;

public abstract class BaseGroupAdapterConvert<T,V extends IBaseView> implements BaseGroupConvertView<T, V> {
    protected Context mcontext;
    public BaseGroupAdapterConvert(Context context) {
        mcontext=context;
    }
    public void release(){

    }
}
