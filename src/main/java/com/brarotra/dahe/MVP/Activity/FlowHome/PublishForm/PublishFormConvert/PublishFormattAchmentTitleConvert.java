/*
 * Binds an attachment row. Tapping its header asks the form view to take a picture for this entry
 * position, and each attachment of the entry becomes an inflated child with a thumbnail, the name
 * of its node, a permission button and a delete icon. Thumbnails and the full-screen viewer use
 * URLs built by prefixing ConstantValue.BaseURL1 to the stored image path. Taking and deleting
 * pictures are left to the form view, which is given the entry position for each request.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.PublishFormConvert;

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
import com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.IPublishFormView;
import com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.PublishFormBean;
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

public class PublishFormattAchmentTitleConvert extends BaseFublishFormConvert {

    public PublishFormattAchmentTitleConvert(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_form_attachment_title_type;
    }

    @Override
    public void convert(final int position, ViewHolder helper, final IPublishFormView baseView, final PublishFormBean.DataBean.ConsultBean item) {
        final NXCustomMyItemLayout cil_attach = (NXCustomMyItemLayout) helper.getView(R.id.cil_attach);
        // The right icon is sized 20 by 18 dp, converted to pixels for the current screen density.
        cil_attach.setmImgRightSize(DensityUtil.dip2px(mcontext,20),DensityUtil.dip2px(mcontext,18));
        final LinearLayout ll_attach = (LinearLayout) helper.getView(R.id.ll_attach);
        cil_attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry position identifies to the form view which row the new picture belongs
                // to.
                baseView.takePic(position);
            }
        });
        if ("true".equals(item.getRequired())) {
            cil_attach.setImportent(true);
        } else {
            cil_attach.setImportent(false);
        }
        // 为了防止数据重复，先移除所有的附件
        ll_attach.removeAllViews();
        final List<PublishFormBean.DataBean.ConsultBean.FujianBean> fujian = item.getFujian();
        // A null or empty attachment list leaves the container empty after the clear above, so
        // only the header shows.
        if (fujian != null && fujian.size() > 0) {
            for(final PublishFormBean.DataBean.ConsultBean.FujianBean bean : fujian){
                final View childView = View.inflate(mcontext, R.layout.item_form_attachment_item_type, null);
                ImageView attachment_id = (ImageView) childView.findViewById(R.id.attachment_id);
                TextView tv_people = (TextView) childView.findViewById(R.id.tv_people);
                Button btn_power = (Button) childView.findViewById(R.id.btn_power);
                ImageView iv_image_delete = (ImageView) childView.findViewById(R.id.iv_image_delete);
                //添加图片
                NXGlide.loadRectImg(ConstantValue.BaseURL1 + bean.getImgUrl(), attachment_id);
                //图片对应的人
                tv_people.setText(bean.getNodeName());

                btn_power.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Position, image URL and the form's process id go in the bundle, while
                        // the attachment bean itself is posted on the default EventBus right after
                        // the start request.
                        Bundle bundle = new Bundle();
                        //item的位置
                        bundle.putSerializable("position", position);
                        //图片地址
                        bundle.putSerializable("url", bean.getImgUrl());
                        //被选中的图片的流程Id
                        bundle.putSerializable("pid", baseView.getprocessDefId());
                        //跳转
                        Token.IntentActivity(mcontext, PermissionsListActivity.class,bundle);
                        //将bean传递到下个页面
                        EventBus.getDefault().post(bean);
                    }
                });
                iv_image_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal is left to the form view, which receives both the attachment
                        // bean and the entry position.
                        baseView.deleteImage(bean, position);
                    }
                });
                ll_attach.addView(childView);

                //添加Url
                final List<String> imageList = new ArrayList<>();
                // Every child gets its own list of all attachment URLs in list order, so the
                // viewer can page through the whole set; with three attachments each child holds
                // the same three URLs.
                for (PublishFormBean.DataBean.ConsultBean.FujianBean fujianBena : fujian) {
                    imageList.add(ConstantValue.BaseURL1 + fujianBena.getImgUrl());
                }
                attachment_id.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // clickPosition is the tapped bean's index in the attachment list, for
                        // example 1 for the second of three, and stays 0 if the list no longer
                        // contains it.
                        int clickPosition = 0;
                        if (fujian.contains(bean)){
                            //被点击图片在列表中的位置
                            clickPosition = fujian.indexOf(bean);
                        }
                        Intent intent = new Intent(mcontext, PicScanActivity.class);
                        intent.putStringArrayListExtra("img_urls", (ArrayList<String>) imageList);
                        intent.putExtra("position", clickPosition);
                        // The viewer opens only when the context is an Activity; with any other
                        // context the tap does nothing.
                        if (mcontext instanceof Activity){
                            ActivityAnimationUtils.startNewActivity((Activity) mcontext,intent);
                        }
                    }
                });
            }
        }
    }
}
