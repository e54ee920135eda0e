package com.brarotra.dahe.MVP.Activity.Daily;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

public class DailyPrensenter extends BasePresenter<DailyView> {

    public DailyPrensenter(Context context, DailyView view) {
        super(context, view);
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityDestroy() {
        NXHttpManager.getInstance().cancelTag(this);
    }

    public void getDailyDetailData(String type) {
        HttpParams params = Token.createRequest();
        params.put("type", type);

        NXHttpManager.post(ConstantValue.ServerURL+ConstantValue.DailyInforUnReadUrl)
                .params(params)
                .tag(this)
                .execute(new AppCallBackToBean<DailyBean>(view) {
                    @Override
                    protected void onPocketNonoSuccess(Response<DailyBean> response) {
                        DailyBean dailyBean = response.body();
                        view.getUnReadNum(dailyBean.getData().getUnread_count());
                    }
                });
    }
}
