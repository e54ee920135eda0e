/*
 * Binds the widgets of an approval detail screen and registers this activity as the click listener
 * for the entry row, the opinion row and the agree, disagree and terminate rows. Clicks are routed
 * by view id into a switch whose branches hold no statements. The header and data hooks are empty.
 */
package com.brarotra.dahe.MVP.Activity.ExaminationApprovalDetail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.R;

public class ExaminationApprovalDetailActivity extends EduActivity {

    private LinearLayout mLlExaminationApprovalDetails;
    private TextView mTvExaminationApprovalDetails;
    private LinearLayout mLlExaminationApprovalProcess;
    private TextView mTvExaminationApprovalProcess;
    private RelativeLayout mRlExaminationApprovalDetailentry;
    private TextView mTvEadtitle;
    private TextView mTvEaddepartment;
    private TextView mTvEademployeeName;
    private TextView mTvEadtime;
    private GridView mGvEadattachment;
    private RelativeLayout mRlExaminationApprovalOpinionmeg;
    private EditText mEtEadmessage;
    private LinearLayout mLlEadagreed;
    private LinearLayout mLlEadunagreed;
    private LinearLayout mLlEadtermination;
    private Button mBtnEadcommit;

    /**
     * Layout inflated for this screen. Every id looked up in initView must exist in it with the
     * cast widget type, or the lookup yields null or the cast throws.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_examination_approval_detail;
    }

    @Override
    protected void initHeadData() {

    }

    /**
     * Caches each widget in a field. The casts must match the widget types declared in the layout,
     * since a mismatch throws ClassCastException here.
     */
    @Override
    public void initView() {
        mLlExaminationApprovalDetails = (LinearLayout) findViewById(R.id.ll_examination_approval_details);
        mTvExaminationApprovalDetails = (TextView) findViewById(R.id.tv_examination_approval_details);
        mLlExaminationApprovalProcess = (LinearLayout) findViewById(R.id.ll_examination_approval_process);
        mTvExaminationApprovalProcess = (TextView) findViewById(R.id.tv_examination_approval_process);
        mRlExaminationApprovalDetailentry = (RelativeLayout) findViewById(R.id.rl_examination_approval_detailentry);
        mTvEadtitle = (TextView) findViewById(R.id.tv_eadtitle);
        mTvEaddepartment = (TextView) findViewById(R.id.tv_eaddepartment);
        mTvEademployeeName = (TextView) findViewById(R.id.tv_eademployee_name);
        mTvEadtime = (TextView) findViewById(R.id.tv_eadtime);
        mGvEadattachment = (GridView) findViewById(R.id.gv_eadattachment);
        mRlExaminationApprovalOpinionmeg = (RelativeLayout) findViewById(R.id.rl_examination_approval_opinionmeg);
        mEtEadmessage = (EditText) findViewById(R.id.et_eadmessage);
        mLlEadagreed = (LinearLayout) findViewById(R.id.ll_eadagreed);
        mLlEadunagreed = (LinearLayout) findViewById(R.id.ll_eadunagreed);
        mLlEadtermination = (LinearLayout) findViewById(R.id.ll_eadtermination);
        mBtnEadcommit = (Button) findViewById(R.id.btn_eadcommit);
    }

    /**
     * Dereferences fields assigned in initView, so initView must have run first. Otherwise each
     * call throws NullPointerException. The commit button is looked up but gets no listener here.
     */
    @Override
    protected void initListener() {
        mRlExaminationApprovalDetailentry.setOnClickListener(this);
        mRlExaminationApprovalOpinionmeg.setOnClickListener(this);
        mLlEadagreed.setOnClickListener(this);
        mLlEadunagreed.setOnClickListener(this);
        mLlEadtermination.setOnClickListener(this);
    }


    @Override
    protected void initData() {

    }

    /**
     * Dispatches on the id of the clicked view. Only the five ids registered in initListener can
     * reach this switch, and any other id falls through without effect.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.rl_examination_approval_detailentry://申请条目

                break;
            case R.id.rl_examination_approval_opinionmeg://审批意见

                break;
            case R.id.ll_eadagreed://同意

                break;
            case R.id.ll_eadunagreed://不同意

                break;
            case R.id.ll_eadtermination://终止

                break;
        }
    }
}
