/*
 * Callbacks the meeting room screen gives to its presenter and list adapter.
 */
package com.brarotra.dahe.MVP.Activity.MettingRoomManage;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface MettingRoomListView extends IBaseView {

    void goRoomAppointment(String room_id);

    void setListData(MettingRoomListBean body);
}
