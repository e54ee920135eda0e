/*
 * Contract through which the search presenter gives the activity a fresh first page, an appended
 * later page, or a failure call that ends refreshing.
 */
package com.brarotra.dahe.MVP.Activity.SearchExamination;

import com.nx.commonlibrary.BaseView.IBaseView;
import com.brarotra.dahe.MVP.Activity.ExaminationApproval.ExaminationApprovalBean;

import java.util.List;

public interface ISearchExaminationView extends IBaseView {

    void setListData(String requestType, List<ExaminationApprovalBean.DataBean.ConsultBean> consult);

    void clearRefresh(boolean isRefresh);

    void addListData(String requestType, List<ExaminationApprovalBean.DataBean.ConsultBean> consult);

}
