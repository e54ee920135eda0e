/*
 * Lists meeting rooms for a chosen date and lets the user open a room to book it. A list header
 * holds the date text, a back-to-today label and an arrow. Tapping the date opens a date-only
 * picker that runs from today to the end of 2099, and each pick reloads the list through the
 * presenter. Results arrive in setListData, which stores the server's reservation date, may show
 * the add-room button and fills the adapter. Returning with RESULT_OK from the add-room or booking
 * screen reloads the list for the date shown.
 */
package com.brarotra.dahe.MVP.Activity.MettingRoomManage;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nx.commonlibrary.Utils.StringUtil;
import com.nx.viewlibrary.customlistview.RefreshListView;
import com.brarotra.dahe.MVP.Activity.MettingRoomManage.AddOrUpdateMettingRoom.AddOrUpdateMettingRoomActivity;
import com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeettingRoomAppointment.MeetingAppointActivity;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.UI.Calendar.CustomDatePicker;
import com.brarotra.dahe.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MettingRoomListActivity extends EduActivity<MettingRoomListPresent> implements MettingRoomListView {
    private RefreshListView mLvRoom;
    private TextView mTvDate;
    private TextView mTvDateCurrent;
    private MettingRoomListAdapter mAdapter;
    private CustomDatePicker customDatePicker;
    private ImageView mIvArrowsDown;
    private SimpleDateFormat mSdf;
    private Button mBtnAddRoom;
    /**
     * Both startActivityForResult calls use 100, this one and the literal in goRoomAppointment,
     * and onActivityResult does not check the request code.
     */
    private static int reqCode = 100;
    /**
     * Holds the reservation date from the last server response; goRoomAppointment falls back to
     * the header text only while this is empty.
     */
    private String date;

    @Override
    public int getLayoutId() {
        return R.layout.activity_meetingroom_list;
    }

    @Override
    public void initView() {
        mLvRoom = (RefreshListView) findViewById(R.id.lv_room);
        mBtnAddRoom = (Button) findViewById(R.id.btn_add_room);
        View view = View.inflate(this, R.layout.head_meet_room_list, null);
        mTvDate = (TextView) view.findViewById(R.id.tv_date);
        mTvDateCurrent = (TextView) view.findViewById(R.id.iv_date_current);
        mIvArrowsDown = (ImageView) view.findViewById(R.id.iv_arrows_down);
        // The date controls are in an inflated header view, not in the activity layout, so they
        // scroll with the list.
        mLvRoom.addHeaderView(view);
        mLvRoom.setHeadAndFoot(false, false);
        // Must run after the header views above are found, because the picker setup writes to
        // mTvDate and mTvDateCurrent.
        initDatePicker();
    }

    @Override
    protected void initHeadData() {
        setText(R.id.tv_title, "预约会议室");
    }

    @Override
    protected void initData() {
        // The adapter starts with no data until the first response arrives in setListData.
        mAdapter = new MettingRoomListAdapter(this, null, R.layout.item_meet_room_list, this);
        mLvRoom.setAdapter(mAdapter);
        // The first load sends an empty date; the reservation date in the response is then stored
        // in date.
        mPresenter.getMeettingRoomList("");
    }

    @Override
    protected void initListener() {
        mTvDate.setOnClickListener(this);
        mTvDateCurrent.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                // The picker opens on the date shown now, and the arrow turns from 0 to 180
                // degrees over 500 ms; handleDismiss turns it back.
                customDatePicker.show(mTvDate.getText().toString());
                ObjectAnimator animator = ObjectAnimator.ofFloat(mIvArrowsDown, "rotation", 0, 180);
                animator.setDuration(500);
                animator.start();
                break;
            case R.id.iv_date_current:
                // mSdf is set in getNowDate during initView, and split(" ")[0] keeps only the
                // yyyy-MM-dd part of the yyyy-MM-dd HH:mm text.
                String currentTime = mSdf.format(new Date());
                mTvDate.setText(currentTime.split(" ")[0]);
                mTvDateCurrent.setVisibility(View.GONE);
                mPresenter.getMeettingRoomList(mTvDate.getText().toString());
                break;
            // This case is only reached after setListData has attached the click listener, which
            // it does only for permission "1".
            case R.id.btn_add_room:
                Intent intent = new Intent(this, AddOrUpdateMettingRoomActivity.class);
                startActivityForResult(intent, reqCode);
                break;
        }
    }


    private String getNowDate() {
        // A new formatter is made on each call and also stored in mSdf for the back-to-today
        // click.
        mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String nowDate = mSdf.format(new Date()).split(" ")[0];
        return nowDate;
    }

    private void initDatePicker() {
        String beginTime = getNowDate();
        mTvDate.setText(beginTime);
        mTvDateCurrent.setVisibility(View.GONE);
        String endTime = "2099-12-31 23:59";
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                mTvDate.setText(time.split(" ")[0]);
                // The back-to-today label is shown only when the picked date differs from today.
                if (time.split(" ")[0].equals(getNowDate())) {
                    mTvDateCurrent.setVisibility(View.GONE);
                } else {
                    mTvDateCurrent.setVisibility(View.VISIBLE);
                }
                mPresenter.getMeettingRoomList(time.split(" ")[0]);
            }

            @Override
            public void handleDismiss() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(mIvArrowsDown, "rotation", 180, 0);
                animator.setDuration(500);
                animator.start();
            }
        }, beginTime + " 00:00", endTime);
        // 不显示时和分
        customDatePicker.showSpecificTime(false);
        // 允许循环滚动
        customDatePicker.setIsLoop(true);
    }


    @Override
    public void goRoomAppointment(String id) {
        // The server's reservation date wins over the header text; it changes only when a new
        // response reaches setListData.
        if (StringUtil.isEmpty(date)) {
            date = mTvDate.getText().toString();
        }
        Intent intent = new Intent(this, MeetingAppointActivity.class);
        intent.putExtra("room_id", id);
        intent.putExtra("reservation_date", date);
        startActivityForResult(intent, 100);
    }

    @Override
    public void setListData(MettingRoomListBean body) {
        date = body.getData().getReservation_date();
        String user_permission = body.getData().getUser_permission();
        // Only permission "1" shows the add button and attaches its listener; for any other value
        // the button keeps its layout visibility.
        if ("1".equals(user_permission)) {
            mBtnAddRoom.setVisibility(View.VISIBLE);
            mBtnAddRoom.setOnClickListener(this);
        }
        List<MettingRoomListBean.DataBean.ListBean> list = body.getData().getList();
        mAdapter.setData(list);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen that ends with RESULT_OK causes a reload for the date in the header,
        // whatever the request code.
        if (RESULT_OK == resultCode) {
            mPresenter.getMeettingRoomList(mTvDate.getText().toString());
        }
    }

}
