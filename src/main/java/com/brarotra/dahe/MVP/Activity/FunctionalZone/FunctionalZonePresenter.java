/*
 * Fetches data for FunctionalZoneView over HTTP. getData posts token parameters for the function
 * list, appends one extra line-type item, sorts the list and hands it to setData, or calls
 * showEmptyData on error. getWeather posts the located city and passes the parsed reply to
 * setWeather.
 */
package com.brarotra.dahe.MVP.Activity.FunctionalZone;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.okhttp.cache.CacheMode;
import com.nx.httplibrary.okhttp.callback.JsonCallback;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

import java.util.Collections;
import java.util.List;

public class FunctionalZonePresenter extends BasePresenter<FunctionalZoneView> {

    public FunctionalZonePresenter(Context mContext, FunctionalZoneView view) {
        super(mContext, view);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {

    }

    public void getData() {
        // Token.createRequest supplies the parameters. The reply uses cache mode
        // IF_NONE_CACHE_REQUEST with a lifetime of 1000*60*60*24 = 86,400,000 ms, one day.
        HttpParams params = Token.createRequest();
        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.functions)
                .tag(this)
                .params(params)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheTime(1000L * 60 * 60 * 24)
                .execute(new AppCallBackToBean<FunctionalZoneBean>(view) {
                    @Override
                    protected void onPocketNonoSuccess(Response<FunctionalZoneBean> response) {
                        FunctionalZoneBean functionalZoneBean = response.body();
                        FunctionalZoneBean.DataBean data = functionalZoneBean.getData();
                        List<FunctionalZoneBean.DataBean.ListBean> datas = data.getList();
                        // The added item has type 1, the adapter's line layout, so it spans all
                        // four grid columns. Its process value is set, but the adapter binds
                        // nothing for line items.
                        FunctionalZoneBean.DataBean.ListBean dataBean = new FunctionalZoneBean.DataBean.ListBean();
                        dataBean.setType(1);
                        dataBean.setFunction_process(0.99999);
                        datas.add(dataBean);
                        // Ordering comes from ListBean's own comparison, so where the added item
                        // lands depends on that, not on insertion order.
                        Collections.sort(datas); // 对list进行排序
                        view.setData(functionalZoneBean);
                    }

                    @Override
                    public void onError(Response<FunctionalZoneBean> response) {
                        // The view is told first so it can show its empty state before the base
                        // callback's own error handling runs.
                        view.showEmptyData();
                        super.onError(response);
                    }
                });
    }

    public void getWeather(LocationBean location) {
        // The city goes into the query string; the reply uses the same cache mode with a lifetime
        // of 1000*60*60 = 3,600,000 ms, one hour.
        NXHttpManager.post("https://way.jd.com/he/freeweather?city=" + location.getCity() + "&appkey=YOUR_APP_KEY")
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheTime(1000L * 60 * 60)
                .tag(this)
                .execute(new JsonCallback<WeatherBean>() {
                    @Override
                    public void onSuccess(Response<WeatherBean> response) {
                        WeatherBean weatherBean = response.body();
                        // The body is handed over as parsed; FunctionalZoneFragment.setWeather
                        // applies its own checks before using it.
                        view.setWeather(weatherBean);
                    }
                });

    }
}
