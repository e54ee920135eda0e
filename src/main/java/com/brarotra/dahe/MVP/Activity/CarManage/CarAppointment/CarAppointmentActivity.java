/*
 * Shows one car's booking table for a date and lets the user tick free time slots to book.
 * initView builds the header views and a list whose footer holds the next button. initData reads
 * car_id and reservation_date from the launching intent and asks CarAppointmentPresent for the
 * details. Those come back through setListData, which fills the header and hands the rows to
 * CarAppointmentAdapter. The adapter reports the ticked-slot count, so the footer button is
 * enabled only while at least one slot is ticked. EventBus events reload the table after the car
 * is edited, or close the screen after it is deleted.
 */
package com.brarotra.dahe.MVP.Activity.CarManage.CarAppointment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.brarotra.dahe.MVP.Activity.CarManage.AddOrUpdateCar.AddOrUpdateCarActivity;
import com.brarotra.dahe.MVP.Activity.CarManage.AppointInfoDetail.AppointInfoDetailActivity;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.Event.CarDeleteEvent;
import com.brarotra.dahe.MVP.Event.CarUpdateEvent;
import com.brarotra.dahe.R;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarAppointmentActivity extends EduActivity<CarAppointmentPresent> implements CarAppointmentView {

    private Button mBtnCarNext;
    private ListView mLvDateList;
    /**
     * Rows of the table: null until the first response arrives, then replaced by setListData.
     */
    private List<CarAppointmentBean.DataBean.ListBean> formDatas;
    private CarAppointmentAdapter mAdapter;
    /**
     * Footer inflated in initView that holds mBtnCarNext, so the button sits after the last date
     * row.
     */
    private View footerView;
    private TextView mTvCarName;
    private TextView mTvCarNum;
    private TextView mTvCarInfo;
    private ImageView mIvCarPic;
    private RequestManager glideRequest;
    private String car_id;
    private String reservation_date;
    private ImageView mIvEditCar;
    private String reservation_id;

    @Override
    protected void initData() {

        // formDatas is still null here, so the adapter starts with zero rows (getCount returns 0)
        // until setListData supplies the list.
        mAdapter = new CarAppointmentAdapter(CarAppointmentActivity.this, formDatas);
        mLvDateList.setAdapter(mAdapter);
        Intent intent = getIntent();
        car_id = intent.getStringExtra("car_id");
        reservation_date = intent.getStringExtra("reservation_date");
        // The adapter needs the car id for taps on the user's own bookings.
        mAdapter.setCar_id(car_id);
        mPresenter.getCarAppointDetail(car_id,reservation_date);
        glideRequest = Glide.with(this);
    }

    @Override
    protected void initListener() {
        EventBus.getDefault().register(this);
        mBtnCarNext.setOnClickListener(this);
        mIvEditCar.setOnClickListener(this);
        // This uses mAdapter, so initData must already have run. The count is the total of ticked
        // slots over all dates: 0 greys out and disables next, and 1 or more enables it with the
        // orange style.
        mAdapter.setOnRangeChangeLintener(new CarAppointmentAdapter.OnRangeChangeLintener() {
            @Override
            public void onRangeChange(int num) {
                if(num<=0){
                    mBtnCarNext.setBackgroundResource(R.drawable.btn_circle_normal_gray);
                    mBtnCarNext.setEnabled(false);
                }else{
                    mBtnCarNext.setEnabled(true);
                    mBtnCarNext.setBackgroundResource(R.drawable.btn_circle_orange_selector);
                }

            }
        });


    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in initListener, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_date_form;
    }

    @Override
    public void initView() {
        footerView = View.inflate(CarAppointmentActivity.this, R.layout.car_appoint_footer, null);
        mBtnCarNext = footerView.findViewById(R.id.btn_car_next);
        mLvDateList = (ListView) findViewById(R.id.lv_date_list);
        mTvCarName = (TextView) findViewById(R.id.tv_car_name);
        mTvCarNum = (TextView) findViewById(R.id.tv_car_num);
        mTvCarInfo = (TextView) findViewById(R.id.tv_car_info);
        mIvCarPic = (ImageView) findViewById(R.id.iv_car_pic);
        mIvEditCar = (ImageView) findViewById(R.id.iv_edit_car);
        mLvDateList.addFooterView(footerView);
    }

    @Override
    protected void initHeadData() {
        ((TextView) findViewById(R.id.tv_title)).setText("车辆预约");

    }


    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_car_next:
                // Ticked slots come back by date and then by period, and each one carries the date
                // stamped on it by the adapter's setData.
                List<CarAppointmentBean.DataBean.ListBean.RangesBean> ranges = mAdapter.getCheckedRanges();
                Intent intent = new Intent(CarAppointmentActivity.this, AppointInfoDetailActivity.class);
                intent.putExtra("car_id", car_id);
                intent.putExtra("reservation_id", reservation_id);
                // getCheckedRanges builds an ArrayList, which implements Serializable, so the cast
                // holds for the extra.
                intent.putExtra("usedTime", (Serializable) ranges);
                startActivity(intent);
                break;
            case R.id.iv_edit_car:
                Intent intentEdit = new Intent(CarAppointmentActivity.this, AddOrUpdateCarActivity.class);
                intentEdit.putExtra("car_id", car_id);
                startActivity(intentEdit);
                break;
        }
    }

    @Override
    public void setListData(CarAppointmentBean carAppointmentBean) {
        mTvCarName.setText(carAppointmentBean.getData().getName());
        mTvCarNum.setText(carAppointmentBean.getData().getCode());
        // Joins weight and seat count, for example weight 5 and people 2 give "5T/2人".
        mTvCarInfo.setText(carAppointmentBean.getData().getWeight()+"T/"+carAppointmentBean.getData().getPeople()+"人");
        glideRequest
                .load(ConstantValue.BaseURL + carAppointmentBean.getData().getPic())
                .placeholder(R.drawable.default_image_loading)
                .into(mIvCarPic);
        // Only the exact string "1" shows the edit icon; null or any other value hides it.
        if("1".equals(carAppointmentBean.getData().getUser_permission())){
            mIvEditCar.setVisibility(View.VISIBLE);
        }else{
            mIvEditCar.setVisibility(View.GONE);
        }
        formDatas = carAppointmentBean.getData().getList();
        mAdapter.setData(formDatas);

        // The new beans replace the old ones, so the button is reset to grey and disabled; the
        // range listener turns it back on at the first tick.
        mBtnCarNext.setBackgroundResource(R.drawable.btn_circle_normal_gray);
        mBtnCarNext.setEnabled(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarUpdateEvent(CarUpdateEvent event) {
        // Reloads the same car and date so the header and slots reflect the edit.
        if (event.isUpdate) {
            mPresenter.getCarAppointDetail(car_id,reservation_date);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCarEvent(CarDeleteEvent event) {
        // Returns RESULT_OK with an empty intent so the caller knows the car is gone, then closes.
        if (event.delete) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
