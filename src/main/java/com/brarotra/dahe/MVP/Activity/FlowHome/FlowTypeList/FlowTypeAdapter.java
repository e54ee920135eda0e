/*
 * Binds each process category to a grid cell showing its picture and name, and opens that
 * category's form list when the cell is tapped. convert loads the picture URL into iv_header
 * through NXGlide and sets the name. It then gives the whole cell view a click listener that
 * passes the category name and id to FlowFormTypeListActivity.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.FlowTypeList;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nx.commonlibrary.BaseAdapter.CommonAdapter;
import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.brarotra.dahe.MVP.Activity.FlowHome.FlowFormTypeList.FlowFormTypeListActivity;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.Utils.NXGlideUtils.NXGlide;
import com.brarotra.dahe.R;

import java.util.List;

public class FlowTypeAdapter extends CommonAdapter<FlowTypeBean.DataBean.ConsultBean> {
    public FlowTypeAdapter(Context context, List<FlowTypeBean.DataBean.ConsultBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void convert(int position, ViewHolder helper, FlowTypeBean.DataBean.ConsultBean item) {

        ImageView head=(ImageView)helper.getView(R.id.iv_header);
        NXGlide.loadRectImg(item.getProcessCategoryPic(),head);

        helper.setText(R.id.tv_name,item.getProcessCategoryName());
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle=new Bundle();
                // These two keys are the extras FlowFormTypeListActivity reads: the name becomes
                // its title and the id becomes its request parameter.
                bundle.putString("flowclassname",item.getProcessCategoryName());
                bundle.putString("processCategoryId",item.getProcessCategoryId());
                Token.IntentActivity(context,FlowFormTypeListActivity.class,bundle);

            }
        });
    }
}
