/*
 * Binds each process row of the form-type list to an item view and wires its two buttons to other
 * screens. convert fills the name label, then sets one click listener on the publish button and
 * one on the flow-picture button. Each listener builds a fresh Bundle from the row's process id
 * and starts the target activity through Token.IntentActivity with the adapter's context.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.FlowFormTypeList;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nx.commonlibrary.BaseAdapter.CommonAdapter;
import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.brarotra.dahe.MVP.Activity.FlowHome.FlowPic.FlowPicActivity;
import com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.PublishFormActivity;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.R;

import java.util.List;

public class FlowFormTypeAdapter extends CommonAdapter<FlowFormTypeBean.DataBean.ConsultBean> {
    public FlowFormTypeAdapter(Context context, List<FlowFormTypeBean.DataBean.ConsultBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void convert(int position, ViewHolder helper, FlowFormTypeBean.DataBean.ConsultBean item) {

        helper.setText(R.id.tv_form_name,item.getProcessName());

        // Setting the listener on every convert call replaces any earlier one, so the button acts
        // on the item passed in this call even when the view is recycled.
        helper.getView(R.id.bt_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("bpmProcessId",item.getBpmProcessId());
                bundle.putString("type","0");
                Token.IntentActivity(context, PublishFormActivity.class,bundle);
            }
        });

        helper.getView(R.id.bt_flow_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // The process id is sent under the key processInstId, which is the extra
                // FlowPicActivity reads and hands on to its fragment.
                bundle.putString("processInstId",item.getBpmProcessId());
                bundle.putString("img_url_type","0");
                Token.IntentActivity(context, FlowPicActivity.class,bundle);
            }
        });
    }
}
