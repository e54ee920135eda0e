/*
 * Binds a manifest row by filling a ManifestLayout with the item's manifest data in style 1. Every
 * layout bound is recorded in a set so that release() can unregister each from the event bus, not
 * just the most recent one.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.FlowDetailConvert;

import android.content.Context;

import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.FlowDetailBean;
import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.IFlowDetailView;
import com.brarotra.dahe.MVP.UI.ManifestLayout;
import com.brarotra.dahe.R;

import java.util.HashSet;
import java.util.Set;

public class FlowDetailManifestConvert extends BaseApprovalFormConvert {

    /**
     * The layout from the latest convert call; every layout bound is kept in layouts, so release
     * can unregister each.
     */
    private ManifestLayout layout;
    /**
     * A HashSet, so a layout that the list recycles across several convert calls is stored once
     * and unregistered once.
     */
    private final Set<ManifestLayout> layouts = new HashSet<>();

    public FlowDetailManifestConvert(Context context) {
        super(context);
    }

    @Override
    public void convert(int position, ViewHolder helper, IFlowDetailView view, FlowDetailBean.DataBean.ConsultBean item) {

        // The layout is recorded before it is filled, so it is in the set even if filling it
        // fails.
        layout = helper.getView(R.id.manifest_layout);
        layouts.add(layout);

        layout.setManifestStyle(1);
        layout.setManifestDatas(item.getManifest());

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_form_manifest;
    }

    @Override
    public void release() {
        super.release();
        // layout is non-null only after convert has stored a view, so with no bound rows the loop
        // is skipped.
        if (layout != null) {
            for (ManifestLayout bound : layouts) bound.unRegistEventBus();
        }
    }
}
