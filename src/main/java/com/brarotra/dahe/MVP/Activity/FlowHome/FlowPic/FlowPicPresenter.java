/*
 * Presenter for the flow-picture screen; both lifecycle hooks are empty because that activity
 * makes no requests through it.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.FlowPic;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;

public class FlowPicPresenter extends BasePresenter<IFlowPicView> {
    public FlowPicPresenter(Context context, IFlowPicView view) {
        super(context, view);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {

    }
}
