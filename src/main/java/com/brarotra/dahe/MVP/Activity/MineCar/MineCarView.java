/*
 * Callbacks the presenter uses to hand list pages and cancel results to the activity.
 */
package com.brarotra.dahe.MVP.Activity.MineCar;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface MineCarView extends IBaseView {
    void setCarData(MineCarBean body);

    void cancelAppointSuccess();

    void addCarData(MineCarBean body);
}
