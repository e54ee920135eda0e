/*
 * Shows one meeting room's bookable time slots for a single date and lets the user pick slots
 * before moving on to the booking form. The room id and date come from the launching intent. The
 * presenter fetches the room details and the slot grid, and setMeetingAppointDetail fills the
 * header and hands the rows to MeetingAppointAdapter. The adapter reports the number of checked
 * slots back, which enables or disables the Next button in the footer. EventBus events reload the
 * grid after the room is edited, or close the screen after it is deleted.
 */
package com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeettingRoomAppointment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarotra.dahe.MVP.Activity.MettingRoomManage.AddOrUpdateMettingRoom.AddOrUpdateMettingRoomActivity;
import com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeetingAppointInfoDetail.MeetingAppointInfoDetailActivity;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.Event.MeetiingDeleteEvent;
import com.brarotra.dahe.MVP.Event.MeetiingUpdateEvent;
import com.brarotra.dahe.R;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MeetingAppointActivity extends EduActivity<MeetingAppointPresent> implements MeetingAppointView {
    private StickyListHeadersListView mSlMeeting;
    private View headerView;
    private View footerView;
    private RelativeLayout mRlMeetingInfo;
    private TextView mTvMeetingRoom;
    private TextView mTvMeetingInfo;
    private TextView mTvMeetingLocation;
    private TextView mTvMeetingDate;
    private ImageView mIvEditRoom;
    /**
     * Both come from the launching intent in initData. They are sent unchanged with every reload
     * and in both outgoing intents.
     */
    private String room_id;
    private String reservation_date;
    private MeetingAppointAdapter mAdapter;
    /**
     * Set from the server response, so it is null until the first load succeeds. It is then passed
     * on to the adapter and to the booking form.
     */
    private String room_name;
    private Button mBtnNext;
    /**
     * Room capacity is kept as received text and parsed to an int in two places: for the adapter
     * on load and for the booking-form intent on Next.
     */
    private String maxCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_meeting_appoint;
    }

    @Override
    public void initView() {
        mSlMeeting = (StickyListHeadersListView) findViewById(R.id.sl_meeting);
    }

    @Override
    protected void initHeadData() {
        ((TextView)findViewById(R.id.tv_title)).setText("预约会议室");
    }

    @Override
    protected void initData() {
        // The header carries the room name, capabilities, location, date and edit icon, and the
        // footer carries the Next button. Both are attached to the list itself, so they scroll
        // together with the slot rows.
        headerView = View.inflate(this, R.layout.head_meeting_date_list, null);
        footerView = View.inflate(this, R.layout.foot_meeting_date_list, null);
        mRlMeetingInfo = (RelativeLayout) headerView.findViewById(R.id.rl_meeting_info);
        mTvMeetingRoom = (TextView) headerView.findViewById(R.id.tv_meeting_room);
        mTvMeetingInfo = (TextView) headerView.findViewById(R.id.tv_meeting_info);
        mTvMeetingLocation = (TextView) headerView.findViewById(R.id.tv_meeting_location);
        mTvMeetingDate = (TextView) headerView.findViewById(R.id.tv_meeting_date);
        mIvEditRoom = (ImageView) headerView.findViewById(R.id.iv_edit_room);
        mBtnNext = (Button) footerView.findViewById(R.id.btn_next);
        mSlMeeting.addHeaderView(headerView);
        mSlMeeting.addFooterView(footerView);

        Intent intent = getIntent();
        room_id = intent.getStringExtra("room_id");
        reservation_date = intent.getStringExtra("reservation_date");
        // The request is asynchronous. Its result arrives in setMeetingAppointDetail, which writes
        // into the adapter created just below.
        mPresenter.getMeetingAppointDetail(room_id, reservation_date);

        // Starts with no rows, because getCount returns 0 for a null list, until the server data
        // is set.
        mAdapter = new MeetingAppointAdapter(this, null);
        mAdapter.setRoom_id(room_id);
        mSlMeeting.setAdapter(mAdapter);

    }

    @Override
    protected void initListener() {
        // Registering here is paired with unregister in onDestroy, and the two subscriber methods
        // at the end depend on it.
        EventBus.getDefault().register(this);
        mIvEditRoom.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mAdapter.setOnRangeChangeLintener(new MeetingAppointAdapter.OnRangeChangeLintener() {
            @Override
            public void onRangeChange(int num) {
                // num is the total of checked selectable slots across all rows, so Next is usable
                // only while at least one slot is picked.
                if (num <= 0) {
                    mBtnNext.setBackgroundResource(R.drawable.btn_circle_normal_gray);
                    mBtnNext.setEnabled(false);
                } else {
                    mBtnNext.setEnabled(true);
                    mBtnNext.setBackgroundResource(R.drawable.btn_circle_orange_selector);
                }
            }
        });
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_room:
                Intent intentEdit = new Intent(this, AddOrUpdateMettingRoomActivity.class);
                intentEdit.putExtra("room_id", room_id);
                startActivity(intentEdit);
                break;
            case R.id.btn_next:
                // Ranges are collected in row order, then slot order within each row. They travel
                // as Serializable under usedTime because the adapter returns an ArrayList.
                List<MeetingAppointBean.DataBean.ListBean.RangesBean> ranges = mAdapter.getCheckedRanges();
                Intent intent = new Intent(this, MeetingAppointInfoDetailActivity.class);
                intent.putExtra("room_id", room_id);
                intent.putExtra("room_name", room_name);
                intent.putExtra("reservation_date", reservation_date);
                intent.putExtra("maxCount", Integer.parseInt(maxCount));
                intent.putExtra("usedTime", (Serializable) ranges);
                intent.putExtra("title","预约会议室");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setMeetingAppointDetail(MeetingAppointBean datas) {
        mAdapter.setDatas(datas.getData().getList());
        MeetingAppointBean.DataBean data = datas.getData();
        room_name = data.getName();
        mAdapter.setRoom_name(room_name);
        mTvMeetingRoom.setText(data.getName());
        mTvMeetingDate.setText(reservation_date);
        // Builds text such as 专用会议室/12人 from type "true", projector "false" and num "12". Each
        // optional part ends with a slash, and the head count always closes the text.
        StringBuffer sb = new StringBuffer(256);
        if ("true".equals(data.getType())) {
            sb.append("专用会议室/");
        }
        if ("true".equals(data.getProjector())) {
            sb.append("投影仪/");
        }
       maxCount = data.getNum();
        mAdapter.setMaxCount(Integer.parseInt(maxCount));
        sb.append(data.getNum() + "人");
        mTvMeetingInfo.setText(sb);
        // Building and floor are joined without a separator, so building "A" and floor "3" show as
        // A3F.
        mTvMeetingLocation.setText(data.getBuilding() + data.getFloor() + "F");
        // Permission "1" shows the edit icon on the highlighted background. Any other value hides
        // the icon and switches to a white background with dark text.
        if ("1".equals(data.getUser_permission())) {
            mIvEditRoom.setVisibility(View.VISIBLE);
            mRlMeetingInfo.setBackgroundColor(getResources().getColor(R.color.meetinginfo));
        } else {
            mIvEditRoom.setVisibility(View.GONE);
            mRlMeetingInfo.setBackgroundColor(getResources().getColor(R.color.white));
            mTvMeetingRoom.setTextColor(getResources().getColor(R.color.text_333333));
            mTvMeetingInfo.setTextColor(getResources().getColor(R.color.text_333333));
            mTvMeetingLocation.setTextColor(getResources().getColor(R.color.text_333333));
        }
        // Each load replaces the row list, so the button restarts disabled until the user checks a
        // slot in the new data.
        mBtnNext.setBackgroundResource(R.drawable.btn_circle_normal_gray);
        mBtnNext.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeetingUpdateEvent(MeetiingUpdateEvent event) {
        // Another screen reports a room update here, and reloading with the same room and date
        // refreshes both the header and the grid.
        if (event.isUpdate) {
            mPresenter.getMeetingAppointDetail(room_id, reservation_date);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(MeetiingDeleteEvent event) {
        // Finishing with RESULT_OK tells the screen that opened this one that the room was
        // removed.
        if (event.delete) {
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
