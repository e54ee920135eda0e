/*
 * Callback that the read-only reservation screen implements to receive loaded reservation details.
 */
package com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeetingHaveAppointedDetail;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface MeetingHaveAppointedDetailView extends IBaseView {
    void setData(MeetingHaveAppointedDetailBean.DataBean data);
}
