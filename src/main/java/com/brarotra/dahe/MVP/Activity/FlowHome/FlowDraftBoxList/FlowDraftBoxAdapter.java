/*
 * Binds draft rows to a list layout and wires each row's two buttons. Delete removes nothing
 * itself: it posts a FlowDraftBoxEvent of type "1" on the default EventBus, and the draft list
 * activity picks that up to confirm and delete. Edit opens PublishFormActivity with the draft's
 * process id and business key.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.FlowDraftBoxList;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nx.commonlibrary.BaseAdapter.CommonAdapter;
import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.PublishFormActivity;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FlowDraftBoxAdapter extends CommonAdapter<FlowDraftBoxBean.DataBean.ConsultBean> {
    public FlowDraftBoxAdapter(Context context, List<FlowDraftBoxBean.DataBean.ConsultBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void convert( int position, ViewHolder helper, FlowDraftBoxBean.DataBean.ConsultBean item) {
        helper.setText(R.id.tv_drafts_title,item.getProcessDefName());
        helper.setText(R.id.tv_tv_flow_number,item.getBusinessKey());
        helper.setText(R.id.tv_drafts_date,item.getCreateTime());
        // Listeners are set on every bind and replace those from an earlier item when a row view
        // is reused, so each click acts on the item bound last.
        helper.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlowDraftBoxEvent flowDraftBoxEvent=new FlowDraftBoxEvent();
                flowDraftBoxEvent.setBusinessKey(item.getBusinessKey());
                flowDraftBoxEvent.setType("1");
                EventBus.getDefault().post(flowDraftBoxEvent);
            }
        });
        helper.getView(R.id.btn_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("bpmProcessId",item.getBpmProcessId());
                bundle.putString("businessKey",item.getBusinessKey());
                // The tag "draft" and type "1" are passed through for PublishFormActivity to read.
                bundle.putString("tag","draft");
                bundle.putString("type","1");
                Token.IntentActivity(context, PublishFormActivity.class,bundle);
            }
        });

    }
}
