/*
 * Shows a read-only summary of an existing meeting-room reservation. initHeadData reads the title,
 * edit_type, reservation_id, room_id and room_name extras, and it uses image views that initView
 * has already found. initData then asks the presenter to load the reservation, and setData fills
 * the text views when the response arrives. When edit_type is "1", an edit button appears in the
 * title bar. Tapping it opens MeetingAppointInfoDetailActivity for the same reservation and room
 * and closes this screen.
 */
package com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeetingHaveAppointedDetail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nx.commonlibrary.Utils.StringUtil;
import com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeetingAppointInfoDetail.MeetingAppointInfoDetailActivity;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.UI.TimeSelector.Utils.TextUtil;
import com.brarotra.dahe.R;

import java.util.List;

/**
 * @describe 会议室预约详情
 */

public class MeetingHaveAppointedDetailActivity extends EduActivity<MeetingHaveAppointedDetailPresent> implements MeetingHaveAppointedDetailView {
    private TextView mEtMettingappointinforDetailName;
    private TextView mTvMettingappointinforDetailDates;
    private TextView mTvMettingappointinforDetailMettingrooms;
    private TextView tv_beginer;
    private TextView mtvParticipantmeeting;
    private TextView mTvMatingResouce;
    private TextView mEtMettingappointinforDetailContent;
    private ImageView mIvBeginer;
    private ImageView mIvAppointInfoDetailEntry;
    private ImageView mImageView;
    private ImageView mImgTitle;
    private LinearLayout mLlImgTitle;
    private TextView tv_subscribe_time;
    private String reservationId;
    private String room_id;
    /**
     * The "" default is replaced in initHeadData by getStringExtra, which gives null when the
     * extra is absent.
     */
    private String room_name="";//会议室名字


    //这里填写布局
    @Override
    public int getLayoutId() {
        return R.layout.activity_mettingappointinfor_hava;
    }

    //这里填写加载控件等操作
    @Override
    public void initView() {
        mEtMettingappointinforDetailName = ((TextView) findViewById(R.id.et_mettingappointinfor_detail_name));
        mTvMettingappointinforDetailDates = ((TextView) findViewById(R.id.tv_mettingappointinfor_detail_dates));
        tv_subscribe_time= ((TextView) findViewById(R.id.tv_subscribe_time));
        mTvMettingappointinforDetailMettingrooms = ((TextView) findViewById(R.id.tv_mettingappointinfor_detail_mettingrooms));
        tv_beginer= ((TextView) findViewById(R.id.tv_beginer));
        mtvParticipantmeeting = ((TextView) findViewById(R.id.tv_participantmeeting));
        mTvMatingResouce = ((TextView) findViewById(R.id.tv_matingresource));
        mEtMettingappointinforDetailContent = ((TextView) findViewById(R.id.et_mettingappointinfor_detail_content));
        mImgTitle = ((ImageView) findViewById(R.id.img_title));
        mIvBeginer = ((ImageView) findViewById(R.id.iv_beginer));//发起人预约部门下拉箭头
        mIvAppointInfoDetailEntry = ((ImageView) findViewById(R.id.iv_appoint_info_detail_entry));
        mImageView = ((ImageView) findViewById(R.id.imageView));

    }

    /**
     * 标题
     */
    @Override
    protected void initHeadData() {
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        // A missing or empty "title" extra falls back to the fixed title.
        if (!TextUtil.isEmpty(getIntent().getStringExtra("title"))) {
            mTvTitle.setText(getIntent().getStringExtra("title"));
        } else {
            mTvTitle.setText("预约详情");
        }

        mLlImgTitle = (LinearLayout) findViewById(R.id.ll_img_title);
        Intent intent = getIntent();
        String edit_type = intent.getStringExtra("edit_type");
        // Only edit_type "1" shows the edit button, and a null or any other value goes to the else
        // branch. Both branches hide the arrow and entry images, so the screen stays read-only
        // either way.
        if ("1".equals(edit_type)){
            mLlImgTitle.setVisibility(View.VISIBLE);
            mImgTitle.setImageResource(R.drawable.btn_edit_car);
            mIvBeginer.setVisibility(View.GONE);
            mIvAppointInfoDetailEntry.setVisibility(View.GONE);
            mImageView.setVisibility(View.GONE);
        }else {
            mLlImgTitle.setVisibility(View.GONE);
            mIvBeginer.setVisibility(View.GONE);
            mIvAppointInfoDetailEntry.setVisibility(View.GONE);
            mImageView.setVisibility(View.GONE);

        }
        // These three values are kept only to be forwarded unchanged to the edit screen.
        reservationId = intent.getStringExtra("reservation_id");
        room_id = intent.getStringExtra("room_id");
        room_name = intent.getStringExtra("room_name");
    }

