/*
 * Binds the read-only attachment section of a consult entry. When the entry has attachments, it
 * shows the header and a grid backed by a new FlowDetailAchmentAdapter. Otherwise it hides both
 * with GONE, so an entry without attachments takes no space.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.FlowDetailConvert;

import android.content.Context;
import android.view.View;

import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.FlowDetailBean;
import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.IFlowDetailView;
import com.brarotra.dahe.MVP.UI.NXCustomMyItemLayout;
import com.brarotra.dahe.MVP.Utils.MyGridView;
import com.brarotra.dahe.R;

public class FlowDetailAchmentConvert extends BaseApprovalFormConvert {
    
    public FlowDetailAchmentConvert(Context context) {
        super(context);
    }
    
    @Override
    public int getItemLayoutId() {
        return R.layout.item_approval_attachment_type;
    }
    
    @Override
    public void convert(int position, ViewHolder helper, IFlowDetailView view, FlowDetailBean.DataBean.ConsultBean item) {
        NXCustomMyItemLayout cil_attach = helper.getView(R.id.cil_attach);
        MyGridView gv_fujian = helper.getView(R.id.gv_fujian);
        // INVISIBLE hides the header's right icon but keeps the space it takes up.
        cil_attach.setRightImageVisible(View.INVISIBLE);
        if (item.getFujian()!= null && item.getFujian().size()>0){
            //附件
            gv_fujian.setVisibility(View.VISIBLE);
            cil_attach.setVisibility(View.VISIBLE);
            // A new adapter is built on every bind, which also rebuilds its image URL list from
            // the current attachments.
            FlowDetailAchmentAdapter achmentAdapter = new FlowDetailAchmentAdapter(mcontext, item.getFujian(), R.layout.item_approval_fujian);
            gv_fujian.setAdapter(achmentAdapter);
            
        }else {
            gv_fujian.setVisibility(View.GONE);
            cil_attach.setVisibility(View.GONE);
        }
    }
}
