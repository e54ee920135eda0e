/*
 * Callbacks for the meeting room form: presenter results for load, save and delete, plus the
 * cancel and delete dialog outcomes.
 */
package com.brarotra.dahe.MVP.Activity.MettingRoomManage.AddOrUpdateMettingRoom;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface AddOrUpdateMettingRoomView extends IBaseView {
    void setRoomData(AddOrUpdateMettingRoomBean bean);

    void addRoomInfoSuccess();

    void deleteRoomInfoSuccess();

    void roomAddCancel();

    void roomAddDelete();
}
