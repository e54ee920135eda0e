/*
 * Sends the list screen's two kinds of request, paged list loads and cancellations, and routes the
 * replies back to the view. Every request is tagged with the presenter so that onActivityDestroy
 * can cancel any that are still pending. Both requests build their parameters on top of
 * Token.createRequest().
 */
package com.brarotra.dahe.MVP.Activity.MineMetting;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.deprecate.BaseBean;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.nx.httplibrary.okhttp.request.PostRequest;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

public class MineMettingPresenter extends BasePresenter<MineMettingView> {
    public MineMettingPresenter(Context context, MineMettingView view) {
        super(context, view);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        // Cancels the requests tagged with this presenter in execute.
        NXHttpManager.getInstance().cancelTag(this);
    }



    /**
     * 会议预定
     */
    void loadMettingDatas(final String type, final String page, String pagesize) {
        HttpParams params = Token.createRequest();
        // type selects the tab, page is 1-based, and page_size is the number of rows requested per
        // page.
        params.put("type", type);
        params.put("page", page);//第几页
        params.put("page_size", pagesize);//每页条数
        PostRequest postRequest=NXHttpManager.post(ConstantValue.ServerURL+ ConstantValue.EetingMyReservation).params(params);
        postRequest.tag(this).execute(new AppCallBackToBean<MineMettingBean>(view){
            @Override
            protected void onPocketNonoSuccess(Response<MineMettingBean> response) {
                MineMettingBean body = response.body();
                // The page is compared as a string: only exactly "1" replaces the list, so "2" or
                // "3" append, and a value such as "01" would also append.
                if ("1".equals(page)){
                    view.setMettingData(body);
                }else {
                    view.addMettingData(body);
                }
            }

            @Override
            public void onError(Response<MineMettingBean> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    /**
     * 取消会议
     * @param reservation_id
     */
    public void cancelAppointInfo(String reservation_id) {
        HttpParams params = Token.createRequest();
        params.put("reservation_id",reservation_id);
        PostRequest postRequest=NXHttpManager.post(ConstantValue.ServerURL+ ConstantValue.CancelMeetingAppointDetail).params(params);
        postRequest.tag(this).execute(new AppCallBackToBean<BaseBean>(view){
            @Override
            protected void onPocketNonoSuccess(Response<BaseBean> response) {
                // Only result code "0000" counts as success and triggers the view's reload; in
                // both cases the server message is shown.
                if ("0000".equals(response.body().getResCode())) {
                    view.showToastMessage(response.body().getResMsg());
                    view.cancelAppointSuccess();
                } else {

                    view.showToastMessage(response.body().getResMsg());
                }
            }
        });
    }
}
