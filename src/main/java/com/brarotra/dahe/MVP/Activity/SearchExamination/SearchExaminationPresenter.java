/*
 * Fetches one page of approval records for a keyword and tab type, keeping the page number between
 * calls. lunch either restarts at page 1 or advances one page, then posts the request. It routes
 * the parsed consult list to the view's setListData for a first page or addListData for later
 * pages. On error it calls clearRefresh so the view ends its loading state.
 */
package com.brarotra.dahe.MVP.Activity.SearchExamination;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.brarotra.dahe.MVP.Activity.ExaminationApproval.ExaminationApprovalBean;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

public class SearchExaminationPresenter extends BasePresenter<ISearchExaminationView> {

    public SearchExaminationPresenter(Context context, ISearchExaminationView view) {
        super(context, view);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {

    }

    /**
     * Last requested page, shared by successive lunch calls.
     */
    private int page;

    /**
     * For example, after a refresh and two load-mores page is 3, and the next refresh sets it back
     * to 1.
     */
    void lunch(boolean isRefresh, String keyword, final String requestType) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }

        // Base params come from Token.createRequest; paging, keyword and type are added to them.
        HttpParams params = Token.createRequest();

        params.put("page", page);
        params.put("pageSize", ConstantValue.pagesize);
        params.put("keyWord", keyword);
        params.put("type", requestType);

        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.ApprovalHome)
                .params(params)
                .tag(this)
                .execute(new AppCallBackToBean<ExaminationApprovalBean>(view) {
                    @Override
                    protected void onPocketNonoSuccess(Response<ExaminationApprovalBean> response) {
                        ExaminationApprovalBean body = response.body();
                        ExaminationApprovalBean.DataBean data = body.getData();
                        // isRefresh decides whether this page replaces the list or extends it.
                        if (isRefresh) {
                            view.setListData(requestType, data.getConsult());
                        } else {
                            view.addListData(requestType, data.getConsult());
                        }
                    }

                    @Override
                    public void onError(Response<ExaminationApprovalBean> response) {
                        super.onError(response);
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (!isRefresh) {
                            page--;
                        }
                        // After a failed refresh the view empties its list.
                        view.clearRefresh(isRefresh);
                    }
                });
    }

}
