/*
 * Contract the presenter uses to report a successful number change.
 */
package com.brarotra.dahe.MVP.Activity.MineReplacePhoneNum;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface MineReplacePhoneNumView extends IBaseView {

    public void UpdatePhoneNumSuccesed(String phone);
}
