/*
 * Binds one daily-report entry per list row: avatar, name, end date, and finished work as colored
 * HTML, plus a click that opens DailyDetailActivity with the entry's id. Read markers appear only
 * when isReceive is true. A tv_quanwen control expands long text by clearing the item's
 * isShowWhole flag and redrawing the list.
 */
package com.brarotra.dahe.MVP.Activity.Daily.MySendFragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nx.commonlibrary.BaseAdapter.CommonAdapter;
import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.brarotra.dahe.MVP.Activity.Daily.DailyDetail.DailyDetailActivity;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.Utils.LoaderImage;
import com.brarotra.dahe.MVP.Utils.NXGlideUtils.NXGlide;
import com.brarotra.dahe.R;

import java.util.List;

public class MySendAdapter extends CommonAdapter<MySendListBean.DataBean.ListBean> {

    private LoaderImage faceLoaderImage = null;
    private Context context;
    /**
     * Fixed at construction; when false, every row hides both tv_yidu and tv_red.
     */
    private boolean isReceive;

    public MySendAdapter(Context context, List<MySendListBean.DataBean.ListBean> datas, int itemLayoutId, boolean isReceive) {
        super(context, datas, itemLayoutId);
        this.context = context;
        faceLoaderImage = new LoaderImage(context, 180, 180, LoaderImage.NHeadImageOptions);
        this.isReceive = isReceive;
    }

    @Override
    public void convert(int position, final ViewHolder helper, final MySendListBean.DataBean.ListBean item) {
        // The listener is attached again on each bind so a recycled view opens the current item,
        // whose daily_id goes into the bundle as a string.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("daily_id", String.valueOf(item.getDaily_id()));
                Token.IntentActivity(context, DailyDetailActivity.class, bundle);
            }
        });
        //加载头像
        ImageView image = helper.getView(R.id.iv_picture);
        NXGlide.loadHeadImg(ConstantValue.BaseURL1 + item.getSubmit_user_pic(), image);
        helper.setText(R.id.tv_name, item.getSubmit_user_name());
        helper.setText(R.id.tv_time, item.getSent_date_end());
        // A gray label followed by the finished work in dark text; Html.fromHtml turns the font
        // tags into colored spans.
        String content = "<font color=#878787>今日完成工作：</font>"
                + "<font color=#222222>"
                + item.getFinished_job();
        TextView tvcontent = helper.getView(R.id.tv_content);
        tvcontent.setText(Html.fromHtml(content));
        // A recycled row view shows the whole text only for an expanded entry.
        tvcontent.setMaxLines(item.isShowWhole() ? 3 : 2000);
        //状态
        helper.setVisibility(R.id.tv_yidu, View.GONE);
        if (isReceive) {
            // Only an is_read of exactly "0" shows tv_red; any other value, null included, shows
            // tv_yidu.
            if ("0".equals(item.getIs_read())) {
                helper.setVisibility(R.id.tv_yidu, View.GONE);
                helper.setVisibility(R.id.tv_red, View.VISIBLE);
            } else {
                helper.setVisibility(R.id.tv_yidu, View.VISIBLE);
                helper.setVisibility(R.id.tv_red, View.GONE);
            }
        } else {
            helper.setVisibility(R.id.tv_yidu, View.GONE);
            helper.setVisibility(R.id.tv_red, View.GONE);
        }
        // The expand control appears only for text over 110 characters whose flag is still true.
        // With 150 characters and the default flag it shows; once a tap clears the flag, the next
        // bind hides it.
        if (item.getFinished_job().length() > 110 && item.isShowWhole())
            helper.setVisibility(R.id.tv_quanwen, View.VISIBLE);
        else
            helper.setVisibility(R.id.tv_quanwen, View.GONE);
        // A tap expands this row at once, then clears the flag so later binds use 2000 lines, and
        // notifyDataSetChanged rebinds every row.
        helper.getView(R.id.tv_quanwen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TextView) helper.getView(R.id.tv_content)).setMaxLines(2000);
                item.setShowWhole(false);
                notifyDataSetChanged();
            }
        });
    }
}
