/*
 * Screen contract that receives a loaded business card through setData.
 */
package com.brarotra.dahe.MVP.Activity.MineBussinessCard;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface MineBusinessCardView extends IBaseView {
    void setData(MineBusinessCardBean bean);
}
