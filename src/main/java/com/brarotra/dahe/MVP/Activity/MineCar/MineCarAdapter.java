/*
 * Binds each reservation row in the car list: picture, name, code, load and seat text, and date,
 * plus the row's click handlers. The type set by the activity and each item's completion flag
 * together decide two things: whether the row shows its edit and cancel buttons, and whether its
 * detail screen opens as editable. Tapping a row or its edit button starts a detail activity with
 * the reservation and car ids. The cancel button only reports the reservation id back through
 * OnDeleteAppointmentListener.
 */
package com.brarotra.dahe.MVP.Activity.MineCar;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nx.commonlibrary.BaseAdapter.CommonAdapter;
import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.brarotra.dahe.MVP.Activity.CarManage.AppointInfoDetail.AppointInfoDetailActivity;
import com.brarotra.dahe.MVP.Activity.CarManage.HaveAppointedDetail.HaveAppointedDetailActivity;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Utils.NXGlideUtils.NXGlide;
import com.brarotra.dahe.R;

import java.util.List;

public class MineCarAdapter extends CommonAdapter<MineCarBean.DataBean.ListBean> {

    /**
     * Current tab. setType does not redraw rows, so a change shows only when the next data update
     * rebinds them.
     */
    private String type = "1";
    public MineCarAdapter(Context context, List<MineCarBean.DataBean.ListBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Lets the activity own the cancel flow; the adapter passes only the reservation id, as a
     * string.
     */
    interface OnDeleteAppointmentListener {
        void deleteAppointment(String reservation_id);
    }
    private OnDeleteAppointmentListener mOnDeleteAppointmentListener;
    public void setOnDeleteAppointmentListener(OnDeleteAppointmentListener onDeleteAppointmentListener) {
        mOnDeleteAppointmentListener = onDeleteAppointmentListener;
    }
    @Override
    public void convert(int position, ViewHolder helper, final MineCarBean.DataBean.ListBean item) {
        ImageView view = helper.getView(R.id.iv_mine_car_picture);
        //图片
        NXGlide.loadRectImg(ConstantValue.BaseURL+item.getPic(),view);
        helper.setText(R.id.tv_mine_car_name,item.getName());
        helper.setText(R.id.tv_mine_car_num,item.getCode());
        // Joins weight and people, so a weight of 5 and 2 people show as "5T/2人".
        helper.setText(R.id.tv_mine_car_load_personnum,item.getWeight()+"T/"+item.getPeople()+"人");
        LinearLayout ll_mine_car_isupandcancel = helper.getView(R.id.ll_mine_car_isupandcancel);
        helper.setText(R.id.tv_mine_car_time,item.getDate());
        // Appending "" turns the completion flag into text whatever its type, so 0 and "0" both
        // match. The buttons show only for an unfinished item on type "1". GONE is set in every
        // other case, so a reused row never keeps a previous item's visible buttons.
        if("0".equals(item.getIs_complete()+"") && "1".equals(type)){//0 ：未完成 1 ：完成
            ll_mine_car_isupandcancel.setVisibility(View.VISIBLE);
        }else{
            ll_mine_car_isupandcancel.setVisibility(View.GONE);
        }
        Button update = helper.getView(R.id.btn_mine_car_update);
        Button cancle = helper.getView(R.id.btn_mine_car_cancel);
        // Handlers are set again on every bind so that clicks on a reused row act on the current
        // item.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HaveAppointedDetailActivity.class);
                intent.putExtra("reservation_id",""+item.getReservation_id());
                intent.putExtra("car_id",item.getCar_id());
                // Same test as the button bar, so the detail screen is editable exactly when the
                // edit and cancel buttons are visible.
                if("0".equals(item.getIs_complete()+"") && "1".equals(type)){
                    //可以被编辑
                    intent.putExtra("edit_type","1");
                }else{
                    //不可以被编辑
                    intent.putExtra("edit_type","0");
                }
                context.startActivity(intent);
            }
        });
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //编辑预约
                Intent intent = new Intent(context, AppointInfoDetailActivity.class);
                intent.putExtra("reservation_id",""+item.getReservation_id());
                intent.putExtra("car_id",item.getCar_id());
                context.startActivity(intent);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消预约
                if(mOnDeleteAppointmentListener!=null){
                    mOnDeleteAppointmentListener.deleteAppointment(String.valueOf(item.getReservation_id()));
                }
            }

        });

    }
}
