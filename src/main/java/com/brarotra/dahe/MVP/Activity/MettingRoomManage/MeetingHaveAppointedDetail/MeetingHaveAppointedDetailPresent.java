/*
 * Presenter that loads one reservation's details for the read-only screen. getHaveAppointDetail
 * posts the reservation_id with the token params to the HaveMeetingAppointedDetail endpoint. The
 * request is tagged with this presenter so onActivityDestroy can cancel it. Result code "0000"
 * hands the data to view.setData; any other code toasts the server's message.
 */
package com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeetingHaveAppointedDetail;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

public class MeetingHaveAppointedDetailPresent extends BasePresenter<MeetingHaveAppointedDetailView> {

    public MeetingHaveAppointedDetailPresent(Context context, MeetingHaveAppointedDetailView mView) {
        super(context, mView);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        // Cancelling by tag keeps a late response from calling setData on a destroyed activity.
        NXHttpManager.getInstance().cancelTag(MeetingHaveAppointedDetailPresent.this);
    }

    //已预约会议室详情
    public void getHaveAppointDetail(String reservation_id) {
        HttpParams httpParams=Token.createRequest();
        httpParams.put("reservation_id",reservation_id);

        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.HaveMeetingAppointedDetail)
                .params(httpParams)
                .tag(MeetingHaveAppointedDetailPresent.this)
                .execute(new AppCallBackToBean<MeetingHaveAppointedDetailBean>(view) {
                    @Override
                    protected void onPocketNonoSuccess(Response<MeetingHaveAppointedDetailBean> response) {
                        // A null result code fails this check and shows the server's message
                        // instead.
                        if ("0000".equals(response.body().getResCode())){
                            //成功
                            MeetingHaveAppointedDetailBean body = response.body();
                            view.setData(body.getData());
                        }else {
                            //失败
                            view.showToastMessage(response.body().getResMsg());
                        }
                    }
                });
    }
}
