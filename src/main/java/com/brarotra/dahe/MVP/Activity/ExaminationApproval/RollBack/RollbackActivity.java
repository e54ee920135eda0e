/*
 * Screen titled 请选择退回流程, holding a refreshable list and a commit button. initView finds both
 * views, and initListener routes commit clicks to onClickEvent. back closes the activity with
 * finish, and initData loads nothing into the list.
 */
package com.brarotra.dahe.MVP.Activity.ExaminationApproval.RollBack;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nx.viewlibrary.customlistview.RefreshListView;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.R;

public class RollbackActivity extends EduActivity {
    private RefreshListView mListRollback;
    private Button mBtnCommit;
    private TextView mTvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rollback;
    }

    @Override
    protected void initHeadData() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("请选择退回流程");
    }

    @Override
    public void initView() {
        mListRollback = (RefreshListView) findViewById(R.id.list_rollback);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
    }

    @Override
    protected void initListener() {
        mBtnCommit.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.btn_commit:
                break;
            default:
                break;
        }
    }

    @Override
    public void back(View view) {
        finish();
    }
}
