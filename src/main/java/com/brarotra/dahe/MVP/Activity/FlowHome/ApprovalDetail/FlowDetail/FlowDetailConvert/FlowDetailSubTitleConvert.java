/*
 * Binds a sub-title row, showing the item's key as a section heading; the row has no value and no
 * click handling.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.FlowDetailConvert;

import android.content.Context;

import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.FlowDetailBean;
import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.IFlowDetailView;
import com.brarotra.dahe.R;

public class FlowDetailSubTitleConvert extends BaseApprovalFormConvert {

    public FlowDetailSubTitleConvert(Context context) {
        super(context);
    }

    @Override
    public void convert(int position, ViewHolder helper, IFlowDetailView view, FlowDetailBean.DataBean.ConsultBean item) {
        // Only the key is used, so any value or type on the item is ignored for this row.
        helper.setText(R.id.tv_sub_title,item.getKey());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_form_sub_title;
    }
}
