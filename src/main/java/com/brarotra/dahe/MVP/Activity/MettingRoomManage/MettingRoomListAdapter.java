/*
 * Binds each meeting room row: its name, its location as building plus floor plus the floor
 * suffix, and a status badge. Status "0" shows the free text and "1" the partly-booked text, both
 * in the main color. Any other value, including null, shows the fully-booked text in grey. Every
 * row stays enabled, and a tap sends the room id to the view's goRoomAppointment.
 */
package com.brarotra.dahe.MVP.Activity.MettingRoomManage;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nx.commonlibrary.BaseAdapter.CommonAdapter;
import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.brarotra.dahe.R;

import java.util.List;

public class MettingRoomListAdapter extends CommonAdapter<MettingRoomListBean.DataBean.ListBean> {

    private MettingRoomListView roomView;

    public MettingRoomListAdapter(Context context, List datas, int itemLayoutId, MettingRoomListView mettingRoomListView) {
        super(context, datas, itemLayoutId);
        roomView = mettingRoomListView;
    }

    @Override
    public void convert(int position, ViewHolder helper, final MettingRoomListBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_room_name, item.getName());
        // Building B and floor 5 give "B5层".
        helper.setText(R.id.tv_room_address, item.getBuilding() + item.getFloor() + "层");
        String status = item.getStatus();
        TextView mTvStatus = (TextView) helper.getView(R.id.tv_status);
        View convertView = helper.getConvertView();
        // The string status is matched with "0".equals, so a null status falls through to the
        // fully-booked branch.
        if ("0".equals(status)) {
            mTvStatus.setTextColor(context.getResources().getColor(R.color.main_color_two));
            mTvStatus.setText("空闲中");
            mTvStatus.setBackgroundResource(R.drawable.bg_car_form_nol);
            convertView.setEnabled(true);
        } else if ("1".equals(status)) {
            mTvStatus.setTextColor(context.getResources().getColor(R.color.main_color_two));
            mTvStatus.setText("未约满");
            mTvStatus.setBackgroundResource(R.drawable.bg_car_form_nol);
            convertView.setEnabled(true);
        } else {
            mTvStatus.setText("已约满");
            mTvStatus.setTextColor(context.getResources().getColor(R.color.text_666666));
            mTvStatus.setBackgroundResource(R.drawable.bg_car_form_used);
            // All three branches enable the row, so a fully-booked room can still be tapped.
            convertView.setEnabled(true);
        }
        // The listener is set again on each bind because rows are reused, so every tap reports the
        // room id of the item bound now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomView.goRoomAppointment(item.getRoom_id());
            }
        });
    }
}
