/*
 * List adapter for approval items. It shows the user's picture, subject, name, start time and
 * status for each row, and a row click opens ApprovalDetailActivity with the item's ids and the
 * adapter's type.
 */
package com.brarotra.dahe.MVP.Activity.ExaminationApproval;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nx.commonlibrary.BaseAdapter.CommonAdapter;
import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.ApprovalDetailActivity;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Utils.NXGlideUtils.NXGlide;
import com.brarotra.dahe.R;

import java.util.List;

public class ExaminationAdapter extends CommonAdapter<ExaminationApprovalBean.DataBean.ConsultBean> {

    /**
     * Sent as the "type" extra and "0" until setType is called. Click listeners read this field
     * when the click happens, so a later setType also changes rows that are already bound.
     */
    private String type = "0";
    private Context context;

    public ExaminationAdapter(Context context, List<ExaminationApprovalBean.DataBean.ConsultBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
        this.context = context;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void convert(int position, ViewHolder helper, final ExaminationApprovalBean.DataBean.ConsultBean item) {
        ImageView iv_eapicture = (ImageView) helper.getView(R.id.iv_examination_approval_picture);
        NXGlide.loadHeadImg(ConstantValue.BaseURL+item.getUserPic(),iv_eapicture);
        helper.setText(R.id.tv_eatitle,item.getPresentationSubject());
        helper.setText(R.id.tv_eaname, item.getUserName());
        helper.setText(R.id.tv_eatime, item.getStartTime());
        helper.setText(R.id.tv_eastatus,item.getStatus());

        // A new listener is set each time a row is bound, so a recycled row view always opens the
        // item it currently shows.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the subject as "title", along with processInstId, taskId,
                // listCategory and the adapter's current type.
                context.startActivity(new Intent(context, ApprovalDetailActivity.class).putExtra("title", item.getPresentationSubject()).
                        putExtra("processInstId", item.getProcessInstId()).putExtra("type", type).putExtra("taskId", item.getTaskId()).putExtra("listCategory", item.getListCategory()));
            }
        });
    }
}
