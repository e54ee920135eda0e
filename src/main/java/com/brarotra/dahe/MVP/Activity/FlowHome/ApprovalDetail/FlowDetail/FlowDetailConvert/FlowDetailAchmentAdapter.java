/*
 * Lists the attachments of one consult entry as numbered rows and opens the tapped one: images go
 * to PicScanActivity, office, text and PDF files go to PdfActivity, and any other type shows a
 * toast. The constructor builds the image URL list once from the data it is given, so the image
 * viewer receives every image in this list whichever row was tapped. A URL is used as stored when
 * filetype is "0" and is prefixed with ConstantValue.BaseURL1 otherwise, both when the list is
 * built and on click.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.FlowDetailConvert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nx.commonlibrary.BaseAdapter.CommonAdapter;
import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.FlowDetailBean;
import com.brarotra.dahe.MVP.Activity.Pdf.PdfActivity;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.UI.PicScan.PicScanActivity;
import com.brarotra.dahe.MVP.UI.TimeSelector.Utils.TextUtil;
import com.brarotra.dahe.MVP.Utils.ActivityAnimationUtils;
import com.brarotra.dahe.R;

import java.util.ArrayList;
import java.util.List;

public class FlowDetailAchmentAdapter extends CommonAdapter<FlowDetailBean.DataBean.ConsultBean.FujianBean> {
    
    /**
     * Holds the full URLs of the image attachments only, in data order. Only the constructor fills
     * it, so later changes to the data list do not show up here.
     */
    private List<String> imageList = new ArrayList<>();
    public FlowDetailAchmentAdapter(Context context, List<FlowDetailBean.DataBean.ConsultBean.FujianBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
        for (FlowDetailBean.DataBean.ConsultBean.FujianBean fujianBean:datas){
            String imgUrl = fujianBean.getImgUrl();
            // Only these four extensions count as images, and endsWith is case-sensitive, so
            // "a.JPG" is left out of the list.
            if (imgUrl.endsWith(".jpg") || imgUrl.endsWith(".png") || imgUrl.endsWith(".gif") || imgUrl.endsWith(".jpeg")){
                if ("0".equals(fujianBean.getFiletype())){
                    imageList.add(imgUrl);
                }else {
                    imageList.add(ConstantValue.BaseURL1 + imgUrl);
                }
            }
        }
        
    }
    
    @Override
    public void convert(int position, ViewHolder helper,final FlowDetailBean.DataBean.ConsultBean.FujianBean item) {
        // Labels are one-based, so the row at position 0 reads as attachment 1.
        helper.setText(R.id.tv_fujian,"附件" + (position + 1));
        
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String imgUrl;
                if ("0".equals(item.getFiletype())) {
                    imgUrl = item.getImgUrl();
                } else {
                    imgUrl = ConstantValue.BaseURL1 + item.getImgUrl();
                }
                if (!TextUtil.isEmpty(imgUrl)) {
                    if (imgUrl.endsWith(".jpg") || imgUrl.endsWith(".png") || imgUrl.endsWith(".gif") || imgUrl.endsWith(".jpeg")) {
                        Intent intent = new Intent(context, PicScanActivity.class);
                        intent.putStringArrayListExtra("img_urls", (ArrayList<String>) imageList);
                        // Position is sent as -1, and the tapped URL is passed separately as
                        // imgUrl rather than as an index into img_urls.
                        intent.putExtra("position", -1);
                        intent.putExtra("imgUrl", imgUrl);
                        // The animation helper needs an Activity, so nothing opens when the
                        // adapter was built with a non-Activity context.
                        if (context instanceof Activity) {
                            ActivityAnimationUtils.startNewActivity((Activity) context, intent);
                        }
                    } else if (imgUrl.endsWith(".doc") || imgUrl.endsWith(".docx") || imgUrl.endsWith(".xls") || imgUrl.endsWith(".xlsx") || imgUrl.endsWith(".ppt") || imgUrl.endsWith(".pptx") || imgUrl.endsWith(".pdf") || imgUrl.endsWith(".txt")) {
                        Intent intent = new Intent(context, PdfActivity.class);
                        intent.putExtra("docPath", imgUrl);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "暂不支持文件类型", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
