/*
 * Callbacks the approval list presenter uses to replace or append the fragment's rows, or to
 * report failures for first and later pages.
 */
package com.brarotra.dahe.MVP.Activity.ExaminationApproval;

import com.nx.commonlibrary.BaseView.IBaseView;

import java.util.List;

public interface ExaminationApprovalView extends IBaseView {
    void setData(List<ExaminationApprovalBean.DataBean.ConsultBean> examinationApprovalBeen);

    void addData(List<ExaminationApprovalBean.DataBean.ConsultBean> examinationApprovalBeen);

    void onError();

    void onLoadMoreError();
}
