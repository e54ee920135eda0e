/*
 * Hosts FlowPicFragment under a fixed title and passes it the process id from the launching
 * intent. initData reads the processInstId extra and puts it into the fragment's arguments under
 * the same key. It then adds the fragment to content_layout in one committed transaction. The
 * activity sets no listeners and makes no presenter calls.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.FlowPic;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowPic.FlowPicFragment;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.R;

public class FlowPicActivity extends EduActivity<FlowPicPresenter> implements IFlowPicView {

    private RelativeLayout mContentLayout;
    private FragmentManager fm;
    private String processInstId;
    private FlowPicFragment flowPicFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow_pic;
    }

    @Override
    public void initView() {
        mContentLayout=(RelativeLayout) findViewById(R.id.content_layout);
    }

    @Override
    protected void initHeadData() {
        ((TextView)findViewById(R.id.tv_title)).setText("流程图");
    }

    @Override
    protected void initData() {
        fm=getSupportFragmentManager();
        processInstId=getIntent().getStringExtra("processInstId");
        FragmentTransaction ft=fm.beginTransaction();
        flowPicFragment= new FlowPicFragment();
        Bundle bundle=new Bundle();
        bundle.putString("processInstId",processInstId);
        // Arguments are set before the fragment is added, which Android requires; the fragment
        // reads processInstId from them.
        flowPicFragment.setArguments(bundle);
        ft.add(R.id.content_layout, flowPicFragment);
        ft.commit();

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClickEvent(View view) {

    }
}
