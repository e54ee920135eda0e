/*
 * View contract for the permission list screen: receives the loaded consult entries for display.
 */
package com.brarotra.dahe.MVP.Activity.PermissionsList;

import com.nx.commonlibrary.BaseView.IBaseView;

import java.util.List;

public interface IPermissionsListView extends IBaseView {

    void setData(List<PermissionListBean.DataBean.ConsultBean> consult);
}
