package com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.PublishFormConvert;

import android.content.Context;

import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.nx.commonlibrary.Utils.LogUtil;
import com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.IPublishFormView;
import com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.PublishFormBean;
import com.brarotra.dahe.MVP.UI.ManifestLayout;
import com.brarotra.dahe.R;

public class PublishFormManifestConvert extends BaseFublishFormConvert{
    /**
     * Holds only the layout from the most recent convert call, so release unregisters the event
     * bus on that one.
     */
    private ManifestLayout layout;
    public PublishFormManifestConvert(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_form_manifest;
    }

    @Override
    public void convert(int position, ViewHolder helper, IPublishFormView view, PublishFormBean.DataBean.ConsultBean item) {
        layout = (ManifestLayout) helper.getView(R.id.manifest_layout);
        layout.setFormView(view);
        layout.setManifestDatas(item.getManifest());
    }

    @Override
    public void release(){
        super.release();
        // Null when convert never ran; then there is nothing to unregister.
        if (layout!=null){
            LogUtil.e("PublishFormManifestConvert 释放了！！！！！！！！！！");
            layout.unRegistEventBus();
        }
    }

}
