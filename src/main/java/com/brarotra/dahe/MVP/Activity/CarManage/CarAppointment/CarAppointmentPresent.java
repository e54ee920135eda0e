/*
 * Loads a car's booking table for one date and passes it to the view. getCarAppointDetail posts
 * the car id and date along with the fields from Token.createRequest. It tags the request with
 * this presenter so that onActivityDestroy can cancel it. A successful body goes to setListData,
 * while errors and finish fall through to AppCallBackToBean.
 */
package com.brarotra.dahe.MVP.Activity.CarManage.CarAppointment;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

public class CarAppointmentPresent extends BasePresenter<CarAppointmentView> {
    public CarAppointmentPresent(Context context, CarAppointmentView view) {
        super(context, view);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        NXHttpManager.getInstance().cancelTag(this);
    }



    public void getCarAppointDetail(String car_id,String reservation_date){

        HttpParams params = Token.createRequest();
        params.put("car_id", car_id);
        params.put("reservation_date", reservation_date);
        NXHttpManager.<CarAppointmentBean>post(ConstantValue.ServerURL + ConstantValue.CarAppointDetail)
                .params(params)
                .tag(this)
                .execute(new AppCallBackToBean<CarAppointmentBean>(view) {

                    @Override
                    protected void onPocketNonoSuccess(Response<CarAppointmentBean> response) {
                        CarAppointmentBean body = response.body();
                        CarAppointmentPresent.this.view.setListData(body);
                    }

                    @Override
                    public void onError(Response<CarAppointmentBean> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }
                });

    }
}
