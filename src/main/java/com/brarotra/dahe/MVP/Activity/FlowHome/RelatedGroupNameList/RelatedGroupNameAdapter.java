/*
 * Binds each group row of the related-flow picker. It shows the group name and tints the row whose
 * key matches the key the screen was opened with. Tapping a row opens the name list for that
 * group. processInstId is passed through unchanged, so the next screen can pre-check the instance
 * already chosen.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.RelatedGroupNameList;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.nx.commonlibrary.BaseAdapter.CommonAdapter;
import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.brarotra.dahe.MVP.Activity.FlowHome.RelatedNameList.RelatedNameListActivity;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.R;

import java.util.List;

public class RelatedGroupNameAdapter extends CommonAdapter<RelatedGroupNameBean.DataBean.ConsultBean> {

    private String processDefKey;
    private String processInstId;

    public RelatedGroupNameAdapter(Context context, String processDefKey, String processInstId, List<RelatedGroupNameBean.DataBean.ConsultBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
        this.processDefKey = processDefKey;
        this.processInstId = processInstId;
    }

    @Override
    public void convert(int position, ViewHolder helper, final RelatedGroupNameBean.DataBean.ConsultBean item) {
        LinearLayout llItem = (LinearLayout) helper.getView(R.id.ll_item);
        // The background is set in both branches because rows are recycled; without the else
        // branch a reused row would keep the tint.
        if (item.getProcessDefKey().equals(processDefKey)){
            llItem.setBackgroundColor(Color.parseColor("#F6F9FD"));
        }else {
            llItem.setBackgroundColor(Color.WHITE);
        }
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The tapped group's key goes forward, not the screen's, while processInstId stays
                // the one this screen received.
                bundle.putString("processDefKey",item.getProcessDefKey());
                bundle.putString("processInstId",processInstId);
                // The bundle and the RelatedNameListActivity class are handed to
                // Token.IntentActivity with the adapter's context.
                Token.IntentActivity(context, RelatedNameListActivity.class, bundle);
            }
        });
        helper.setText(R.id.tv_flow_group,item.getProcessDefName());
    }
}
