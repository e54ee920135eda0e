/*
 * Presenter tied to IApprovalDetailView through BasePresenter. Its resume and destroy hooks do no
 * work.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;

public class ApprovalDetailPresenter extends BasePresenter<IApprovalDetailView> {
    public ApprovalDetailPresenter(Context context, IApprovalDetailView baseView) {
        super(context, baseView);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {

    }
}
