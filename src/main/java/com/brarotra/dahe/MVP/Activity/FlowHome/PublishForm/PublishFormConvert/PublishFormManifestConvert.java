/*
 * Binds a row that hands the entry's manifest data and the form view to an embedded
 * ManifestLayout. Each layout it binds is added to a set, and release unregisters every one of
 * them from the event bus, not only the layout bound most recently.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.PublishFormConvert;

import android.content.Context;

import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.nx.commonlibrary.Utils.LogUtil;
import com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.IPublishFormView;
import com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.PublishFormBean;
import com.brarotra.dahe.MVP.UI.ManifestLayout;
import com.brarotra.dahe.R;

import java.util.HashSet;
import java.util.Set;

public class PublishFormManifestConvert extends BaseFublishFormConvert{
    /**
     * The layout from the most recent convert call; every layout bound is kept in layouts, so
     * release unregisters the event bus on each.
     */
    private ManifestLayout layout;
    private final Set<ManifestLayout> layouts = new HashSet<>();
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
        layouts.add(layout);
        layout.setFormView(view);
        layout.setManifestDatas(item.getManifest());
    }

    @Override
    public void release(){
        super.release();
        // layout is non-null only after at least one convert call, so a release before any binding
        // skips the loop.
        if (layout!=null){
            LogUtil.e("PublishFormManifestConvert 释放了！！！！！！！！！！");
            for (ManifestLayout bound : layouts) bound.unRegistEventBus();
        }
    }

}
