/*
 * Loads draft pages and deletes drafts through the shared HTTP manager, and reports the results
 * back to the draft list view. Each request starts from the Token.createRequest params and is
 * tagged with the presenter, so onActivityDestroy cancels whatever is still pending. Only the
 * onPocketNonoSuccess hook is overridden, so other outcomes get AppCallBackToBean's default
 * handling.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.FlowDraftBoxList;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.nx.httplibrary.okhttp.request.PostRequest;
import com.brarotra.dahe.MVP.Activity.FlowHome.FlowFormTypeList.FlowFormTypeBean;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

public class FlowDraftBoxListPresenter extends BasePresenter<IFlowDraftBoxListView> {
    public FlowDraftBoxListPresenter(Context context, IFlowDraftBoxListView view) {
        super(context, view);
    }

    /**
     * Fetches one page of drafts using ConstantValue.pagesize. Page "1" goes to
     * setFlowDraftBoxData, so the list is replaced; any other page appends.
     */
    public void getFlowDraftBoxData(String page) {
        HttpParams params = Token.createRequest();
        params.put("page",page);
        params.put("pageSize", ConstantValue.pagesize);
        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.LISTDRAFTS_URL)
                .params(params).tag(this)
                .execute(new AppCallBackToBean<FlowDraftBoxBean>(view) {
                    @Override
                    protected void onPocketNonoSuccess(Response<FlowDraftBoxBean> response) {
                        // The page is compared as text, so callers must pass exactly "1" for the
                        // first page; "01" would be treated as a later page and appended.
                        if(page.equals("1")){
                            view.setFlowDraftBoxData(response.body());
                        }else{
                            view.addFlowDraftBoxData(response.body());
                        }
                    }

                });
    }

    public void getDeleteFlow(String businessKey) {
        HttpParams params = Token.createRequest();
        params.put("businessKey",businessKey);
        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.REMOVEDRAFT_URL)
                .params(params).tag(this)
                .execute(new AppCallBackToBean<FlowFormTypeBean>(view) {
                    @Override
                    protected void onPocketNonoSuccess(Response<FlowFormTypeBean> response) {
                        // The view reloads only when the result code is "0000"; any other code
                        // leaves the list unchanged. The reply is read as a FlowFormTypeBean, and
                        // its result code is the only field used.
                        if(response.body().getResCode().equals("0000")){
                            view.deleteFlowData();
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
