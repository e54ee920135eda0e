/*
 * Fetches one page of processes for a category and hands it to the view. getFlowFormTypeData posts
 * the category id, page and page size along with the base params from Token.createRequest. On
 * success it sends page "1" to setFlowFormTypeData and any other page to addFlowFormTypeData.
 * Requests are tagged with this presenter so onActivityDestroy can cancel the ones still pending.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.FlowFormTypeList;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

public class FlowFormTypeListPresenter extends BasePresenter<IFlowFormTypeListView> {
    public FlowFormTypeListPresenter(Context context, IFlowFormTypeListView view) {
        super(context, view);
    }

    public void getFlowFormTypeData(String processCategoryId, final String page){
        HttpParams params= Token.createRequest();
        params.put("processCategoryId",processCategoryId);
        params.put("page",page);
        params.put("pageSize", ConstantValue.pagesize);
        NXHttpManager.post(ConstantValue.ServerURL+"rs/android/workspace/workspace-bpmProcess")
                .params(params)
                .tag(this)
                .execute(new AppCallBackToBean<FlowFormTypeBean>(view){

                    @Override
                    protected void onPocketNonoSuccess(Response<FlowFormTypeBean> response) {
                        // The page is compared as the string the activity built, so only the exact
                        // text "1" counts as a fresh load.
                        if (page.equals("1")){
                            view.setFlowFormTypeData(response.body());
                        }else {
                            view.addFlowFormTypeData(response.body());
                        }

                    }
                });
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        NXHttpManager.getInstance().cancelTag(this);
    }
}
