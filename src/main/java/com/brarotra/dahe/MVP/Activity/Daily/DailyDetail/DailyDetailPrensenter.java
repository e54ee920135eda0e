/*
 * Loads one daily report for DailyDetailView. getDailyDetailData posts the token request
 * parameters plus daily_id to the daily info URL and tags the request with this presenter. On
 * success it passes the parsed body to the view. onActivityDestroy cancels every request carrying
 * that tag.
 */
package com.brarotra.dahe.MVP.Activity.Daily.DailyDetail;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

/**
 * 类描述：专门获取数据用的类
 */

public class DailyDetailPrensenter extends BasePresenter<DailyDetailView> {
    public DailyDetailPrensenter(Context mcontext, DailyDetailView view) {
        super(mcontext, view);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        // Cancelling by tag keeps a late response from reaching a destroyed screen.
        NXHttpManager.getInstance().cancelTag(this);
    }

    public void getDailyDetailData(String daily_id) {
        HttpParams httpParams = Token.createRequest();
        httpParams.put("daily_id", daily_id);
        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.DailyInforInputUrl)
                .params(httpParams)
                .tag(this)
                .execute(new AppCallBackToBean<DailyDetailBean>(view) {
                    @Override
                    protected void onPocketNonoSuccess(Response<DailyDetailBean> response) {
                        DailyDetailBean dailyDetailBean = response.body();
                        // The body may be null; the view skips filling when it is.
                        view.getDailyDetailData(dailyDetailBean);
                    }
                });
    }
}
