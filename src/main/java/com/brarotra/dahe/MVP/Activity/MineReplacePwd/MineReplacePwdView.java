/*
 * Contract the presenter uses to report a successful password change.
 */
package com.brarotra.dahe.MVP.Activity.MineReplacePwd;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface MineReplacePwdView extends IBaseView {

    void UpdatePassMessageSuccesed();
}
