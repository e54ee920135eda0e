/*
 * Loads the meeting room list for one reservation date. getMeettingRoomList posts the date along
 * with the base parameters from Token, tagged with this presenter. It passes the parsed
 * MettingRoomListBean straight to the view's setListData. onActivityDestroy cancels every request
 * with that tag.
 */
package com.brarotra.dahe.MVP.Activity.MettingRoomManage;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.nx.httplibrary.okhttp.request.PostRequest;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

public class MettingRoomListPresent extends BasePresenter<MettingRoomListView> {
    public MettingRoomListPresent(Context context, MettingRoomListView view) {
        super(context, view);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        NXHttpManager.getInstance().cancelTag(this);
    }

    public void getMeettingRoomList(String date) {
        HttpParams params = Token.createRequest();
        // The date is sent as given; the activity's first call passes an empty string.
        params.put("reservation_date", date);
        PostRequest<MettingRoomListBean> postRequest = NXHttpManager.<MettingRoomListBean>post(ConstantValue.ServerURL + ConstantValue.GetMeettingList)
                .params(params).tag(this);
        postRequest.execute(new AppCallBackToBean<MettingRoomListBean>(view) {
                                @Override
                                protected void onPocketNonoSuccess(Response<MettingRoomListBean> response) {
                                    MettingRoomListBean body = response.body();
                                    // The body goes to the view without checks, and setListData
                                    // reads body.getData() at once.
                                    MettingRoomListPresent.this.view.setListData(body);
                                }
                            }
        );

    }
}
