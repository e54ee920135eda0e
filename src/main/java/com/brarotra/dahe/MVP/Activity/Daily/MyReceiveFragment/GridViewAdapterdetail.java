/*
 * Backs a grid of picked contacts: entries with MAIL_TYPE 1 are drawn as person tiles showing a
 * name and head image, and an entry with MAIL_TYPE 0 is drawn as the "add" tile. The constructor
 * and setList append a blank MailListBean so the grid ends with that tile, and the adapter keeps
 * and changes the very list it is handed. Tapping the add tile opens MailListPickActivity with the
 * current picks. Tapping a person removes it and calls onCancelItemListener. Clicks are wired only
 * when isEditable is true.
 */
package com.brarotra.dahe.MVP.Activity.Daily.MyReceiveFragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nx.commonlibrary.Utils.StringUtil;
import com.brarotra.dahe.MVP.Activity.CarManage.AppointInfoDetail.AppointInfoDetailActivity;
import com.brarotra.dahe.MVP.Activity.MailList.MailListBean;
import com.brarotra.dahe.MVP.Activity.MailList.MailListPickActivity;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Utils.NXGlideUtils.NXGlide;
import com.brarotra.dahe.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 自定义一个GridView的Adapter类
public class GridViewAdapterdetail extends BaseAdapter {
    private List<MailListBean> list;// 数据
    private Context context;// 上下文
    private int viewId;
    /**
     * In single mode the add tile is hidden once anything else is in the list; the flag is also
     * forwarded to the picker.
     */
    private boolean isSingleChecked = true;
    private boolean isEditable = true;
    /**
     * Only forwarded to the picker as an extra; this adapter never reads it otherwise.
     */
    private final String CLASS_TAG;
    private AppointInfoDetailActivity.OnCancelItemListener onCancelItemListener;

    // 末尾追加一个空条目，用作"添加"按钮
    public GridViewAdapterdetail(Context context, List<MailListBean> list, int viewId, boolean isSingleChecked,
                                 String class_tag, AppointInfoDetailActivity.OnCancelItemListener onCancelItemListener, boolean isEditable) {
        this.CLASS_TAG = class_tag;
        this.context = context;
        this.list = list;
        this.viewId = viewId;
        this.isSingleChecked = isSingleChecked;
        this.onCancelItemListener = onCancelItemListener;
        // The list is kept by reference, so this blank entry is also added to the caller's list
        // object.
        this.list.add(new MailListBean());
        this.isEditable = isEditable;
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // 为View指定ViewHold
        if (view == null) {
            view = LayoutInflater.from(context).inflate(viewId, null);
            viewHolder = new ViewHolder();
            viewHolder.llmore = (LinearLayout) view.findViewById(R.id.ll_more);
            viewHolder.llpeople = (LinearLayout) view.findViewById(R.id.ll_people);
            viewHolder.PepoleImg = (ImageView) view.findViewById(R.id.iv_picture);

            viewHolder.PepoleName = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The type of the entry decides which of the two layouts inside the cell is shown, so
        // every branch must set both visibilities on recycled views.
        final MailListBean item = list.get(i);

        if (item.getMAIL_TYPE() == 0) {
            // Example in single mode: [tile] has size 1, so the tile stays visible; [person, tile]
            // has size 2, so the tile is hidden.
            if (isSingleChecked && list.size() > 1){
                viewHolder.llmore.setVisibility(View.GONE);
                viewHolder.llpeople.setVisibility(View.GONE);
            }else {
                viewHolder.llmore.setVisibility(View.VISIBLE);
                viewHolder.llpeople.setVisibility(View.GONE);
            }
            if (isEditable){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Only type-1 entries count as picks, so the trailing tile is not sent
                        // back to the picker as a selection.
                        List<MailListBean> checkedList = new ArrayList<>();
                        for (MailListBean mailListBean : list) {
                            if (mailListBean.getMAIL_TYPE() == 1) checkedList.add(mailListBean);
                        }
                        Intent intent = new Intent(context, MailListPickActivity.class);
                        intent.putExtra("status", 2);
                        intent.putExtra("isSingleChecked", isSingleChecked);
                        intent.putExtra("CLASS_TAG", CLASS_TAG);
                        // The ArrayList itself is Serializable, and its elements must be too for
                        // the extra to be written.
                        intent.putExtra("checked_datas", (Serializable) checkedList);
                        context.startActivity(intent);
                    }
                });
            }
        } else {
            viewHolder.llpeople.setVisibility(View.VISIBLE);
            viewHolder.llmore.setVisibility(View.GONE);
            viewHolder.PepoleName.setText(item.getAddress_title());
            NXGlide.loadHeadImg(ConstantValue.BaseURL1+item.getAddress_header(),viewHolder.PepoleImg);
            if (isEditable){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The captured item is removed, not the position, so the removal stays
                        // correct even if positions shifted after binding.
                        list.remove(item);
                        // If the removal empties the list, a blank entry is put back so the grid
                        // still has the add tile.
                        if (list.size() == 0) list.add(new MailListBean());
                        notifyDataSetChanged();
                        if (onCancelItemListener != null) onCancelItemListener.onCancel();
                    }
                });
            }

        }

        return view;
    }

    /**
     * Marks every incoming entry as a pick, then either refills the existing list object in place
     * or adopts the given one, and finally appends the blank add tile.
     */
    public void setList(List<MailListBean> list) {
        for (MailListBean mailListBean : list) {
            mailListBean.setMAIL_TYPE(1);
        }
        if (this.list != null) {
            this.list.clear();
            this.list.addAll(list);
        } else {
            this.list = list;
        }
        this.list.add(new MailListBean());
        notifyDataSetChanged();
    }

    /**
     * Joins the address ids of type-1 entries with commas, for example ids 3 and 7 give "3,7". The
     * function returns an empty string when nothing is picked.
     */
    public String getPickedList(){
        String pickedList = "";
        for (MailListBean mailListBean : list) {
            if (mailListBean.getMAIL_TYPE() == 1) {
                if (!StringUtil.isEmpty(pickedList)) pickedList += "," + mailListBean.getAddress_id();
                else pickedList += mailListBean.getAddress_id();
            }
        }
        return pickedList;
    }

    public class ViewHolder {
        public ImageView PepoleImg;
        public TextView PepoleName;
        public LinearLayout llmore ;
        public LinearLayout llpeople ;
    }
}
