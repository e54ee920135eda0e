/*
 * Sends the detail, save and delete requests for the car screen and reports the results to its
 * view. Each request starts from Token.createRequest(), adds the car fields, posts to
 * ConstantValue.ServerURL plus an endpoint and is tagged with this presenter, so onActivityDestroy
 * can cancel all of them together. Detail responses go to setCarData without a check; save and
 * delete reach the view only when the body's result code equals "0000".
 */
package com.brarotra.dahe.MVP.Activity.CarManage.AddOrUpdateCar;

import android.content.Context;
import android.text.TextUtils;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.deprecate.BaseBean;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.nx.httplibrary.okhttp.request.PostRequest;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

public class AddOrUpdateCarPresenter extends BasePresenter<AddOrUpdateCarView> {
    public AddOrUpdateCarPresenter(Context context, AddOrUpdateCarView view) {
        super(context, view);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        // Cancels by the tag that every request below carries, so requests still pending when the
        // screen is destroyed are dropped.
        NXHttpManager.getInstance().cancelTag(this);
    }


    public void getCarInfo(String carId) {
        HttpParams params = Token.createRequest();
        params.put("car_id", carId);
        PostRequest<CarInfoBean> postString = NXHttpManager.<CarInfoBean>post(ConstantValue.ServerURL + ConstantValue.CarInfoDetail)
                .tag(this).params(params);
        postString.execute(new AppCallBackToBean<CarInfoBean>(view) {
            @Override
            protected void onPocketNonoSuccess(Response<CarInfoBean> response) {
                CarInfoBean bean = response.body();
                // The body is handed over without a result-code check, unlike in save and delete.
                AddOrUpdateCarPresenter.this.view.setCarData(bean);
            }
        });
    }

    public void saveCarInfo(CarInfoBean.DataBean paramter) {
        HttpParams params = Token.createRequest();
        // Add and update use the same endpoint; the only parameter that depends on the mode is
        // car_id, which is null when adding.
        params.put("car_id", paramter.getCar_id());
        params.put("name", paramter.getName());
        params.put("code", paramter.getCode());
        params.put("weight", paramter.getWeight());
        params.put("people", paramter.getPeople());
        PostRequest<BaseBean> postString = NXHttpManager.<BaseBean>post(ConstantValue.ServerURL + ConstantValue.AddOrUpdateCarInfo)
                .tag(this).params(params);
        postString.execute(new AppCallBackToBean<BaseBean>(view) {
            @Override
            protected void onPocketNonoSuccess(Response<BaseBean> response) {
                BaseBean baseBean = response.body();
                // For any other code, this callback calls no view method, so the screen stays
                // open.
                if (TextUtils.equals("0000", baseBean.getResCode())) {
                    AddOrUpdateCarPresenter.this.view.addCarInfoSuccess();
                }
            }
        });
    }

    public void deleteCarInfo(String carId) {
        HttpParams params = Token.createRequest();
        params.put("car_id", carId);
        PostRequest<BaseBean> postString = NXHttpManager.<BaseBean>post(ConstantValue.ServerURL + ConstantValue.DeleteCarInfo)
                .params(params)
                .tag(this);
        postString.execute(new AppCallBackToBean<BaseBean>(view) {
            @Override
            protected void onPocketNonoSuccess(Response<BaseBean> response) {
                BaseBean baseBean = response.body();
                // Only this code leads to deleteCarInfoSuccess, which posts CarDeleteEvent and
                // closes the screen.
                if (TextUtils.equals("0000", baseBean.getResCode())) {
                    AddOrUpdateCarPresenter.this.view.deleteCarInfoSuccess();
                }
            }
        });
    }
}
