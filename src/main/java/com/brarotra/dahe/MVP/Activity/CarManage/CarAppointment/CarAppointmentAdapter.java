/*
 * Draws one list row per date, each holding a date label and an equally wide cell per time slot,
 * styled and made clickable according to the slot's status string. Tapping a free slot toggles a
 * checked flag kept on its bean. Every bean is then recounted and the total goes to the registered
 * OnRangeChangeLintener. Booked and in-use slots open detail screens instead. setData installs the
 * rows and stamps each slot with its row's date, and getCheckedRanges later collects the ticked
 * slots for the next screen. Because the ticks live in the beans, they survive redraws until
 * setData replaces the list.
 */
package com.brarotra.dahe.MVP.Activity.CarManage.CarAppointment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nx.commonlibrary.Utils.StringUtil;
import com.brarotra.dahe.MVP.Activity.CarManage.AppointInfoDetail.AppointInfoDetailActivity;
import com.brarotra.dahe.MVP.Activity.CarManage.HaveAppointedDetail.HaveAppointedDetailActivity;
import com.brarotra.dahe.R;

import java.util.ArrayList;
import java.util.List;

public class CarAppointmentAdapter extends BaseAdapter {

    private Context mContext;
    private List<CarAppointmentBean.DataBean.ListBean> data;
    /**
     * Used only as the car_id extra when a status "1" slot is tapped; set through setCar_id.
     */
    private String car_id;

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public void setOnRangeChangeLintener(OnRangeChangeLintener onRangeChangeLintener) {
        mOnRangeChangeLintener = onRangeChangeLintener;
    }

    // 设置选中个数监听器
    private OnRangeChangeLintener mOnRangeChangeLintener;

