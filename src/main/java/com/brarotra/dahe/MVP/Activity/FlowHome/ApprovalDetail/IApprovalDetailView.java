/*
 * Marker view contract for the approval detail screen that adds nothing.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface IApprovalDetailView extends IBaseView {

}
