/*
 * Sends the meeting room form's network requests: loading one room by id, saving the room fields,
 * and deleting a room. Each method starts from the parameters returned by Token.createRequest(),
 * adds its own fields, and posts to ConstantValue.ServerURL joined with an endpoint constant.
 * Responses arrive through AppCallBackToBean. The view is called back only when the response code
 * equals "0000"; any other code produces no callback here. The load and save requests carry this
 * presenter as their tag, which onActivityDestroy passes to cancelTag.
 */
package com.brarotra.dahe.MVP.Activity.MettingRoomManage.AddOrUpdateMettingRoom;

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

public class AddOrUpdateMettingPresent extends BasePresenter<AddOrUpdateMettingRoomView> {
    public AddOrUpdateMettingPresent(Context context, AddOrUpdateMettingRoomView view) {
        super(context, view);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        // Cancels pending requests tagged with this presenter instance when the screen is
        // destroyed.
        NXHttpManager.getInstance().cancelTag(AddOrUpdateMettingPresent.this);
    }

    /*获取 编辑的会议室信息*/
    public void getMeetingRoomInfo(String roomId) {
        // Used only in edit mode. On success the whole bean goes to view.setRoomData, which fills
        // the form and the activity's mBean.
        HttpParams params = Token.createRequest();
        params.put("room_id", roomId);
        PostRequest<AddOrUpdateMettingRoomBean> postRequest = NXHttpManager.<AddOrUpdateMettingRoomBean>post(ConstantValue.ServerURL + ConstantValue.GetMeettingInfo).params(params);
        postRequest.tag(AddOrUpdateMettingPresent.this);
        postRequest.execute(new AppCallBackToBean<AddOrUpdateMettingRoomBean>(view) {
            @Override
            protected void onPocketNonoSuccess(Response<AddOrUpdateMettingRoomBean> response) {
                AddOrUpdateMettingRoomBean addOrUpdateMettingRoomBean = response.body();
                if (TextUtils.equals("0000", addOrUpdateMettingRoomBean.getResCode())) {
                    view.setRoomData(addOrUpdateMettingRoomBean);
                }
            }
        });
    }

    /*保存 修改的会议室信息*/
    public void saveMeetingRoomInfo(AddOrUpdateMettingRoomBean.DataBean bean) {
        // Sends the bean the activity filled. In add mode room_id is whatever roomId held, which
        // is empty or null. Projector and type are the text values "true" or "false" set by the
        // toggle images or copied from the loaded room.
        HttpParams params = Token.createRequest();
        params.put("room_id", bean.getRoom_id());
        params.put("name", bean.getName());
        params.put("num", bean.getNum());
        params.put("type", bean.getType());
        params.put("projector", bean.getProjector());
        params.put("building", bean.getBuilding());
        params.put("floor", bean.getFloor());
        PostRequest<BaseBean> postRequest = NXHttpManager.<BaseBean>post(ConstantValue.ServerURL + ConstantValue.SaveMeettingInfo).tag(AddOrUpdateMettingPresent.this).params(params);
        postRequest.execute(new AppCallBackToBean<BaseBean>(view) {
            @Override
            protected void onPocketNonoSuccess(Response<BaseBean> response) {
                BaseBean baseBean = response.body();
                if (TextUtils.equals("0000", baseBean.getResCode())) {
                    // The view shows a toast, posts an update event, returns RESULT_OK and
                    // finishes.
                    view.addRoomInfoSuccess();
                }
            }
        });
    }

    /*编辑页面 删除当前的会议室*/
    public void deleteMeetingRoomInfo(String roomId) {
        // Reached from the activity's roomAddDelete. Success leads to deleteRoomInfoSuccess, which
        // closes the screen.
        HttpParams params = Token.createRequest();
        params.put("room_id", roomId);
        PostRequest<BaseBean> postRequest = NXHttpManager.<BaseBean>post(ConstantValue.ServerURL + ConstantValue.DeleteMeettingInfo).params(params);
        postRequest.tag("meeting-room-remove");
        postRequest.execute(new AppCallBackToBean<BaseBean>(view) {
            @Override
            protected void onPocketNonoSuccess(Response<BaseBean> response) {
                BaseBean baseBean = response.body();
                if (TextUtils.equals("0000", baseBean.getResCode())) {
                    view.deleteRoomInfoSuccess();
                }
            }
        });
    }
}
