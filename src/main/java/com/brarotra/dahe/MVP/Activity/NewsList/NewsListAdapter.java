/*
 * Binds each NewsListBean to a row that shows its title, department and publish time. Tapping a
 * row opens NewsDetailsActivity with the msgId and type extras that its initHeadData reads.
 */
package com.brarotra.dahe.MVP.Activity.NewsList;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nx.commonlibrary.BaseAdapter.CommonAdapter;
import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.brarotra.dahe.MVP.Activity.NewsList.NewsDetails.NewsDetailsActivity;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.Utils.LoaderImage;
import com.brarotra.dahe.R;

import java.util.List;

public class NewsListAdapter extends CommonAdapter<NewsListBean> {

    private LoaderImage faceLoaderImage = null;
    private Context context ;
    /**
     * The context is kept so a row tap can start the detail activity.
     */
    public NewsListAdapter(Context context, List<NewsListBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
        this.context=context;
        // 图片加载器
        faceLoaderImage = new LoaderImage(context, 180, 180, LoaderImage.NHeadImageOptions);

    }

    @Override
    public void convert(int position, ViewHolder helper, final NewsListBean item) {
        helper.setText(R.id.tv_newslist_title,item.getTitle());
        helper.setText(R.id.tv_newslist_department,item.getDepartment());
        helper.setText(R.id.tv_newslist_time,item.getPublishTime());

        // Recycled rows get a new listener on every bind, so a tap always uses the item bound
        // last.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The keys msgId and type must match what NewsDetailsActivity reads from its
                // extras.
                bundle.putString("msgId",item.getId());
                bundle.putString("type",item.getType());
                Token.IntentActivity(context, NewsDetailsActivity.class,bundle);
            }
        });

    }
}
