/*
 * Presenter for the meeting-room reservation form that sends four POST requests: save the
 * filled-in details, cancel the whole reservation, delete one booked time period, and load an
 * existing reservation. Each request starts from Token.createRequest() params, adds its own
 * fields, and is tagged with this presenter, so one cancelTag call in onActivityDestroy drops all
 * of them together. AppCallBackToBean parses each response into a bean. Only result code "0000"
 * counts as success and leads to a specific view callback; any other code shows the server's
 * message as a toast.
 */
package com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeetingAppointInfoDetail;

import android.content.Context;

import com.google.gson.Gson;
import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.deprecate.BaseBean;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeetingHaveAppointedDetail.MeetingHaveAppointedDetailBean;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

import java.util.List;

/**
 * @describe 预约信息填写
 */

public class MeetingAppointInfoDetailPresent extends BasePresenter<MeetingAppointInfoDetailView> {

    public MeetingAppointInfoDetailPresent(Context context, MeetingAppointInfoDetailView mView) {
        super(context, mView);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        // All four requests share this tag, so every call still in flight is cancelled and its
        // callback never reaches a destroyed view.
        NXHttpManager.getInstance().cancelTag(MeetingAppointInfoDetailPresent.this);
    }

    //保存预约信息
    public void saveAppointInfo(String reservation_id, String room_id, String subject,String organizer,String attendees, String polycom, String ipphone, String content, String res_date, List<MeetingServerBean> mList) {
        // Every request starts from the common params that Token.createRequest() supplies, and the
        // fields below are added under the server's key names.
        HttpParams httpParams=Token.createRequest();
        httpParams.put("reservation_id",reservation_id);
        httpParams.put("room_id",room_id);
        httpParams.put("subject",subject);
        httpParams.put("organizer",organizer);
        httpParams.put("attendees",attendees);
        httpParams.put("polycom",polycom);
        httpParams.put("ipphone",ipphone);
        httpParams.put("content",content);
        httpParams.put("res_date",res_date);
        // The selected periods go out as one JSON string under "list". Gson writes each
        // MeetingServerBean's res_period field, so two beans give
        // [{"res_period":"a"},{"res_period":"b"}], an empty list gives "[]" and a null list gives
        // "null".
        Gson gson = new Gson();
        String s = gson.toJson(mList);
        httpParams.put("list", s);

        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.SaveMeetingAppointDetail)
                .params(httpParams)
                .tag(MeetingAppointInfoDetailPresent.this)
                .execute(new AppCallBackToBean<BaseBean>(view) {
                    @Override
                    protected void onPocketNonoSuccess(Response<BaseBean> response) {
                        // The constant comes first in the comparison, so a null result code falls
                        // into the failure branch instead of throwing.
                        if ("0000".equals(response.body().getResCode())){
                            //成功
                            view.showToastMessage(response.body().getResMsg());
                            // The server's success message is toasted before the view is told the
                            // save finished.
                            view.appointSuccess();
                        }else {
                            //失败
                            view.showToastMessage(response.body().getResMsg());
                        }
                    }
                });
    }

    //取消预约信息
    public void cancelAppointInfo(String reservation_id) {
        HttpParams httpParams=Token.createRequest();
        httpParams.put("reservation_id",reservation_id);

        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.CancelMeetingAppointDetail)
                .params(httpParams)
                .tag(MeetingAppointInfoDetailPresent.this)
                .execute(new AppCallBackToBean<BaseBean>(view) {
                    @Override
                    protected void onPocketNonoSuccess(Response<BaseBean> response) {
                        // Unlike save and delete, a successful cancel shows no toast; only
                        // cancelAppointSuccess is called.
                        if ("0000".equals(response.body().getResCode())){
                            //成功
                            view.cancelAppointSuccess();
                        }else {
                            //失败
                            view.showToastMessage(response.body().getResMsg());
                        }
                    }
                });
    }

    //删除预约时间段
    public void cancelResTimeId(String res_time_id) {
        HttpParams httpParams=Token.createRequest();
        httpParams.put("res_time_id",res_time_id);

        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.DeleteMeetingAppointPeriod)
                .params(httpParams)
                .tag(MeetingAppointInfoDetailPresent.this)
                .execute(new AppCallBackToBean<BaseBean>(view) {
                    @Override
                    protected void onPocketNonoSuccess(Response<BaseBean> response) {
                        if ("0000".equals(response.body().getResCode())){
                            //成功
                            view.showToastMessage(response.body().getResMsg());
                            // The method's own res_time_id is passed back, so the view knows which
                            // period to drop from its local list.
                            view.deleteAppointPeriodSuccess(res_time_id);
                        }else {
                            //失败
                            view.showToastMessage(response.body().getResMsg());
                        }
                    }
                });
    }

    //获取预约信息
    public void getReservationInfo(String reservation_id) {
        HttpParams httpParams=Token.createRequest();
        httpParams.put("reservation_id",reservation_id);

        // This uses the same endpoint and bean as MeetingHaveAppointedDetailPresent, so both
        // screens receive an identical DataBean for a reservation.
        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.HaveMeetingAppointedDetail)
                .params(httpParams)
                .tag(MeetingAppointInfoDetailPresent.this)
                .execute(new AppCallBackToBean<MeetingHaveAppointedDetailBean>(view) {
                    @Override
                    protected void onPocketNonoSuccess(Response<MeetingHaveAppointedDetailBean> response) {
                        if ("0000".equals(response.body().getResCode())){
                            //成功
                            MeetingHaveAppointedDetailBean body = response.body();
                            // Only the data section reaches the view; the code and message stay in
                            // the wrapper.
                            view.setData(body.getData());
                        }else {
                            //失败
                            view.showToastMessage(response.body().getResMsg());
                        }
                    }
                });
    }
}
