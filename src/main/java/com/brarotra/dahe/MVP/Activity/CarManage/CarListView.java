/*
 * Callbacks the presenter and adapter use to drive the car list screen.
 */
package com.brarotra.dahe.MVP.Activity.CarManage;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface CarListView extends IBaseView {
    void setListData(CarListBean carListBean);

    void showEmptyData();

    void goCarAppointment(String car_id);
}
