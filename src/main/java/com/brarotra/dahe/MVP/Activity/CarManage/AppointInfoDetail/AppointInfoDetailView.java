/*
 * Callbacks the presenter calls on the screen after server replies succeed: save, cancel, loading
 * details and deleting a period.
 */
package com.brarotra.dahe.MVP.Activity.CarManage.AppointInfoDetail;

import com.nx.commonlibrary.BaseView.IBaseView;
import com.brarotra.dahe.MVP.Activity.CarManage.HaveAppointedDetail.HaveAppointedDetailBean;

public interface AppointInfoDetailView extends IBaseView {


    void appointSuccess();

    void cancelAppointSuccess();

    void setReservationData(HaveAppointedDetailBean.DataBean data);

    void deleteAppointPeriodSuccess(String res_time_id);
}
