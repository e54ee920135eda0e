/*
 * A list adapter that shows rows of several layouts by handing each row to a convert object chosen
 * by its view type. A subclass supplies getItemViewType(position, data) and the map from view type
 * to BaseGroupAdapterConvert. For each row, getView first inflates or reuses a ViewHolder with
 * that convert's layout, then calls the convert to bind the item together with the stored view.
 * The base class starts with an empty list and layout id 0.
 */
package com.brarotra.dahe.MVP.Adapter.GroupAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nx.commonlibrary.BaseAdapter.CommonAdapter;
import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.nx.commonlibrary.BaseView.IBaseView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description 通用分组适配器
 */

public abstract class BaseGroupAdapter<T,V extends IBaseView> extends CommonAdapter<T>  {
    /**
     * getConvert() runs while superclass fields are initialised, before the subclass constructor
     * body, so it cannot rely on fields the subclass sets in its constructor.
     */
    private Map<Integer,BaseGroupAdapterConvert> convert = getConvert();
    private V view;
    public BaseGroupAdapter(Context context,V view) {
        super(context, new ArrayList<T>(), 0);
        this.view=view;
    }
    @Override
    public void convert(int position, ViewHolder helper, T item) {
        // A view type with no entry in the map is left unbound.
        if(convert.containsKey(getItemViewType(position))) {
            convert.get(getItemViewType(position)).convert(position,helper,view,item);
        }
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every type returned by getItemViewType to lie in 0..count-1. For
        // example, keys {0,1} give a count of 2, so the keys should run from 0 up.
        return convert.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(position,datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder viewHolder = getViewHolder(position, convertView, parent);
            convert(position, viewHolder, getItem(position));
            return  viewHolder.getConvertView();
        }catch (Exception ex){
            ex.printStackTrace();
            // A row that cannot be bound fails here, with its cause, not later in the list.
            throw new RuntimeException(ex);
        }
    }
    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        try{
            // If the type has no entry, or the lookup throws, the layout of the key-0 convert is
            // used instead. The map therefore needs an entry for key 0.
            if(convert.containsKey(getItemViewType(position))){
                int layoutId = convert.get(getItemViewType(position)).getItemLayoutId();
                return ViewHolder.get(context, convertView, parent, layoutId, position);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return ViewHolder.get(context, convertView, parent, convert.get(0).getItemLayoutId(), position);
    }

    /**
     * 子类实现，返回当前位置的View类型
     * @param position
     * @param data
     * @return
     */
    public abstract int getItemViewType(int position, List<T> data);

    /**
     * 子类实现，返回Convert，将viewtype对应改为convert
     * @return
     */
    public abstract Map<Integer,BaseGroupAdapterConvert> getConvert();
}
