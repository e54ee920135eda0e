/*
 * Lets the presenter hand a loaded booking table to the screen.
 */
package com.brarotra.dahe.MVP.Activity.CarManage.CarAppointment;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface CarAppointmentView extends IBaseView {


    void setListData(CarAppointmentBean carAppointmentBean);
}
