/*
 * View contract for the flow picture screen, adding nothing to IBaseView.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowPic;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface IFlowPicView extends IBaseView {

}
