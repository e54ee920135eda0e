/*
 * Adapts a list of any element type to a ListView and inflates the same layout for every row. No
 * row is bound to its item, so the list only decides how many rows appear.
 */
package com.brarotra.dahe.MVP.Activity.Daily.DailyDetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 类描述：日志详情的列表，一行一个条目；列表为 null 时没有行，只显示列表头。
 */
public class ListAdapterdetail extends BaseAdapter {
    private Context context;
    private List<?> list;
    private int viewId;

    public ListAdapterdetail(Context context, List<?> list, int viewId) {
        this.context = context;
        this.list = list;
        this.viewId = viewId;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. A new row is inflated with attachToRoot false so that
        // the ListView adds it itself.
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(viewId, parent, false);
    }
}
