/*
 * Backs a checkable list of permission nodes and keeps each row's checked flag on its ConsultBean,
 * not in the view. Tapping a row flips that flag, then reports through SelectAllCallBack whether
 * all rows are checked and whether any row is checked, so the host can sync its select-all box and
 * confirm button. The host can also check or clear every row at once. It reads the result back as
 * comma-joined names and ids.
 */
package com.brarotra.dahe.MVP.Activity.PermissionsList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nx.commonlibrary.Utils.StringUtil;
import com.brarotra.dahe.R;

import java.util.List;

public class PermissionListAdapter extends BaseAdapter {
    /**
     * May be null until setDatas is called; getCount treats null as empty.
     */
    private List<PermissionListBean.DataBean.ConsultBean> datas;
    private Context mContext;
    private SelectAllCallBack mSelectAllCallBack;

    public void setDatas(List<PermissionListBean.DataBean.ConsultBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public PermissionListAdapter(Context context, List<PermissionListBean.DataBean.ConsultBean> datas) {
        mContext = context;
        this.datas = datas;
    }

    public void setSelectAllCallBack(SelectAllCallBack selectAllCallBack) {
        mSelectAllCallBack = selectAllCallBack;
    }

    @Override
    public int getCount() {
        // Zero rows while datas is null, so getView is never asked for a position before data
        // arrives.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        final PermissionListBean.DataBean.ConsultBean bean = datas.get(position);
        // Inflates a row and caches its child views in a ViewHolder only when no row is offered
        // for reuse; a recycled row reuses the holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_permission_list, null);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.cb_select = view.findViewById(R.id.cb_select);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // The checkbox state is always rebound from the bean, since a recycled row may still show
        // another item's state.
        holder.cb_select.setChecked(bean.isCheck());
        holder.tv_name.setText(bean.getNodeName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setCheck(!bean.isCheck());
                // First pass: select stays true only if every item is checked, which picks
                // onSelectAll or noSelectAll.
                boolean select = true;
                for (PermissionListBean.DataBean.ConsultBean consultBean : datas) {
                    if (!consultBean.isCheck()) {
                        select = false;
                    }
                }

                if (select && mSelectAllCallBack != null) {
                    mSelectAllCallBack.onSelectAll();
                } else {
                    mSelectAllCallBack.noSelectAll();
                }
                // The second pass reuses select to mean none checked: the first checked item
                // triggers onItemSelect and stops the loop.
                select = true;
                for (PermissionListBean.DataBean.ConsultBean consultBean : datas) {
                    if (consultBean.isCheck()) {
                        select = false;
                        mSelectAllCallBack.onItemSelect();
                        break;
                    }
                }
                if (select) {
                    mSelectAllCallBack.onSelectNone();
                }
                // Redraws the rows so the tapped checkbox reflects the flipped flag.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Requires datas to be non-null; no callbacks fire here, so the caller updates its own
     * controls.
     */
    void selectAll() {
        for (PermissionListBean.DataBean.ConsultBean data : datas) {
            data.setCheck(true);
        }
        notifyDataSetChanged();
    }

    void deleteAll() {
        for (PermissionListBean.DataBean.ConsultBean data : datas) {
            data.setCheck(false);
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv_name;
        CheckBox cb_select;
    }

    /**
     * 拿到选择的名字
     */
    public String getSelectName() {
        // Joins checked names in list order, adding a comma only once the accumulated string is
        // non-empty, e.g. checked A and C give "A,C"; none checked gives an empty string.
        String name="";
        for (PermissionListBean.DataBean.ConsultBean data : datas) {
            if (data.isCheck()){
                if (!StringUtil.isEmpty(name)){
                    name=name+","+data.getNodeName();
                }else {
                    name=name+data.getNodeName();
                }
            }
        }
        return name;
    }

    /**
     * 拿到选择的ID
     */
    public String getSelectId() {
        // Same joining rule as getSelectName, applied to node ids.
        String id="";
        for (PermissionListBean.DataBean.ConsultBean data : datas) {
            if (data.isCheck()){
                if (!StringUtil.isEmpty(id)){
                    id=id+","+data.getNodeId();
                }else {
                    id=id+data.getNodeId();
                }
            }
        }
        return id;
    }

    /**
     * Implemented by the host screen; each row tap calls one of onSelectAll or noSelectAll, then
     * one of onItemSelect or onSelectNone.
     */
    interface SelectAllCallBack {
        public void onSelectAll();

        public void onSelectNone();

        public void onItemSelect();

        public void noSelectAll();

    }
}
