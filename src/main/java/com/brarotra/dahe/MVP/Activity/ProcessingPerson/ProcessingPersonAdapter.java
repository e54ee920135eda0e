/*
 * Shows each candidate's picture, name and tick box, and turns row taps into a single selection.
 * Ticking a new row unticks the one ticked before. Tick state lives in each bean's checked flag.
 * Every change is reported to OnListCheckListener as delete and/or add, so the activity keeps its
 * own picked list.
 */
package com.brarotra.dahe.MVP.Activity.ProcessingPerson;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarotra.dahe.MVP.Utils.NXGlideUtils.NXGlide;
import com.brarotra.dahe.R;

import java.util.List;

public class ProcessingPersonAdapter extends BaseAdapter {

    // 当前被选中的Bean
    private ProcessingPersonBean.DataBean.ConsultBean lastCheckedBean;
    // 上下文对象
    private Context mContext;

    // 数据对象
    private List<ProcessingPersonBean.DataBean.ConsultBean> datas;
    /**
     * Incremented only when a tap ticks a row while it is below 1; decremented when a ticked row
     * is tapped.
     */
    public int count = 0;

    /**
     * Bean most recently ticked by a tap; a tap on another unticked row unticks it.
     */
    public ProcessingPersonBean.DataBean.ConsultBean getLastCheckedBean() {
        return lastCheckedBean;
    }

    private OnListCheckListener mOnListCheckListener;

    public ProcessingPersonAdapter(List<ProcessingPersonBean.DataBean.ConsultBean> datas, Context context, OnListCheckListener onListCheckListener) {
        this.datas = datas;
        this.mContext = context;
        this.mOnListCheckListener = onListCheckListener;
    }

    @Override
    public int getCount() {
        // A null list, as passed by the activity at creation, counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    class ViewHolder {
        private TextView tv_mine_name;
        private ImageView iv_mine_account_picture;
        private CheckBox cb_select;
    }

    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {

        final ViewHolder holder;

        final ProcessingPersonBean.DataBean.ConsultBean bean = datas.get(position);

        // Only a null convertView is inflated; recycled rows reuse the holder kept in the tag.
        if (v == null) {
            holder = new ViewHolder();
            v = View.inflate(mContext, R.layout.item_processing_person, null);
            holder.tv_mine_name = (TextView) v.findViewById(R.id.tv_mine_name);
            holder.iv_mine_account_picture = (ImageView) v.findViewById(R.id.iv_mine_account_picture);
            holder.cb_select = (CheckBox) v.findViewById(R.id.cb_select);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        final CheckBox checkBox = holder.cb_select;

        // Tick state comes from the bean on every bind, so a recycled row never keeps another
        // row's tick.
        holder.cb_select.setChecked(bean.isChecked());

        NXGlide.loadHeadImg(bean.getAssigneePic(), holder.iv_mine_account_picture);

        holder.tv_mine_name.setText(bean.getAssigneeName());

        // A new listener is set on each bind, so the captured bean and checkBox match this
        // position.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: a tap on A with count 0 ticks A, sets count to 1 and calls add(A). A
                // tap on B then takes the last branch: delete(A), add(B), A unticked, count stays
                // 1. Tapping B again unticks it, sets count to 0 and calls delete(B).
                if (bean.isChecked()) {
                    count--;
                    bean.setChecked(false);
                    checkBox.setChecked(false);
                    mOnListCheckListener.delete(bean);
                    notifyDataSetChanged();
                } else if (count < 1) {
                    count++;
                    bean.setChecked(true);
                    checkBox.setChecked(true);
                    lastCheckedBean = bean;
                    mOnListCheckListener.add(bean);
                    notifyDataSetChanged();
                } else if (count >= 1) {
                    bean.setChecked(true);
                    checkBox.setChecked(true);
                    mOnListCheckListener.delete(lastCheckedBean);
                    mOnListCheckListener.add(bean);
                    lastCheckedBean.setChecked(false);
                    // Redraws the list so the previous row's box shows its cleared flag.
                    notifyDataSetChanged();
                    lastCheckedBean = bean;
                }
            }
        });
        return v;
    }

    /**
     * Replacing the list leaves count and lastCheckedBean as they were.
     */
    void setData(List<ProcessingPersonBean.DataBean.ConsultBean> data) {
        this.datas = data;
        notifyDataSetChanged();
    }

    public interface OnListCheckListener {
        void add(ProcessingPersonBean.DataBean.ConsultBean bean);

        void delete(ProcessingPersonBean.DataBean.ConsultBean bean);
    }
}
