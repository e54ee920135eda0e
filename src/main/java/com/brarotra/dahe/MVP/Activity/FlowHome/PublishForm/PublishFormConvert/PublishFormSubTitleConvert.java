/*
 * Binds a section sub-title row: the entry's key is written into the sub-title text view, while
 * the position and form view go unused and no click handling is set.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.PublishFormConvert;

import android.content.Context;

import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.IPublishFormView;
import com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.PublishFormBean;
import com.brarotra.dahe.R;

public class PublishFormSubTitleConvert extends BaseFublishFormConvert {
    public PublishFormSubTitleConvert(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_form_sub_title;
    }

    @Override
    public void convert(int position, ViewHolder helper, IPublishFormView view, PublishFormBean.DataBean.ConsultBean item) {
        helper.setText(R.id.tv_sub_title,item.getKey());
    }
}
