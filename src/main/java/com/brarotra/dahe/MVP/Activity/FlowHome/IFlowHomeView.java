/*
 * Marker view contract for the flow home screen that adds nothing.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface IFlowHomeView extends IBaseView {

}
