/*
 * Sends this screen's four server requests: save a reservation, cancel it, load its details and
 * delete one period. Each is a POST built on Token.createRequest plus its own fields and tagged
 * with this presenter, so onActivityDestroy can cancel any still in flight. A reply whose result
 * code is "0000" is treated as success and forwarded to the matching view callback; otherwise the
 * server's message is shown as a toast.
 */
package com.brarotra.dahe.MVP.Activity.CarManage.AppointInfoDetail;

import android.content.Context;

import com.google.gson.Gson;
import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.deprecate.BaseBean;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.nx.httplibrary.okhttp.request.PostRequest;
import com.brarotra.dahe.MVP.Activity.CarManage.HaveAppointedDetail.HaveAppointedDetailBean;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

import java.util.List;

public class AppointInfoDetailPresent extends BasePresenter<AppointInfoDetailView> {

    public AppointInfoDetailPresent(Context context, AppointInfoDetailView appointInfoDetailView) {
        super(context, appointInfoDetailView);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        // Drops every outstanding request tagged with this presenter, so no reply reaches a
        // destroyed screen.
        NXHttpManager.getInstance().cancelTag(this);
    }


    //保存预约详情
    public void saveAppointInfo(String reservation_id,String car_id,String subject,String organizer,String content,List<DateBean> datas) {
        HttpParams params = Token.createRequest();
        params.put("reservation_id",reservation_id);
        params.put("car_id",car_id);
        params.put("subject",subject);
        params.put("organizer",organizer);
        params.put("content",content);
        Gson gson = new Gson();
        // Gson writes each DateBean as an object with res_date and res_period fields, and the
        // whole list is sent as one JSON array string.
        String list = gson.toJson(datas);
        params.put("list",list);

        PostRequest<BaseBean> post = (PostRequest<BaseBean>) NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.SaveAppointDetail)
                .params(params)
                .tag(this);

        post.execute(new AppCallBackToBean<BaseBean>(view) {
            @Override
            protected void onPocketNonoSuccess(Response<BaseBean> response) {
                // Shows the server message both on success and on failure; only success also calls
                // appointSuccess.
                if ("0000".equals(response.body().getResCode())) {
                    view.showToastMessage(response.body().getResMsg());
                    view.appointSuccess();
                } else {
                    view.showToastMessage(response.body().getResMsg());
                }
            }
        });

    }

    //取消预约详情
    public void cancelAppointInfo(String reservation_id) {
        HttpParams params = Token.createRequest();
        params.put("reservation_id",reservation_id);        PostRequest<BaseBean> post = (PostRequest<BaseBean>) NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.CancelAppointDetail)
                .params(params)
                .tag(this);

        post.execute(new AppCallBackToBean<BaseBean>(view) {
            @Override
            protected void onPocketNonoSuccess(Response<BaseBean> response) {
                if ("0000".equals(response.body().getResCode())) {
                    // Success closes the screen without a toast; only failures show the message.
                    view.cancelAppointSuccess();
                } else {
                    view.showToastMessage(response.body().getResMsg());
                }
            }
        });

    }


    // 获取已预约的详情
    public void getReservationInfo(String reservation_id) {
        HttpParams params = Token.createRequest();
        params.put("reservation_id",reservation_id);

        PostRequest<HaveAppointedDetailBean> postRequest = (PostRequest<HaveAppointedDetailBean>) NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.HaveAppointedDetail)
                .params(params)
                .tag(this);

        postRequest.execute(new AppCallBackToBean<HaveAppointedDetailBean>(view){
            @Override
            protected void onPocketNonoSuccess(Response<HaveAppointedDetailBean> response) {
                if ("0000".equals(response.body().getResCode())) {
                    HaveAppointedDetailBean haveAppointedDetailBean = response.body();
                    // Passes only the data part of the reply to the view.
                    view.setReservationData(haveAppointedDetailBean.getData());
                } else {
                    view.showToastMessage(response.body().getResMsg());
                }
            }
        });
    }

    // 删除预约数据
    public void cancelResTimeId(String res_time_id) {
        HttpParams params = Token.createRequest();
        params.put("res_time_id",res_time_id);

        PostRequest<BaseBean> postRequest = (PostRequest<BaseBean>) NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.DeleteAppointPeriod)
                .params(params)
                .tag(this);

        postRequest.execute(new AppCallBackToBean<BaseBean>(view) {
            @Override
            protected void onPocketNonoSuccess(Response<BaseBean> response) {
                if ("0000".equals(response.body().getResCode())) {
                    // Returns this request's own res_time_id, captured by the callback, so the
                    // view removes the period that was actually deleted.
                    view.deleteAppointPeriodSuccess(res_time_id);
                } else {
                    view.showToastMessage(response.body().getResMsg());
                }
            }
        });
    }
}
