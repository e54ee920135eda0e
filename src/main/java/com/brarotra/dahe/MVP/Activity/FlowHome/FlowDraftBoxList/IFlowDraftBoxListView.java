package com.brarotra.dahe.MVP.Activity.FlowHome.FlowDraftBoxList;

import com.nx.commonlibrary.BaseView.IBaseView;

/**
 * setFlowFormTypeData replaces the list for page one; addFlowFormTypeData appends later pages.
 */
public interface IFlowDraftBoxListView extends IBaseView {

    void setFlowFormTypeData(FlowDraftBoxBean data);

    void addFlowFormTypeData(FlowDraftBoxBean data);

    void deleteFlowData();

}
