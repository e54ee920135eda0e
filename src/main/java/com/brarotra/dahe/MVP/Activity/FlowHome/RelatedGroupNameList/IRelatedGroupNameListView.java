/*
 * View contract the group-list presenter uses to hand the downloaded group rows to the screen.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.RelatedGroupNameList;

import com.nx.commonlibrary.BaseView.IBaseView;

import java.util.List;

public interface IRelatedGroupNameListView extends IBaseView{

    void setData(List<RelatedGroupNameBean.DataBean.ConsultBean> beanList);

}