    public CarAppointmentAdapter(Context context, List<CarAppointmentBean.DataBean.ListBean> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, which is the state before setData is first called.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read from data directly, never through getItem or getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call rather than reusing convertView, so the slot cells
        // added below never pile up on a recycled row.
        View itemView = View.inflate(mContext, R.layout.item_car_dateform, null);
        TextView tv_date = (TextView) itemView.findViewById(R.id.tv_date);
        LinearLayout ll_item_date_form = (LinearLayout) itemView.findViewById(R.id.ll_item_date_form);
        ll_item_date_form.setOrientation(LinearLayout.HORIZONTAL);
        ll_item_date_form.setGravity(Gravity.CENTER_VERTICAL);

        tv_date.setText(data.get(position).getRes_date());
        List<CarAppointmentBean.DataBean.ListBean.RangesBean> itemData = data.get(position).getRanges();
        for (final CarAppointmentBean.DataBean.ListBean.RangesBean bean : itemData) {
            View childView = View.inflate(mContext, R.layout.item_form_button, null);
            // Width 0 with weight 1 splits the row equally; for example, four slots each get a
            // quarter.
            childView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

            ll_item_date_form.addView(childView);
            final TextView tv_child = (TextView) childView.findViewById(R.id.tv_child);
            // Status "0" is selectable, "1" opens the appointment detail, "2" and "3" open the
            // booked detail, and any other value is drawn grey with no click.
            switch (bean.getStatus()) {
                case "0":
                    tv_child.setText(bean.getRes_period_name());
                    // A redrawn row shows the tick its bean still holds.
                    if (bean.isChecked()) {
                        tv_child.setBackgroundResource(R.drawable.bg_car_form_checked);
                        tv_child.setTextColor(Color.WHITE);
                    }
                    tv_child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The flag on the bean is what counts; the cell styling only follows
                            // it.
                            bean.setChecked(!bean.isChecked());
                            if (bean.isChecked()) {
                                tv_child.setBackgroundResource(R.drawable.bg_car_form_checked);
                                tv_child.setTextColor(Color.WHITE);
                            } else {
                                tv_child.setBackgroundResource(R.drawable.bg_car_form_nol);
                                tv_child.setTextColor(mContext.getResources().getColor(R.color.main_color_two));
                            }
                            if (mOnRangeChangeLintener != null) {
                                // Recounts every slot of every date rather than keeping a running
                                // total, so the number stays right across redraws. For example,
                                // two ticks on one date and one on another give 3.
                                int num = 0;
                                for (CarAppointmentBean.DataBean.ListBean checkedBean : data) {
                                    for (CarAppointmentBean.DataBean.ListBean.RangesBean checkedRange : checkedBean.getRanges()) {
                                        if (checkedRange.isChecked()) {
                                            num++;
                                        }
                                    }
                                }
                                mOnRangeChangeLintener.onRangeChange(num);
                            }
                        }
                    });
                    break;
                case "1"://已预订
                    tv_child.setText(bean.getRes_period_name() + "\n我已预订");
                    tv_child.setTextColor(mContext.getResources().getColor(R.color.mine_ff666666));
                    tv_child.setBackground(mContext.getResources().getDrawable(R.drawable.bg_car_form_used));
                    tv_child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the appointment detail with this adapter's car id and the
                            // slot's reservation id.
                            Intent intent = new Intent(mContext, AppointInfoDetailActivity.class);
                            intent.putExtra("car_id", car_id);
                            intent.putExtra("reservation_id", bean.getReservation_id());
                            mContext.startActivity(intent);
                        }
                    });
                    break;
                case "2":
                    tv_child.setText(bean.getRes_period_name() + "\n已预订");
                    tv_child.setTextColor(mContext.getResources().getColor(R.color.mine_ff666666));
                    tv_child.setBackground(mContext.getResources().getDrawable(R.drawable.bg_car_form_used));
                    tv_child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the booked detail by reservation id with edit_type "0"; case
                            // "3" does the same.
                            Intent intent = new Intent(mContext, HaveAppointedDetailActivity.class);
                            intent.putExtra("reservation_id", bean.getReservation_id());
                            intent.putExtra("edit_type", "0");
                            mContext.startActivity(intent);
                        }
                    });
                    break;
                case "3":
                    tv_child.setText(bean.getRes_period_name() + "\n使用中");
                    tv_child.setTextColor(mContext.getResources().getColor(R.color.mine_ff666666));
                    tv_child.setBackground(mContext.getResources().getDrawable(R.drawable.bg_car_form_used));
                    tv_child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, HaveAppointedDetailActivity.class);
                            intent.putExtra("reservation_id", bean.getReservation_id());
                            intent.putExtra("edit_type", "0");
                            mContext.startActivity(intent);
                        }
                    });
                    break;
                default:
                    // Unknown statuses get the used style and no click listener, so they can never
                    // be ticked.
                    tv_child.setBackground(mContext.getResources().getDrawable(R.drawable.bg_car_form_used));
                    tv_child.setTextColor(mContext.getResources().getColor(R.color.mine_ff666666));
                    tv_child.setText(bean.getRes_period_name());
                    break;

            }
        }
        return itemView;
    }

    /**
     * Receives the total ticked count after each toggle; the activity uses it to enable the next
     * button.
     */
    interface OnRangeChangeLintener {
        void onRangeChange(int num);
    }

    /**
     * Walks rows and then slots in order, so results come out by date and then by period. An empty
     * result means nothing is ticked.
     */
    public List<CarAppointmentBean.DataBean.ListBean.RangesBean> getCheckedRanges() {
        List<CarAppointmentBean.DataBean.ListBean.RangesBean> checkedList = new ArrayList<>();
        for (CarAppointmentBean.DataBean.ListBean bean : data) {
            for (CarAppointmentBean.DataBean.ListBean.RangesBean range : bean.getRanges()) {
                if (range.isChecked()) {
                    checkedList.add(range);
                }
            }
        }
        return checkedList;
    }

    void setData(List<CarAppointmentBean.DataBean.ListBean> data) {
        this.data = data;
        // Each slot gets its row's date, so it still carries that date once handed on its own to
        // the next screen.
        if(!StringUtil.isEmpty(data)){
            for (CarAppointmentBean.DataBean.ListBean bean : this.data) {
                String date = bean.getRes_date();
                for (CarAppointmentBean.DataBean.ListBean.RangesBean range : bean.getRanges()) {
                    range.setDate(date);
                }
            }
        }

        // Redraws every row from the new beans, which also drops any cells drawn for the old list.
        notifyDataSetChanged();
    }


    class MyHolder {
        private TextView tv_date;
        private LinearLayout ll_item_date_form;
    }

}
