/*
 * Callback through which the presenter delivers the category list.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.FlowTypeList;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface IFlowTypeListView extends IBaseView {
    void setFlowTypeData(FlowTypeBean data);
}
