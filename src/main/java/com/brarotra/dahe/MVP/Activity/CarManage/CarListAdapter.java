/*
 * Binds each car row: name, plate code, a combined weight and people line, an image loaded from
 * the base URL plus the item's picture path, and a status badge. Status "0" and "1" share the
 * normal color and background but use different labels, while any other value, including null,
 * gets the full label in gray. A click on any row passes the car id to the CarListView given at
 * construction, and the activity uses it to open the appointment screen.
 */
package com.brarotra.dahe.MVP.Activity.CarManage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nx.commonlibrary.BaseAdapter.CommonAdapter;
import com.nx.commonlibrary.BaseAdapter.ViewHolder;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Utils.NXGlideUtils.NXGlide;
import com.brarotra.dahe.R;

import java.util.List;

public class CarListAdapter extends CommonAdapter<CarListBean.DataBean.ListBean> {
    private CarListView carListView;
    public CarListAdapter(Context context, List<CarListBean.DataBean.ListBean> datas, int itemLayoutId,CarListView carListView) {
        super(context, datas, itemLayoutId);
        this.carListView = carListView;
    }

    @Override
    public void convert(int position, ViewHolder helper, final CarListBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_car_name,item.getName());
        helper.setText(R.id.tv_car_num,item.getCode());
        // For weight 5 and people 2 this shows "5T/2人".
        helper.setText(R.id.tv_car_weight_people,item.getWeight()+"T/"+item.getPeople()+"人");
        ImageView carImgView = (ImageView) helper.getView(R.id.car_img);
        NXGlide.loadRectImg(ConstantValue.BaseURL+item.getPic(),carImgView);
        String status = item.getStatus();

        TextView tvChild = (TextView) helper.getView(R.id.tv_child);
        final View convertView = helper.getConvertView();
        if ("0".equals(status)){
            tvChild.setTextColor(context.getResources().getColor(R.color.main_color_two));
            tvChild.setText("空闲中");
            tvChild.setBackgroundResource(R.drawable.bg_car_form_nol);
            convertView.setEnabled(true);
        }else if ("1".equals(status)){
            tvChild.setTextColor(context.getResources().getColor(R.color.main_color_two));
            tvChild.setText("未约满");
            tvChild.setBackgroundResource(R.drawable.bg_car_form_nol);
            convertView.setEnabled(true);
        }else {
            tvChild.setText("已约满");
            tvChild.setTextColor(context.getResources().getColor(R.color.text_666666));
            tvChild.setBackgroundResource(R.drawable.bg_car_form_used);
            convertView.setEnabled(true);
        }

        // A fresh listener is attached on every bind, so a recycled row view always reports the
        // car it currently shows; item is final so the listener can capture it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carListView.goCarAppointment(item.getCar_id());
            }
        });
    }

}
