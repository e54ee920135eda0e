/*
 * Adapter for RollBackBean rows. convert is empty, so each row shows its item layout with nothing
 * bound from the bean.
 */
package com.brarotra.dahe.MVP.Activity.ExaminationApproval.RollBack;

import android.content.Context;

import com.nx.commonlibrary.BaseAdapter.CommonAdapter;
import com.nx.commonlibrary.BaseAdapter.ViewHolder;

import java.util.List;

public class RollBackAdapter extends CommonAdapter<RollBackBean> {

    public RollBackAdapter(Context context, List<RollBackBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void convert(int position, ViewHolder helper, RollBackBean item) {

    }
}
