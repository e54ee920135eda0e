/*
 * Turns the room's slot data into list rows, where each row is laid out as a horizontal line of
 * equal-width cells and each cell is one time range. A cell's status decides both its look and
 * what a tap does. Status "0" toggles a check flag stored on the range bean and reports the new
 * total of checked cells through OnRangeChangeLintener. Status "1" opens the booking form for the
 * user's own reservation, statuses "2" and "3" open the booked-room detail screen, and any other
 * status is shown inactive. Room id, name and capacity are pushed in by the activity through
 * setters and copied into those intents, while getHeaderView and getHeaderId drive the sticky
 * headers.
 */
package com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeettingRoomAppointment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nx.commonlibrary.Utils.StringUtil;
import com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeetingAppointInfoDetail.MeetingAppointInfoDetailActivity;
import com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeetingHaveAppointedDetail.MeetingHaveAppointedDetailActivity;
import com.brarotra.dahe.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MeetingAppointAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
    private final Context context;
    /**
     * Holds the start position of each run of rows that share the same type. getSectionForPosition
     * and getPositionForSection search this array.
     */
    private int[] sectionIndices;
    /**
     * Holds the type value of the first row of each run, parallel to sectionIndices.
     */
    private String[] sectionHeaders;
    private List<MeetingAppointBean.DataBean.ListBean> datas;
    private OnRangeChangeLintener mOnRangeChangeLintener;
    private String room_id;
    private String room_name;
    /**
     * Capacity copied into the intent that a status "1" cell opens.
     */
    private int maxCount;

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setOnRangeChangeLintener(OnRangeChangeLintener onRangeChangeLintener) {
        mOnRangeChangeLintener = onRangeChangeLintener;
    }

    public MeetingAppointAdapter(Context context, List<MeetingAppointBean.DataBean.ListBean> datas) {
        this.context = context;
        sectionIndices = getSectionIndices();
        sectionHeaders = getSectionHeaders();
        this.datas = datas;
        // For a non-empty list, every range is stamped with its row's time_range through setDate,
        // so each picked range carries its own date label.
        if (!StringUtil.isEmpty(datas)) {
            for (MeetingAppointBean.DataBean.ListBean listBean : this.datas) {
                String date = listBean.getTime_range();
                for (MeetingAppointBean.DataBean.ListBean.RangesBean rangesBean : listBean.getRanges()) {
                    rangesBean.setDate(date);
                }
            }
        }
    }
    /**
     * Replaces the rows and triggers a redraw. Check flags arrive with the beans in the new list.
     */
    public void setDatas(List<MeetingAppointBean.DataBean.ListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There is one list item per row, not one per slot.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View itemView = View.inflate(context, R.layout.item_meeting_appointment, null);
        MeetingAppointBean.DataBean.ListBean data = datas.get(position);
        LinearLayout ll_meeting_appointment = (LinearLayout) itemView.findViewById(R.id.ll_meeting_appointment);
        // The container is set horizontal here so that the cells appended below line up side by
        // side, centred vertically.
        ll_meeting_appointment.setOrientation(LinearLayout.HORIZONTAL);
        ll_meeting_appointment.setGravity(Gravity.CENTER_VERTICAL);
        for (final MeetingAppointBean.DataBean.ListBean.RangesBean bean : data.getRanges()) {
            View childView = View.inflate(context, R.layout.item_form_button, null);
            // Width 0 with weight 1 gives every cell, and every blank added later, an equal share
            // of the row width.
            childView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            ll_meeting_appointment.addView(childView);
            final TextView tv_child = (TextView) childView.findViewById(R.id.tv_child);
            switch (bean.getStatus()) {
                case "0": //可选
                    // Colouring follows the bean's flag, so a redrawn row shows the same selection
                    // the user left.
                    if (bean.isChecked()) {
                        tv_child.setBackgroundResource(R.drawable.bg_car_form_checked);
                        tv_child.setTextColor(Color.WHITE);
                    } else {
                        tv_child.setBackgroundResource(R.drawable.bg_car_form_nol);
                        tv_child.setTextColor(context.getResources().getColor(R.color.main_color_two));
                    }
                    tv_child.setText(bean.getRes_period_name());
                    tv_child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The flag lives on the bean rather than the view, and both the count
                            // below and getCheckedRanges read it.
                            bean.setChecked(!bean.isChecked());
                            if (bean.isChecked()) {
                                tv_child.setBackgroundResource(R.drawable.bg_car_form_checked);
                                tv_child.setTextColor(Color.WHITE);
                            } else {
                                tv_child.setBackgroundResource(R.drawable.bg_car_form_nol);
                                tv_child.setTextColor(context.getResources().getColor(R.color.main_color_two));
                            }
                            //统计已勾选的时段数
                            int num=0;
                            // Recounts over every row instead of adjusting by one. For example,
                            // two checked cells in the first row and one in the third give 3.
                            for (MeetingAppointBean.DataBean.ListBean listBean : datas) {
                                for (MeetingAppointBean.DataBean.ListBean.RangesBean rangesBean : listBean.getRanges()) {
                                    if (rangesBean.isChecked()) {
                                       num++;
                                    }
                                }
                            }
                            // The listener must be set before the first tap, and the activity does
                            // this in initListener.
                            mOnRangeChangeLintener.onRangeChange(num);
                        }
                    });

                    break;
                case "1": //我已预订
                    tv_child.setText(bean.getRes_period_name() + "\n我已预订");
                    tv_child.setTextColor(context.getResources().getColor(R.color.mine_ff666666));
                    tv_child.setBackground(context.getResources().getDrawable(R.drawable.bg_car_form_used));
                    tv_child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the booking form for the user's own reservation by
                            // reservation_id, together with the room values set on the adapter.
                            Intent intent = new Intent(MeetingAppointAdapter.this.context, MeetingAppointInfoDetailActivity.class);
                            intent.putExtra("reservation_id", bean.getReservation_id());
                            intent.putExtra("room_id", room_id);
                            intent.putExtra("room_name", room_name);
                            intent.putExtra("maxCount", maxCount);
                            intent.putExtra("title", "预约会议室");
                            MeetingAppointAdapter.this.context.startActivity(intent);
                        }
                    });
                    break;
                case "2"://已预订
                    tv_child.setText(bean.getRes_period_name() + "\n已预订");
                    tv_child.setTextColor(context.getResources().getColor(R.color.mine_ff666666));
                    tv_child.setBackground(context.getResources().getDrawable(R.drawable.bg_car_form_used));
                    tv_child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                // Statuses "2" and "3" open the same detail screen with edit_type
                                // "2"; only the text label differs.
                                Intent intent=new Intent(MeetingAppointAdapter.this.context,MeetingHaveAppointedDetailActivity.class);
                                intent.putExtra("reservation_id",bean.getReservation_id());
                                intent.putExtra("room_name",room_name);
                                intent.putExtra("edit_type","2");
                                intent.putExtra("title","使用中的会议室");
                                MeetingAppointAdapter.this.context.startActivity(intent);

                        }
                    });
                    break;
                case "3": //使用中
                    tv_child.setText(bean.getRes_period_name() + "\n使用中");
                    tv_child.setTextColor(context.getResources().getColor(R.color.mine_ff666666));
                    tv_child.setBackground(context.getResources().getDrawable(R.drawable.bg_car_form_used));
                    tv_child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(MeetingAppointAdapter.this.context,MeetingHaveAppointedDetailActivity.class);
                            intent.putExtra("reservation_id",bean.getReservation_id());
                            intent.putExtra("room_name",room_name);
                            intent.putExtra("edit_type","2");
                            intent.putExtra("title","使用中的会议室");
                            MeetingAppointAdapter.this.context.startActivity(intent);
                        }
                    });
                    break;
                // Unknown statuses look like booked cells but get no click listener, so tapping
                // them does nothing.
                default:
                    tv_child.setBackground(context.getResources().getDrawable(R.drawable.bg_car_form_used));
                    tv_child.setTextColor(context.getResources().getColor(R.color.mine_ff666666));
                    tv_child.setText(bean.getRes_period_name());
                    break;

            }
        }
        // Shorter rows are padded with blanks to the second row's width (a single row to its own).
        for (int i = datas.get(Math.min(1, datas.size() - 1)).getRanges().size() - data.getRanges().size(); i > 0; i--) {
            View blankView = View.inflate(context, R.layout.blank_layout, null);
            blankView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            ll_meeting_appointment.addView(blankView);
        }
        return itemView;
    }

    @Override
    public Object[] getSections() {
        return sectionHeaders;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Out-of-range section indices are clamped. With indices {0, 3}, a request for section 5
        // returns 3 and a request for -1 returns 0.
        if (sectionIndex >= sectionIndices.length) {
            sectionIndex = sectionIndices.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return sectionIndices[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the last section that starts at or before position. With indices {0, 3},
        // position 2 stops at i = 1 and gives 0, while position 5 finishes the loop and gives 1.
        for (int i = 0; i < sectionIndices.length; i++) {
            if (position < sectionIndices[i]) {
                return i - 1;
            }
        }
        return sectionIndices.length - 1;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup viewGroup) {
        // Every header uses the same layout, whatever its position.
        View headerView = View.inflate(context, R.layout.header_meeting_pick_date, null);
        return headerView;
    }

    @Override
    public long getHeaderId(int i) {
        // Because && binds tighter than ?:, an index past the end of a non-empty list gives 0, and
        // a row with an empty type gives 2. Otherwise the row's type is parsed as an int, so type
        // "1" groups under header 1. Rows with equal ids share one sticky header.
        return datas != null && datas.size() > 0 && i >= datas.size() ? 0 : StringUtil.isEmpty(datas.get(i).getType()) ? 2 : Integer.parseInt(datas.get(i).getType());
    }

    private int[] getSectionIndices() {
        int[] sections = null;
        List<Integer> sectionIndices = new ArrayList<>();
        // Only a non-empty list whose first row has type "0" produces sections, and otherwise null
        // is returned. Each time the type differs from the previous row, that index starts a new
        // section, so types 0,0,1,1,1 give {0, 2}.
        if (!(datas == null || datas.size() <= 0 || !datas.get(0).getType().equals("0"))) {
            String lastType = datas.get(0).getType();
            sectionIndices.add(0);
            for (int i = 1; i < datas.size(); i++) {
                String type = datas.get(i).getType();
                if (!type.equals(lastType)) {
                    lastType = type;
                    sectionIndices.add(i);
                }
            }

            sections = new int[sectionIndices.size()];
            for (int i = 0; i < sectionIndices.size(); i++) {
                sections[i] = sectionIndices.get(i);
            }
        }

        return sections;
    }

    private String[] getSectionHeaders() {
        String[] sectionHeaders = null;
        // Reads the type at each section start. With indices {0, 2} over types 0,0,1,1,1 this
        // gives {"0", "1"}.
        if (!(datas == null || datas.size() <= 0 || !datas.get(0).getType().equals("0"))) {
            sectionHeaders = new String[sectionIndices.length];
            for (int i = 0; i < sectionIndices.length; i++) {
                sectionHeaders[i] = datas.get(sectionIndices[i]).getType();
            }
        }
        return sectionHeaders;
    }

    /**
     * The activity implements this to enable its Next button. num is the number of checked ranges
     * across all rows.
     */
    interface OnRangeChangeLintener {
        void onRangeChange(int num);
    }

    /**
     * Gathers checked ranges row by row, then range by range, and returns an empty list when
     * nothing is checked. The rows must already be set, since datas is iterated directly.
     */
    public List<MeetingAppointBean.DataBean.ListBean.RangesBean> getCheckedRanges() {
        List<MeetingAppointBean.DataBean.ListBean.RangesBean> chekedList = new ArrayList<>();
        for (MeetingAppointBean.DataBean.ListBean listBean : datas) {
            for (MeetingAppointBean.DataBean.ListBean.RangesBean rangesBean : listBean.getRanges()) {
                if (rangesBean.isChecked()) {
                    chekedList.add(rangesBean);
                }
            }
        }
        return chekedList;
    }
}
