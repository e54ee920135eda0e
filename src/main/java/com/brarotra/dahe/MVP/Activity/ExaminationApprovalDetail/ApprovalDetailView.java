/*
 * Lets the detail presenter pass the page address to the screen.
 */
package com.brarotra.dahe.MVP.Activity.ExaminationApprovalDetail;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface ApprovalDetailView extends IBaseView{
    void setUrl(String url);
}
