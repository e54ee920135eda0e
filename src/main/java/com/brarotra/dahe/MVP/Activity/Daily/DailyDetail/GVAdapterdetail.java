/*
 * Read-only grid adapter for a report's image attachments. Each cell loads an image from BaseURL1
 * plus the attachment's relative path and hides the delete icon. Tapping a cell opens the picture
 * viewer with the full URL list and the index of that cell. Cells are recycled through a
 * ViewHolder stored in the view tag.
 */
package com.brarotra.dahe.MVP.Activity.Daily.DailyDetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.UI.PicScan.PicScanActivity;
import com.brarotra.dahe.MVP.Utils.ActivityAnimationUtils;
import com.brarotra.dahe.MVP.Utils.NXGlideUtils.NXGlide;
import com.brarotra.dahe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：图片列表，只读状态
 */
public class GVAdapterdetail extends BaseAdapter {
    private Context context;
    private List<DailyDetailBean.DataBean.AttachmentListBean> list;
    private int viewId;

    public GVAdapterdetail(Context context, List<DailyDetailBean.DataBean.AttachmentListBean> list, int viewID) {
        this.context = context;
        this.list = list;
        this.viewId = viewID;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(viewId, null);
            holder = new ViewHolder();
            holder.ivImageContent = (ImageView) convertView.findViewById(R.id.iv_imageContent);
            holder.ivDelectimg = (ImageView) convertView.findViewById(R.id.iv_delectimg);
            convertView.setTag(holder);
        } else {
            // A recycled cell reuses its stored views, so the image, the visibility and the click
            // listener are all set again below for the new position.
            holder = (ViewHolder) convertView.getTag();
        }
        // 读取数据
        final DailyDetailBean.DataBean.AttachmentListBean attachment = list.get(position);
        // 加载图片
        NXGlide.loadRectImg(ConstantValue.BaseURL1 + attachment.getAttachment_url(), holder.ivImageContent);
        // 显示图片，隐藏删除按钮
        holder.ivImageContent.setVisibility(View.VISIBLE);
        // The delete icon exists in the shared item layout but stays hidden because this grid is
        // read-only.
        holder.ivDelectimg.setVisibility(View.GONE);
        // 跳转到图片查看界面
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPictureDetail(position);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public ImageView ivImageContent; // 主要图片
        public ImageView ivDelectimg;// 删除图片
    }

    /**
     * 去图片查看界面
     */
    private void toPictureDetail(int index) {
        Intent intent = new Intent(context, PicScanActivity.class);
        // The cast works because toAlist builds an ArrayList; the list is non-empty here since the
        // activity creates this adapter only when attachments exist.
        intent.putStringArrayListExtra("img_urls", (ArrayList<String>) toAlist(list));
        intent.putExtra("position", index);
        // The viewer opens only when the context is an Activity; otherwise a tap does nothing.
        if (context instanceof Activity) {
            ActivityAnimationUtils.startNewActivity((Activity) context, intent);
        }
    }


    /**
     * 转成图片查看界面能接受数据
     */

    public List<String> toAlist(List<DailyDetailBean.DataBean.AttachmentListBean>datas) {
        // Returns null for a null or empty list; otherwise it returns one full URL per attachment
        // in the same order, so a tapped position points to the matching URL.
        List<String> lString = null;
        if (datas == null || datas.size() == 0) {
            return null;
        } else {
            lString = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                lString.add(ConstantValue.BaseURL1 + datas.get(i).getAttachment_url());
            }
        }
        return lString;
    }
}
