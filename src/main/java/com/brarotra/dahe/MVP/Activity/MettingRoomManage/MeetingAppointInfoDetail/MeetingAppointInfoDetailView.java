package com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeetingAppointInfoDetail;

import com.nx.commonlibrary.BaseView.IBaseView;
import com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeetingHaveAppointedDetail.MeetingHaveAppointedDetailBean;

/**
 * @describe 预约信息填写
 */

public interface MeetingAppointInfoDetailView extends IBaseView {
    /**
     * Called only when saving returns "0000".
     */
    void appointSuccess();
    /**
     * Called only after a "0000" cancel.
     */
    void cancelAppointSuccess();
    /**
     * Called only after a "0000" period delete, with the deleted period's res_time_id.
     */
    void deleteAppointPeriodSuccess(String res_time_id);
    /**
     * Fed only from a "0000" detail response.
     */
    void setData(MeetingHaveAppointedDetailBean.DataBean data);
}
