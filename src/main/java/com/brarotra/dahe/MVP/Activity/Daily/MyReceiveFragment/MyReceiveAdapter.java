/*
 * Binds each NewsListBean to a row showing a title, a publish time and an HTML-styled content
 * line. The row's head image comes from Token rather than from the item, so every row shows the
 * same image. A tap on a row opens DailyDetailActivity with the item's id, title and time plus
 * that image URL.
 */
package com.brarotra.dahe.MVP.Activity.Daily.MyReceiveFragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nx.commonlibrary.BaseAdapter.CommonAdapter;
import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.brarotra.dahe.MVP.Activity.Daily.DailyDetail.DailyDetailActivity;
import com.brarotra.dahe.MVP.Activity.NewsList.NewsListBean;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.UI.UserHeadImage;
import com.brarotra.dahe.MVP.Utils.LoaderImage;
import com.brarotra.dahe.R;

import java.util.List;

public class MyReceiveAdapter extends CommonAdapter<NewsListBean> {
    private Context context;

    /**
     * The loader is created once per adapter with 180x180 sizing and head-image options, and is
     * reused for every row.
     */
    private LoaderImage faceLoaderImage = null;

    public MyReceiveAdapter(Context context, List<NewsListBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
        this.context = context;
        faceLoaderImage = new LoaderImage(context, 180, 180, LoaderImage.NHeadImageOptions);
    }

    @Override
    public void convert(int position, ViewHolder helper, final NewsListBean item) {
        UserHeadImage medImg = (UserHeadImage) helper.getView(R.id.iv_picture);
        // The image URL is read from Token on each bind and is also passed to the detail screen on
        // tap.
        String iconurl = Token.getHeader_img();
        faceLoaderImage.load(medImg, iconurl);
        medImg.UserHeadShow();
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_time, item.getPublishTime());
        helper.setVisibility(R.id.tv_yidu,View.GONE);
        helper.setVisibility(R.id.tv_red,View.VISIBLE);

        String content = "<font color=#878787>今日完成工作：</font><font color=#222222>"+"多创业公司和科技企业都将主要精力放多创业公司和科技企业都将主要精力放多创业公司和科技企业都将主要创业公司和科技企业都将主要精力放多创业公司和科技企业都将主要创业公司和科技企业都将主要精力放多创业公司和科技企业都将主要创业公司和科技企业都将主要精力放多创业公司和科技企业都将主要创业公司和科技企业都将主要精力放多创业公司和科技企业都将主要精力放多创业公司和科技企业都将主要精力放多创业公司和科技企业都将主要精力放多创业公司和科技企业都将主要精力放多创业公司和科技企业都将主要精力放";
        TextView tvcontent = (TextView) helper.getView(R.id.tv_content);
        // Html.fromHtml turns the font tags into coloured spans, so the label and the body text
        // are rendered in different colours.
        tvcontent.setText(Html.fromHtml(content));

        // The listener is set again on each bind because rows are recycled; the new listener
        // captures the current item.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("daily_id", item.getId());
                bundle.putString("img", iconurl);
                bundle.putString("time", item.getPublishTime());
                bundle.putString("name", item.getTitle());
                Token.IntentActivity(context, DailyDetailActivity.class, bundle);
            }
        });
    }
}
