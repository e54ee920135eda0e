/*
 * Binds each reservation row to the item layout: title, floor, room and date texts, an action
 * strip and three click handlers. The action strip is visible only for unfinished reservations on
 * the started tab. Tapping the row opens the reservation detail screen, and the update button
 * opens the booking screen for the same room and reservation. The cancel button hands the
 * reservation id to the listener set by the activity. The type field must be set before rows bind,
 * since both the strip and the detail screen's edit mode depend on it.
 */
package com.brarotra.dahe.MVP.Activity.MineMetting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.nx.commonlibrary.BaseAdapter.CommonAdapter;
import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeetingAppointInfoDetail.MeetingAppointInfoDetailActivity;
import com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeetingHaveAppointedDetail.MeetingHaveAppointedDetailActivity;
import com.brarotra.dahe.R;

import java.util.List;

public class MineMettingAdapter extends CommonAdapter<MineMettingBean.DataBean.ListBean> {

    /**
     * Tab type as an int, 1 or 2 as set by the activity. It stays 0 until setType is called, and a
     * type of 0 hides the action strip.
     */
    private int type;
    private OnDeleteAppointmentListener mOnDeleteAppointmentListener;

    public void setOnDeleteAppointmentListener(OnDeleteAppointmentListener onDeleteAppointmentListener) {
        mOnDeleteAppointmentListener = onDeleteAppointmentListener;
    }

    public MineMettingAdapter(Context context, List<MineMettingBean.DataBean.ListBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void convert(int position, ViewHolder helper, MineMettingBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_mine_metting_title,item.getMeeting_title());//会议标题
        helper.setText(R.id.tv_mine_metting_floor,item.getFloor());//楼层
        helper.setText(R.id.tv_mine_metting_room,item.getName());//房间
        helper.setText(R.id.tv_mine_metting_time,item.getDate());//时间
            // The strip is visible only when type is 1 and is_complete is the string "0". For
            // example, type 1 with is_complete "1" hides it, and so does any row of type 2.
            if (type == 2) {
                helper.setVisibility(R.id.ll_mine_metting_isupandcancel, View.GONE);
            } else {
                if ("0".equals(item.getIs_complete()) && type == 1) {
                    helper.setVisibility(R.id.ll_mine_metting_isupandcancel, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.ll_mine_metting_isupandcancel, View.GONE);
                }
            }

        Button update = (Button) helper.getView(R.id.btn_mine_metting_update);
        Button cancle = (Button) helper.getView(R.id.btn_mine_metting_cancel);
        // Listeners are set again each time a row binds, so a recycled view refers to the item it
        // currently shows.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context ,MeetingHaveAppointedDetailActivity.class);
                intent.putExtra("reservation_id",""+item.getReservation_id());
                intent.putExtra("room_id",""+item.getRoom_id());
                intent.putExtra("room_name",item.getName());
                intent.putExtra("title","预约详情");

                // Same rule as the strip: edit_type "1" for an unfinished row on the started tab,
                // otherwise "2".
                if ("0".equals(item.getIs_complete()) && type == 1) {
                    intent.putExtra("edit_type","1");
                } else {
                    intent.putExtra("edit_type","2");
                }
                context.startActivity(intent);
            }
        });
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context ,MeetingAppointInfoDetailActivity.class);
                intent.putExtra("room_id",""+item.getRoom_id());
                intent.putExtra("reservation_id",""+item.getReservation_id());
                intent.putExtra("room_name",item.getName());
                intent.putExtra("title","预约会议室");
                context.startActivity(intent);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the cancel tap does nothing.
                if (mOnDeleteAppointmentListener != null) {
                    mOnDeleteAppointmentListener.deleteAppointment(String.valueOf(item.getReservation_id()));
                }
            }
        });
    }
    interface OnDeleteAppointmentListener {
        void deleteAppointment(String reservation_id);
    }
}
