/*
 * Binds the editable attachment section of an approval form: a header row that asks the view to
 * take a picture, and one inflated child per attachment that shows its thumbnail and node name.
 * Each child wires three actions. The permission button opens PermissionsListActivity and posts
 * the attachment on the EventBus, the delete icon calls deleteImage, and the thumbnail opens
 * PicScanActivity over all the attachment images. Every listener captures the position given to
 * convert, so the view knows which form entry an action belongs to.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.FlowDetailConvert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.nx.commonlibrary.Utils.DensityUtil;
import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.FlowDetailBean;
import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.IFlowDetailView;
import com.brarotra.dahe.MVP.Activity.PermissionsList.PermissionsListActivity;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.UI.NXCustomMyItemLayout;
import com.brarotra.dahe.MVP.UI.PicScan.PicScanActivity;
import com.brarotra.dahe.MVP.Utils.ActivityAnimationUtils;
import com.brarotra.dahe.MVP.Utils.NXGlideUtils.NXGlide;
import com.brarotra.dahe.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FlowDetailAchmentApprovalConvert extends BaseApprovalFormConvert {
    
    
    public FlowDetailAchmentApprovalConvert(Context context) {
        super(context);
    }
    
    @Override
    public void convert(final int position, ViewHolder helper, final IFlowDetailView baseView, FlowDetailBean.DataBean.ConsultBean item) {
        
        final NXCustomMyItemLayout cil_attach = helper.getView(R.id.cil_attach);
        // The right-hand icon is sized 20 by 18 dp, converted to pixels for the screen density.
        cil_attach.setmImgRightSize(DensityUtil.dip2px(mcontext, 20), DensityUtil.dip2px(mcontext, 18));
        LinearLayout ll_attach = helper.getView(R.id.ll_attach);
        cil_attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseView.takePic(position);
            }
        });
        // Only the exact string "true" marks the field as required. Null or any other value clears
        // the mark, which also resets it on a reused row.
        if ("true".equals(item.getRequired())) {
            cil_attach.setImportent(true);
        } else {
            cil_attach.setImportent(false);
        }
        // Old children are cleared before new ones are added, because a reused row may still hold
        // the previous entry's attachment views.
        ll_attach.removeAllViews();
        final List<FlowDetailBean.DataBean.ConsultBean.FujianBean> fujian = item.getFujian();
        if (fujian != null && fujian.size() > 0) {
            for (final FlowDetailBean.DataBean.ConsultBean.FujianBean bean : fujian) {
                View childView = View.inflate(mcontext, R.layout.item_form_attachment_item_type, null);
                final ImageView attachment_id = (ImageView) childView.findViewById(R.id.attachment_id);
                TextView tv_people = (TextView) childView.findViewById(R.id.tv_people);
                Button btn_power = (Button) childView.findViewById(R.id.btn_power);
                ImageView iv_image_delete = (ImageView) childView.findViewById(R.id.iv_image_delete);
                // The thumbnail URL is BaseURL1 followed by the stored image path.
                NXGlide.loadRectImg(ConstantValue.BaseURL1+bean.getImgUrl(), attachment_id);
                tv_people.setText(bean.getNodeName());
                btn_power.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("position",position);
                        bundle.putSerializable("url",bean.getImgUrl());
                        bundle.putSerializable("pid",baseView.getprocessDefId());
                        // The bundle carries the row position, the raw image path and the process
                        // definition id. The bean itself is posted on the EventBus right after the
                        // activity is started.
                        Token.IntentActivity(mcontext, PermissionsListActivity.class,bundle);
                        EventBus.getDefault().post(bean);
                    }
                });
                iv_image_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baseView.deleteImage(bean, position);
                    }
                });
                ll_attach.addView(childView);
                // The URL list is rebuilt for every child, so each thumbnail listener holds its
                // own list of all attachment URLs in fujian order.
                final List<String> imageList = new ArrayList<>();
    
                for (FlowDetailBean.DataBean.ConsultBean.FujianBean fujianBean:fujian){
                    imageList.add(ConstantValue.BaseURL1 + fujianBean.getImgUrl());
                }
    
                attachment_id.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Finds the tapped attachment's index in fujian and falls back to 0. For
                        // example, tapping the third of three thumbnails sends position 2. If two
                        // entries are equal, indexOf returns the first one's index.
                        int index = 0;
                        if (fujian.contains(bean)){
                            index = fujian.indexOf(bean);
                            
                        }
    
                        Intent intent = new Intent(mcontext, PicScanActivity.class);
                        intent.putStringArrayListExtra("img_urls", (ArrayList<String>) imageList);
                        intent.putExtra("position", index);
                        // As with the header, nothing opens unless the context is an Activity.
                        if (mcontext instanceof Activity){
                            ActivityAnimationUtils.startNewActivity((Activity)mcontext,intent);
                        }
                    }
                });
            }
        }
    }
    
    @Override
    public int getItemLayoutId() {
        // The layout must contain cil_attach and ll_attach, which convert looks up.
        return R.layout.item_form_attachment_title_type;
    }
}
