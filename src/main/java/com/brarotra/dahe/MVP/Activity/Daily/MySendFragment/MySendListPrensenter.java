/*
 * Loads one page of daily entries for the list view and routes the result by page number.
 * getListData copies the request bean's filters and paging into POST parameters and tags the call
 * with this presenter, so onActivityDestroy can cancel it. On success it sends page 1 to
 * setDailyListData and other pages to addDailyListData; on error it calls onLoadFail.
 */
package com.brarotra.dahe.MVP.Activity.Daily.MySendFragment;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

public class MySendListPrensenter extends BasePresenter<MySendListView> {
    public MySendListPrensenter(Context context, MySendListView view) {
        super(context, view);
    }

    /**
     * Nothing happens on resume; the fragment starts the requests.
     */
    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        NXHttpManager.getInstance().cancelTag(this);//销毁presenter后取消网络请求
    }

    public void getListData(final RequestMySendListBean requestMySendListBean) {
        HttpParams params = Token.createRequest();
        params.put("type", requestMySendListBean.getType());
        params.put("is_read", requestMySendListBean.getIs_reade());
        params.put("submit_user", requestMySendListBean.getSubmit_user());
        params.put("sent_date_start", requestMySendListBean.getSent_startdate());
        params.put("sent_date_end", requestMySendListBean.getSent_enddate());
        params.put("page", requestMySendListBean.getPage());
        params.put("page_size", requestMySendListBean.getPage_size());
        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.DailyInfoListUrl)
                .params(params)
                .tag(this).execute(new AppCallBackToBean<MySendListBean>(view) {

            @Override
            protected void onPocketNonoSuccess(Response<MySendListBean> response) {
                MySendListBean mySendListBean = response.body();
                // The page is read from the shared bean when the response arrives, not when the
                // request was sent. Page "1" replaces the rows, and "2" or later appends.
                if ("1".equals(requestMySendListBean.getPage())) {
                    view.setDailyListData(mySendListBean);
                } else {
                    view.addDailyListData(mySendListBean);
                }

            }

            @Override
            public void onError(Response<MySendListBean> response) {
                // super.onError runs first; then the view ends its indicator and gives back the
                // page.
                super.onError(response);
                view.onLoadFail();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
