/*
 * Fetches one page of approval items of a given type and routes the result to
 * ExaminationApprovalView. The page string decides the route. "1" goes to setData or onError,
 * which replace the list. Any other page goes to addData or onLoadMoreError, which append rows or
 * step the counter back. Each request is tagged with the presenter, so onActivityDestroy can
 * cancel those still running.
 */
package com.brarotra.dahe.MVP.Activity.ExaminationApproval;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

import java.util.List;

public class ExaminationApprovalPresenter extends BasePresenter {

    private Context context;
    private ExaminationApprovalView view;

    public ExaminationApprovalPresenter(Context context, ExaminationApprovalView view) {
        super(view);
        this.context = context;
        this.view = view;
    }

    /**
     * page and type arrive as strings and are compared as strings, so only exactly "1" counts as a
     * first page. pageSize is ConstantValue.pagesize, the same size the fragment checks to decide
     * whether more pages exist.
     */
    public void getData(String page, String type){
        HttpParams params = Token.createRequest();
        params.put("page",page);
        params.put("pageSize", ConstantValue.pagesize);
        params.put("type",type);
        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.ApprovalHome)
                .params(params)
                .tag(this)
                .execute(new AppCallBackToBean<ExaminationApprovalBean>(view) {
                    @Override
                    protected void onPocketNonoSuccess(Response<ExaminationApprovalBean> response) {
                        List<ExaminationApprovalBean.DataBean.ConsultBean> consult = response.body().getData().getConsult();
                        if ("1".equals(page)) {
                            view.setData(consult);
                        } else {
                            view.addData(consult);
                        }
                    }
                    @Override
                    public void onError(Response<ExaminationApprovalBean> response) {
                        // super.onError runs first. Then the page string decides which view
                        // callback receives the failure.
                        super.onError(response);
                        if ("1".equals(page)) {
                            view.onError();
                        } else {
                            view.onLoadMoreError();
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
