/*
 * Presenter for the flow picture screen that can post a process id to a graph endpoint, and that
 * cancels its pending requests on destroy. Each request is tagged with the presenter itself, which
 * is the same tag cancelTag removes in onActivityDestroy.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowPic;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.deprecate.NXResponse;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.nx.httplibrary.okhttp.request.PostRequest;
import com.brarotra.dahe.MVP.Common.AppCallBack;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

public class FlowPicPresenter extends BasePresenter<IFlowPicView> {


    public FlowPicPresenter(Context context, IFlowPicView view) {
        super(context, view);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        NXHttpManager.getInstance().cancelTag(this);
    }

    /**
     * Sends pid on top of the shared params from Token.createRequest; errors are passed on to
     * AppCallBack's own handling through super.onError.
     */
    public void getData(String pid) {
        HttpParams params = Token.createRequest();
        params.put("pid",pid);
        NXHttpManager.post(ConstantValue.ServerURL + "kdnn/processRelation-graphHistoryProcessInstance.do")
                .params(params).tag(this)
                .execute(new AppCallBack<NXResponse>(view) {
                    @Override
                    protected void onNiuTanSuccess(Response<NXResponse> nxResponseResponse) {

                    }

                    @Override
                    public void onError(Response<NXResponse> response) {
                        super.onError(response);

                    }
                });
    }



}
