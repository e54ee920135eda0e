/*
 * Callbacks the presenter uses to replace the list with page one or to append later pages.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.FlowFormTypeList;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface IFlowFormTypeListView extends IBaseView {
    void setFlowFormTypeData(FlowFormTypeBean data);
    void addFlowFormTypeData(FlowFormTypeBean data);
}
