/*
 * Abstract base for converters that bind one FlowDetailBean consult entry to a row and hand user
 * actions to an IFlowDetailView. Subclasses supply the layout and the binding, and the constructor
 * only passes the Context up.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.FlowDetailConvert;

import android.content.Context;

import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.FlowDetailBean;
import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.IFlowDetailView;
import com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.PublishFormBean;
import com.brarotra.dahe.MVP.Adapter.GroupAdapter.BaseGroupAdapterConvert;

public abstract class BaseApprovalFormConvert extends BaseGroupAdapterConvert<FlowDetailBean.DataBean.ConsultBean,IFlowDetailView> {
    
    public PublishFormBean.DataBean.ConsultBean item;
    
    
    public BaseApprovalFormConvert(Context context) {
        super(context);
    }
    
    
}
