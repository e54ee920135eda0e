/*
 * Shows departments as a single-choice list, with the checked flag stored on each MailListBean.
 * The constructor checks the first entry and reports it at once through DepartmentInterfase. A row
 * tap unchecks every bean, checks the tapped one, redraws and reports it, so one entry is checked
 * at a time.
 */
package com.brarotra.dahe.MVP.Activity.MailList;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarotra.dahe.R;

import java.util.List;

public class ApartmentAdapter extends BaseAdapter {

    private Context context;
    private List<MailListBean> datas;
    private DepartmentInterfase mDepartmentInterfase;
    public ApartmentAdapter(Context context,List<MailListBean> datas,DepartmentInterfase departmentInterfase){
        this.context = context;
        this.datas= datas;
        this.mDepartmentInterfase= departmentInterfase;
        // Requires a non-null, non-empty list, since get(0) runs before any size check. The
        // reported label is the title plus the child count, e.g. "Sales" with "12" becomes
        // "Sales(12)".
        datas.get(0).setChecked(true);
        mDepartmentInterfase.setDepartment(datas.get(0).getAddress_title()+"("+datas.get(0).getHas_child_num()+")",datas.get(0).getAddress_id());
    }
    @Override
    public int getCount() {
        return datas==null?0:datas.size();
    }

    @Override
    public Object getItem(int position) {
        // No item or id is exposed; callers read the bean from datas by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final MailListBean bean=datas.get(position);
        if(convertView==null) {
            holder = new ViewHolder();
            convertView=View.inflate(context, R.layout.item_mail_department, null);

            holder.tv_department= (TextView) convertView.findViewById(R.id.tv_department);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        // Recycled rows keep their old colours, so both branches set the background and text
        // colour every time.
        if(bean.isChecked()){
            holder.tv_department.setBackgroundResource(R.color.main_color_two);
            holder.tv_department.setTextColor(Color.WHITE);
        }else{
            holder.tv_department.setBackgroundResource(R.color.white);
            holder.tv_department.setTextColor(Color.BLACK);
        }
        holder.tv_department.setText(bean.getAddress_title());
        // The listener is rebound on each getView so a recycled row acts on its current bean, not
        // the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(MailListBean bean1:datas){
                    bean1.setChecked(false);
                }
                bean.setChecked(true);
                notifyDataSetChanged();
                mDepartmentInterfase.setDepartment(bean.getAddress_title()+"("+bean.getHas_child_num()+")",bean.getAddress_id());
            }
        });
        return convertView;
    }
    class ViewHolder{
        TextView tv_department;
    }
    public interface DepartmentInterfase {
        public void setDepartment(String department,String id);
    }

}