    //这里请求网络数据或者其他初始化操作
    @Override
    protected void initData() {
        // The load is asynchronous; the fields stay unfilled until setData runs.
        mPresenter.getHaveAppointDetail(reservationId);
    }

    //这里填写监听事件
    @Override
    protected void initListener() {

    }

    //这里填写点击事件
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            // The click listener for this button is set only in setData, so the edit button does
            // nothing until the reservation has loaded.
            case R.id.ll_img_title:
                Intent intent = new Intent(this, MeetingAppointInfoDetailActivity.class);
                intent.putExtra("reservation_id",reservationId);
                intent.putExtra("room_name",room_name);
                intent.putExtra("room_id",room_id);
                intent.putExtra("title","预约会议室");

                startActivity(intent);
                // Finishing here means pressing back on the edit screen does not return to this
                // now stale summary.
                finish();
                break;
        }
    }

    @Override
    public void setData(MeetingHaveAppointedDetailBean.DataBean data) {
        mEtMettingappointinforDetailName.setText(data.getSubject());
        // Clearing the hint keeps an empty subject from showing placeholder text.
        if (StringUtil.isEmpty(data.getSubject())){
            mEtMettingappointinforDetailName.setHint("");
        }
        // Removing the background and focus makes these text views look and act as display-only.
        mEtMettingappointinforDetailName.setBackground(null);
        mEtMettingappointinforDetailName.setFocusable(false);

        mTvMettingappointinforDetailDates.setText(data.getRes_date());
        mTvMettingappointinforDetailMettingrooms.setText(data.getName());
        tv_beginer.setText(data.getOrganizer_name());
        mtvParticipantmeeting.setText(data.getAttendees_name());
        String ipphone = data.getIpphone();
        String polycom = data.getPolycom();
        // A flag counts only when its string is exactly "true". For example, ipphone "true" with
        // polycom "false" shows "IP电话", and neither flag true shows an empty string.
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append("true".equals(ipphone)?"IP电话":"");
        stringBuilder.append("true".equals(polycom)?"八爪鱼":"");
        String ipphone_tv="true".equals(ipphone)?"IP电话":"";
        String polycom_tv="true".equals(polycom)?"八爪鱼":"";
        mTvMatingResouce.setText(stringBuilder.toString());
        // When both flags are true, the unseparated text set above is replaced with a
        // comma-separated one, "IP电话,八爪鱼".
        if(!StringUtil.isEmpty(ipphone_tv)&&!StringUtil.isEmpty(polycom_tv)){
            mTvMatingResouce.setText(ipphone_tv+","+polycom_tv);
        }
        mLlImgTitle.setOnClickListener(this);
        mEtMettingappointinforDetailContent.setText(data.getContent());
        mEtMettingappointinforDetailContent.setBackground(null);
        mEtMettingappointinforDetailContent.setFocusable(false);

        List<MeetingHaveAppointedDetailBean.DataBean.ListBean> list = data.getList();
        // A null or empty period list leaves tv_subscribe_time with whatever text it already had.
        if (list!=null&&list.size()>0){
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i <list.size() ; i++) {
                MeetingHaveAppointedDetailBean.DataBean.ListBean listBean = list.get(i);
                String res_period_name = listBean.getRes_period_name();
                // Each period name is followed by ", ", so the joined text always ends with that
                // separator.
                sb.append(res_period_name+", ");
            }
            String s = sb.toString();
            if (!TextUtil.isEmpty(s)){
                // Two one-character cuts strip the trailing ", ", for example "A, B, " becomes "A,
                // B," and then "A, B".
                s= s.substring(0, s.length() - 1);
                tv_subscribe_time.setText(s.substring(0, s.length() - 1));
            }
        }

    }
}
