/*
 * Screen callbacks: data loaded, save or delete succeeded, and the cancel and delete actions that
 * close the screen or request deletion.
 */
package com.brarotra.dahe.MVP.Activity.CarManage.AddOrUpdateCar;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface AddOrUpdateCarView extends IBaseView{
    void setCarData(CarInfoBean carInfoBean);
    void addCarInfoSuccess();
    void deleteCarInfoSuccess();
    void carAddCancel();
    void carAddDelete();
}
