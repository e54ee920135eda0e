/*
 * Binds instance rows for picking one flow instance to link, keeping the current choice in
 * processInstId. A row is checked when its instance id equals that field. Tapping a row replaces
 * the field, records the row's subject and definition id, redraws the list and tells the view a
 * choice exists. The screen reads the choice back through the three getters when the user
 * confirms.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.RelatedNameList;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nx.commonlibrary.BaseAdapter.CommonAdapter;
import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.ApprovalDetailActivity;
import com.brarotra.dahe.MVP.Utils.NXGlideUtils.NXGlide;
import com.brarotra.dahe.R;

import java.util.List;

public class RelatedNameAdapter extends CommonAdapter<RelatedNameBean.DataBean.ConsultBean>{

    /**
     * Selected instance id; it starts as the one passed by the caller, which can be empty when
     * nothing was chosen before.
     */
    private String processInstId;
    /**
     * relatedName and processDefId are set only when the matching row is bound or a row is tapped,
     * so they stay null until then.
     */
    private String relatedName;
    private String processDefId;
    private IRelatedNameListView view;

    public RelatedNameAdapter(Context context, IRelatedNameListView view, String processInstId, List<RelatedNameBean.DataBean.ConsultBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
        this.view = view;
        this.processInstId = processInstId;
    }
    @Override
    public void convert(int position, ViewHolder helper, final RelatedNameBean.DataBean.ConsultBean item) {
        CheckBox mCbSelect = (CheckBox) helper.getView(R.id.cb_select);
        // Rows are recycled, so the box is always set explicitly. Only the row matching the
        // selected instance id is checked, and it carries its name and definition id.
        if (item.getProcessInstId().equals(processInstId)){
            mCbSelect.setChecked(true);
            relatedName = item.getPresentationSubject();
            processDefId = item.getProcessDefId();
        }else {
            mCbSelect.setChecked(false);
        }
        ImageView head = (ImageView) helper.getView(R.id.iv_writer_pic);
        NXGlide.loadHeadImg(item.getDraftUserPic(),head);
        helper.setText(R.id.tv_writer_name, item.getDraftUserName());
        helper.setText(R.id.tv_writer_time, item.getStartTime());
        helper.setText(R.id.tv_flow_name, item.getPresentationSubject());
        helper.getView(R.id.tv_see_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail of this row's instance, not the selected one, with the type
                // extra set to "4".
                context.startActivity(new Intent(context, ApprovalDetailActivity.class)
                        .putExtra("processInstId", item.getProcessInstId())
                        .putExtra("type","4"));
            }
        });
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processInstId = item.getProcessInstId();
                relatedName = item.getPresentationSubject();
                processDefId = item.getProcessDefId();
                // The redraw rebinds every visible row, so the old check clears and the new one
                // shows.
                notifyDataSetChanged();
                view.setAdapterChecked(true);
            }
        });
    }

    public String getprocessInstId(){
        return  processInstId;
    }
    public String getProcessDefId(){
        return  processDefId;
    }
    public String getRelatedName(){
        return  relatedName;
    }
}
