/*
 * Presenter for the flow home fragment whose resume and destroy hooks do no work.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;

public class FlowHomePresenter extends BasePresenter<IFlowHomeView> {
    public FlowHomePresenter(Context context, IFlowHomeView baseView) {
        super(context, baseView);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {

    }
}
