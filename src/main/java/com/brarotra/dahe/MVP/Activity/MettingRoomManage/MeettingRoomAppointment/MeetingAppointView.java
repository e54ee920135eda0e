/*
 * Callback contract that the presenter uses to deliver the loaded room and slot data.
 */
package com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeettingRoomAppointment;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface MeetingAppointView extends IBaseView{
    void setMeetingAppointDetail(MeetingAppointBean datas);
}
