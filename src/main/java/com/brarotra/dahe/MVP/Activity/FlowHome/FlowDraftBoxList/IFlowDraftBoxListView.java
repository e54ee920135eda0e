package com.brarotra.dahe.MVP.Activity.FlowHome.FlowDraftBoxList;

import com.nx.commonlibrary.BaseView.IBaseView;

/**
 * setFlowDraftBoxData replaces the list for page one; addFlowDraftBoxData appends later pages.
 */
public interface IFlowDraftBoxListView extends IBaseView {

    void setFlowDraftBoxData(FlowDraftBoxBean data);

    void addFlowDraftBoxData(FlowDraftBoxBean data);

    void deleteFlowData();

}
