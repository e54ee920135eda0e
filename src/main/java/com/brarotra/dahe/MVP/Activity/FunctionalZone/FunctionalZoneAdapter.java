/*
 * Turns a list of function items into RecyclerView rows, choosing a grid-cell or full-line layout
 * from each item's own type field. getItemViewType reads that type and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder fills only grid cells, setting a name, a progress ring
 * with percentage text and an icon chosen by function type. ViewHolder caches child view lookups
 * so repeated binds skip findViewById.
 */
package com.brarotra.dahe.MVP.Activity.FunctionalZone;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarotra.dahe.MVP.UI.RoundProgressBar;
import com.brarotra.dahe.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FunctionalZoneAdapter extends RecyclerView.Adapter<FunctionalZoneAdapter.ViewHolder> {


    private final Context context;
    /**
     * The list is kept as passed in and read directly, not copied; getItemViewType and
     * showListItem index into it by adapter position.
     */
    private final List<FunctionalZoneBean.DataBean.ListBean> datas;//数据源

    public FunctionalZoneAdapter(Context context, List<FunctionalZoneBean.DataBean.ListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    //view类型
    public static final int GRADLAYOUT_TYPE = 0;
    public static final int LINELAYOUT_TYPE = 1;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case GRADLAYOUT_TYPE:
                // Inflated with a null parent, so the XML root's layout params are not resolved
                // against the RecyclerView.
                itemView = LayoutInflater.from(context).inflate(R.layout.item_grid_function_list, null);
                break;
            case LINELAYOUT_TYPE:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_line_function_list, null);
                break;
        }
        return new ViewHolder(itemView);
    }

    //实现父类方法，绑定ViewHolder
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        int itemViewType = getItemViewType(position);
        switch (itemViewType) {

            case GRADLAYOUT_TYPE:
                showListItem(holder, position);
                break;
            case LINELAYOUT_TYPE:
                // Full-line rows get no data bound; they show the layout as inflated.
                break;
        }
    }

    private void showListItem(ViewHolder holder, int position) {
        TextView mTvProgress = holder.getView(R.id.tv_progress);
        RoundProgressBar roundProgressBar = holder.getView(R.id.progressBar);
        ImageView img = holder.getView(R.id.iv_functionzone_carmanage);
        FunctionalZoneBean.DataBean.ListBean dataBean = datas.get(position);
        TextView functionName =holder.getView(R.id.tv_functionzone_carmanage);
        functionName.setText(dataBean.getFunction_name());


        // A process of 1 or more hides the percentage text and empties the ring. Below 1 it is
        // scaled to a percent and truncated, e.g. 0.456 becomes 45 and shows "45%".
        if (dataBean.getFunction_process() >= 1) {
            mTvProgress.setVisibility(View.GONE);
            roundProgressBar.setProgress(0);
        } else {
            mTvProgress.setVisibility(View.VISIBLE);
            mTvProgress.setText((int)(dataBean.getFunction_process()*100) + "%");
            roundProgressBar.setProgress((int) (dataBean.getFunction_process() * 100));
        }
        // Types 0 to 5 each pick an icon; any other value leaves whatever drawable the recycled
        // ImageView already held.
        switch (dataBean.getFunction_type()) {
            case 0:
                img.setImageResource(R.drawable.icon_payroll);
                break;
            case 1:
                img.setImageResource(R.drawable.icon_performance);
                break;
            case 2:
                img.setImageResource(R.drawable.icon_news);
                break;
            case 3:
                img.setImageResource(R.drawable.icon_platform);
                break;
            case 4:
                img.setImageResource(R.drawable.icon_code);
                break;
            case 5:
                img.setImageResource(R.drawable.icon_work);
                break;
        }
    }




    @Override
    public int getItemCount() {

        return datas == null ? 0 : datas.size();
    }


    //根据position来设置view类型
    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own type value, which onCreateViewHolder and the fragment's
        // span lookup both branch on.
        return datas.get(position).getType();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Per-holder cache from view id to the child found. A null lookup result is cached too,
         * since containsKey rather than a null check decides.
         */
        private Map<Integer, View> mCacheView = new HashMap<>();
        public ViewHolder(View itemView) {
            super(itemView);
        }
        public  <T extends View> T getView(int resId){
            View view = null;
            if(mCacheView.containsKey(resId)){
                view = mCacheView.get(resId);
            }else{
                view = itemView.findViewById(resId);
                mCacheView.put(resId,view);
            }
            // Unchecked cast: the type the caller expects must match the actual view class, or a
            // ClassCastException surfaces at the call site.
            return (T) view;
        }
    }
}
