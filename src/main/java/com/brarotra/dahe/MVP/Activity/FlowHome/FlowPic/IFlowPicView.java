/*
 * View contract for the flow-picture screen; it adds nothing to IBaseView.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.FlowPic;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface IFlowPicView extends IBaseView {
}
