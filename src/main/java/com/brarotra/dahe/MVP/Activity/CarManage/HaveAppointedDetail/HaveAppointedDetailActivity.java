package com.brarotra.dahe.MVP.Activity.CarManage.HaveAppointedDetail;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarotra.dahe.MVP.Activity.CarManage.AppointInfoDetail.AppointInfoDetailActivity;
import com.brarotra.dahe.MVP.Activity.Daily.MyReceiveFragment.GridViewAdapterdetail;
import com.brarotra.dahe.MVP.Activity.MailList.MailListBean;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.Utils.MyGridView;
import com.brarotra.dahe.R;

import java.util.ArrayList;
import java.util.List;

public class HaveAppointedDetailActivity extends EduActivity<HaveAppointedDetailPresent> implements HaveAppointedDetailView {

    private TextView tvTimes;
    private EditText mEtAppointInfoDetailThemeContent;
    private EditText mEvAppointInfoDetailContent;
    private ArrayList<MailListBean> personBeanList;
    private LinearLayout mLlImgTitle;
    private ImageView mImgTitle;
    private String reservationId;
    private TextView mTvResponceName;
    private MyGridView gird_people;
    private String carId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_have_appoint_info;
    }

    @Override
    public void initView() {
        mEtAppointInfoDetailThemeContent = (EditText) findViewById(R.id.et_appoint_info_detail_theme_content);
        mEtAppointInfoDetailThemeContent.setFocusable(false);
        mEtAppointInfoDetailThemeContent.setFocusableInTouchMode(false);
        tvTimes = (TextView) findViewById(R.id.tv_times);
        mTvResponceName = (TextView) findViewById(R.id.tv_responce_name);
        mTvResponceName.setOnClickListener(this);
        mEvAppointInfoDetailContent = (EditText) findViewById(R.id.ev_appoint_info_detail_content);
        mEvAppointInfoDetailContent.setFocusable(false);
        mEvAppointInfoDetailContent.setFocusableInTouchMode(false);
        gird_people = (MyGridView) findViewById(R.id.gird_people);
    }

    @Override
    protected void initHeadData() {
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("预约详情");
        mLlImgTitle = (LinearLayout) findViewById(R.id.ll_img_title);
        mImgTitle = (ImageView) findViewById(R.id.img_title);

        Intent intent = getIntent();
        String edit_type = intent.getStringExtra("edit_type");
        if ("0".equals(edit_type)) {
            mLlImgTitle.setVisibility(View.GONE);
        } else {
            mLlImgTitle.setVisibility(View.VISIBLE);
            mImgTitle.setBackgroundResource(R.drawable.btn_editcar);
            carId = intent.getStringExtra("car_id");
        }

        reservationId = intent.getStringExtra("reservation_id");
    }

    @Override
    protected void initData() {
        mPresenter.getHaveAppointDetail(reservationId);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_img_title:
                Intent intent = new Intent(this, AppointInfoDetailActivity.class);
                intent.putExtra("reservation_id", reservationId);
                intent.putExtra("car_id", carId);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(HaveAppointedDetailBean.DataBean carAppointInfoReadBean) {
        mEtAppointInfoDetailThemeContent.setText(carAppointInfoReadBean.getSubject());
        mEvAppointInfoDetailContent.setText(carAppointInfoReadBean.getContent());
        List<HaveAppointedDetailBean.DataBean.ListBean> list = carAppointInfoReadBean.getList();
        if (list != null && list.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                HaveAppointedDetailBean.DataBean.ListBean listBean = list.get(i);
                builder.append(listBean.getRes_date() + " " + listBean.getRes_period_name() + "    ");
            }
            tvTimes.setText(builder.toString());
        }
        personBeanList = new ArrayList<>();
        MailListBean mailListBean = new MailListBean();
        mailListBean.setMAIL_TYPE(1);
        mailListBean.setAddress_header(carAppointInfoReadBean.getOrganizer_pic());
        mailListBean.setAddress_title(carAppointInfoReadBean.getOrganizer_name());
        mailListBean.setAddress_id(carAppointInfoReadBean.getOrganizer());
        personBeanList.add(mailListBean);
        gird_people.setAdapter(new GridViewAdapterdetail(this, personBeanList, R.layout.item_people, true, getClass().getName(), null, false));
        mTvResponceName.setText(mailListBean.getAddress_title());
        mLlImgTitle.setOnClickListener(this);
    }
}
