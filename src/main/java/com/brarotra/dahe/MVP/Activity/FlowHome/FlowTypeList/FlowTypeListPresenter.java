/*
 * Loads the process categories in one request without paging and passes the reply to the grid.
 * getFlowTypeData posts only the base params from Token.createRequest, and the success callback
 * hands the body to setFlowTypeData. The request is tagged with this presenter, so
 * onActivityDestroy cancels it if it is still pending.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.FlowTypeList;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

public class FlowTypeListPresenter extends BasePresenter<IFlowTypeListView> {
    public FlowTypeListPresenter(Context context, IFlowTypeListView view) {
        super(context, view);
    }

    public void getFlowTypeData(){
        HttpParams params= Token.createRequest();

        NXHttpManager.post(ConstantValue.ServerURL+"rs/android/workspace/workspace-bpmProcessCategory")
                .params(params)
                .tag(this)
                .execute(new AppCallBackToBean<FlowTypeBean>(view){

                    @Override
                    protected void onPocketNonoSuccess(Response<FlowTypeBean> response) {
                       view.setFlowTypeData(response.body());
                    }
                });
    }



    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        // Cancels by tag, matching the tag(this) set on the request above.
        NXHttpManager.getInstance().cancelTag(this);
    }
}
