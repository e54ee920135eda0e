/*
 * View contract for the instance list: it receives rows and learns when the user picks one.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.RelatedNameList;

import com.nx.commonlibrary.BaseView.IBaseView;

import java.util.List;

public interface IRelatedNameListView extends IBaseView{
    void setData(List<RelatedNameBean.DataBean.ConsultBean> consult);

    void setAdapterChecked(boolean isChecked);
}
