/*
 * Fetches the car reservation list for one date and hands the parsed bean to the view, or tells
 * the view the data is empty when the request fails. Requests are tagged with this presenter so
 * onActivityDestroy can cancel those still pending.
 */
package com.brarotra.dahe.MVP.Activity.CarManage;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

public class CarListPrensenter extends BasePresenter<CarListView> {

    public CarListPrensenter(Context context, CarListView view) {
        super(context, view);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        NXHttpManager.getInstance().cancelTag(this);
    }

    public void getListData(String date) {
        HttpParams params = Token.createRequest();
        // The date string is sent as given, which is the header's yyyy-MM-dd text.
        params.put("reservation_date",date);
        NXHttpManager.post(ConstantValue.ServerURL+ConstantValue.CarAppointList)
                .tag(this)
                .params(params)
                .execute(new AppCallBackToBean<CarListBean>(view){
                    @Override
                    protected void onPocketNonoSuccess(Response<CarListBean> response) {
                        CarListBean carListBean = response.body();
                        CarListPrensenter.this.view.setListData(carListBean);
                    }

                    @Override
                    public void onError(Response<CarListBean> response) {
                        // The view is told the data is empty first, and then the base callback
                        // runs its own error handling.
                        CarListPrensenter.this.view.showEmptyData();
                        super.onError(response);
                    }
                });
    }
}
