/*
 * Activity that hosts the approval list. initView puts an ExaminationApprovalFragment built with 1
 * into the content area, and initHeadData sets the title bar to "审批" with the back button shown.
 * The data, listener and click hooks do nothing.
 */
package com.brarotra.dahe.MVP.Activity.ExaminationApproval;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.R;

public class ExaminationApprovalActivity extends EduActivity<ExaminationApprovalPresenter> {
    private FragmentManager fm;
    @Override
    public int getLayoutId() {
        return R.layout.activity_examinationapproval;
    }

    @Override
    public void initView() {
        fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // replace takes out whatever fragment is already in content_layout before this one is
        // added.
        ExaminationApprovalFragment examinationApprovalFragment = new ExaminationApprovalFragment(1);
        fragmentTransaction.replace(R.id.content_layout,examinationApprovalFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void initHeadData() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("审批");
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setVisibility(View.VISIBLE);
        // INVISIBLE hides the divider but keeps its space in the layout, unlike GONE.
        findViewById(R.id.view_line).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
    @Override
    public void onClickEvent(View view) {
    }
}
