/*
 * Shows a date-filtered list of cars that can be reserved. The header date label drives every
 * fetch: the presenter returns a bean that fills the adapter, and tapping a row opens the
 * appointment screen for that car and date. The list is refetched on resume, when a date is
 * picked, when the today button is tapped and when the add-car screen returns OK. initView builds
 * the date picker and, through getNowDate, the shared formatter mSdf that the today button later
 * reuses, so initView must run before any click is handled.
 */
package com.brarotra.dahe.MVP.Activity.CarManage;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nx.commonlibrary.Utils.StringUtil;
import com.nx.viewlibrary.customlistview.RefreshListView;
import com.brarotra.dahe.MVP.Activity.CarManage.AddOrUpdateCar.AddOrUpdateCarActivity;
import com.brarotra.dahe.MVP.Activity.CarManage.CarAppointment.CarAppointmentActivity;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.UI.Calendar.CustomDatePicker;
import com.brarotra.dahe.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CarListActivity extends EduActivity<CarListPrensenter> implements CarListView {

    private TextView mTvDate;
    private ImageView mIvArrowsDown;
    private RefreshListView mLvCar;
    private CustomDatePicker customDatePicker;
    private SimpleDateFormat mSdf;
    private CarListAdapter carListAdapter;
    private TextView mTvAddCar;
    /**
     * Request code passed when opening the add-car screen.
     */
    private static int reqCode = 100;
    /**
     * Reservation date reported by the last server response; goCarAppointment falls back to the
     * header label while this is empty.
     */
    private String date;
    private TextView mTvDateCurrent;
    private View headView;
    private LayoutInflater inflater;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_list;
    }

    @Override
    public void initView() {
        inflater = LayoutInflater.from(this);
        // The date controls live in a header inflated with no parent and added to the list, so
        // they scroll with the rows rather than sitting in the activity layout.
        headView = inflater.inflate(R.layout.head_car_list,null);
        mTvDate = (TextView) headView.findViewById(R.id.tv_date);
        mTvDateCurrent = (TextView) headView.findViewById(R.id.iv_date_current);
        mIvArrowsDown = (ImageView) headView.findViewById(R.id.iv_arrows_down);
        mLvCar = (RefreshListView) findViewById(R.id.lv_car);
        // This button gets no click listener until setListData sees user permission "1".
        mTvAddCar = (TextView) findViewById(R.id.tv_finish);
        mLvCar.addHeaderView(headView);
        mLvCar.setHeadAndFoot(false,false);
        initDatePicker();
    }

    @Override
    protected void initHeadData() {
        setText(R.id.tv_title, "车辆预约");
    }

    @Override
    protected void initData() {
        carListAdapter = new CarListAdapter(this, null, R.layout.item_car_list,this);
        mLvCar.setAdapter(carListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume with whatever date the header shows, so the list also refreshes
        // when the user comes back from the add or appointment screens.
        mPresenter.getListData(mTvDate.getText().toString());
    }

    @Override
    protected void initListener() {
        mTvDate.setOnClickListener(this);
        mTvDateCurrent.setOnClickListener(this);

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_date:
                customDatePicker.show(mTvDate.getText().toString());
                // Turns the arrow to point up while the picker is open; handleDismiss rotates it
                // back from 180 to 0.
                ObjectAnimator anim = ObjectAnimator.ofFloat(mIvArrowsDown, "rotation", 0.0f, 180.0f);
                anim.setDuration(500);
                anim.start();
                break;
            case R.id.iv_date_current:
                // mSdf was created in getNowDate during initView; its "yyyy-MM-dd HH:mm" output is
                // cut at the space to keep only the date part.
                String format = mSdf.format(new Date());
                mTvDate.setText(format.split(" ")[0]);
                mTvDateCurrent.setVisibility(View.GONE);
                mPresenter.getListData(mTvDate.getText().toString());
                break;
            case R.id.tv_finish:
                Intent intent = new Intent(this, AddOrUpdateCarActivity.class);
                startActivityForResult(intent,reqCode);
                break;
        }
    }

    @Override
    public void setListData(CarListBean carListBean) {
        date = carListBean.getData().getReservation_date();
        //只有权限为1的用户可以添加车辆
        String user_permission = carListBean.getData().getUser_permission();
        // Any other permission, including null, leaves the button unchanged; calling equals on the
        // literal avoids a null check.
        if ("1".equals(user_permission)) {
            mTvAddCar.setText("添加");
            mTvAddCar.setTextSize(14);
            mTvAddCar.setTextColor(getResources().getColor(R.color.orange_5c2e));
            mTvAddCar.setOnClickListener(this);
        }
        List<CarListBean.DataBean.ListBean> list = carListBean.getData().getList();
        carListAdapter.setData(list);
    }

    @Override
    public void showEmptyData() {
    }

    @Override
    public void goCarAppointment(String car_id) {
        // Before the first response arrives, or if the server sent no date, the date shown in the
        // header is used instead.
        if (StringUtil.isEmpty(date)){
            date = mTvDate.getText().toString();
        }
        Intent intent = new Intent(this,CarAppointmentActivity.class);
        intent.putExtra("car_id",car_id);
        intent.putExtra("reservation_date", date);
        startActivity(intent);
    }

    private String getNowDate(){
        // Besides returning today's date, this sets the shared mSdf field that the today button
        // depends on.
        mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return mSdf.format(new Date()).split(" ")[0];
    }

    private void initDatePicker() {
        mTvDate.setText(getNowDate());
        mTvDateCurrent.setVisibility(View.GONE);
        // The range starts at midnight today, so earlier dates cannot be picked. handle keeps the
        // part of the picked time before the first space, shows the today button only when that
        // date differs from today, and reloads the list for it.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                mTvDate.setText(time.split(" ")[0]);
                if (time.split(" ")[0].equals(getNowDate())){
                    mTvDateCurrent.setVisibility(View.GONE);
                }else {
                    mTvDateCurrent.setVisibility(View.VISIBLE);
                }
                mPresenter.getListData(time.split(" ")[0]);
            }
            @Override
            public void handleDismiss() {
                ObjectAnimator anim = ObjectAnimator.ofFloat(mIvArrowsDown, "rotation", 180.0f, 0.0f);
                anim.setDuration(500);
                anim.start();
            }
        }, getNowDate() + " 00:00"/* 开始日期 */, "2099-12-31 23:59" /* 结束日期 */);
        // 不显示时和分
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true); // 允许循环滚动
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads the list for the current header date; requestCode is not checked.
        if (Activity.RESULT_OK == resultCode){
            mPresenter.getListData(mTvDate.getText().toString());
        }
    }
}
