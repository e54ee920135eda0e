/*
 * Rows come from ViewHolder.get, which reuses recycled views, and convert rebinds each row as it
 * is shown. The mutators change the held list in place and refresh the list view.
 */
package com.nx.commonlibrary.BaseAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items with one row layout; subclasses bind a row in
 * {@link #convert}. A null list counts as empty.
 */
public abstract class CommonAdapter<T> extends android.widget.BaseAdapter {
    protected Context context;
    protected List<T> datas;
    protected final int itemLayoutId;

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.context = context;
        // The list is held by reference, not copied, so the caller and the adapter share it.
        this.datas = datas;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        // Only called for positions below getCount, so a null list is never read here.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = getViewHolder(position, convertView, parent);
        // convert also runs for reused rows, so it must set every field it uses, or old values
        // show.
        convert(position, viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent, itemLayoutId, position);
    }

    public abstract void convert(int position, ViewHolder helper, T item);

    /** The live list: changes to it show after notifyDataSetChanged. */
    public List<T> getData() {
        if (datas == null) {
            // Created on demand so that the add methods work after a null list.
            datas = new ArrayList<>();
        }
        return datas;
    }

    public void setData(List<T> list) {
        datas = list;
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (list != null) {
            getData().addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(T item) {
        getData().add(item);
        notifyDataSetChanged();
    }

    public void addToFirst(T item) {
        getData().add(0, item);
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        getData().remove(position);
        notifyDataSetChanged();
    }

    public void clearData() {
        // Unlike the other mutators, this does not notify; call notifyDataSetChanged after it.
        getData().clear();
    }
}
