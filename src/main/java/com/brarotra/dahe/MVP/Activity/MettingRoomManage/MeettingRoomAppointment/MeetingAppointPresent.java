/*
 * Loads the slot grid for one room and date and hands the parsed result to the view.
 * getMeetingAppointDetail posts the token parameters plus room_id and reservation_date to the
 * detail endpoint, tagged with the presenter, and on success passes the body to
 * setMeetingAppointDetail. onActivityDestroy cancels any request still carrying that tag.
 */
package com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeettingRoomAppointment;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.nx.httplibrary.okhttp.request.PostRequest;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

public class MeetingAppointPresent extends BasePresenter<MeetingAppointView> {
    public MeetingAppointPresent(Context context, MeetingAppointView view) {
        super(context, view);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        NXHttpManager.getInstance().cancelTag(this);
    }

    public void getMeetingAppointDetail(String room_id, String reservation_date) {
        // Starts from the shared token parameters so that the two fields below are sent alongside
        // them.
        HttpParams params = Token.createRequest();
        params.put("room_id", room_id);
        params.put("reservation_date", reservation_date);

        PostRequest req = NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.MeettingAppotintDetail)
                .params(params)
                .tag(this);
        req.execute(new AppCallBackToBean<MeetingAppointBean>(view) {
            @Override
            protected void onPocketNonoSuccess(Response<MeetingAppointBean> response) {
                MeetingAppointBean body = response.body();
                view.setMeetingAppointDetail(body);
            }
        });
    }
}
