/*
 * Lets the user pick permission nodes for a process definition and returns the choice over
 * EventBus. It reads pid, position and url from the intent, asks the presenter to load nodes for
 * pid, and shows them through PermissionListAdapter. It acts as that adapter's callback to keep
 * the select-all checkbox and the confirm button in step. Confirming posts a PermissionListEvent
 * carrying position, url and the comma-joined ids and names, then closes.
 */
package com.brarotra.dahe.MVP.Activity.PermissionsList;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nx.commonlibrary.BaseActivity.BaseActivity;
import com.brarotra.dahe.MVP.Event.PermissionListEvent;
import com.brarotra.dahe.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PermissionsListActivity extends BaseActivity<PermissionsListPresenter> implements IPermissionsListView, PermissionListAdapter.SelectAllCallBack {
    private String pid;
    private LinearLayout mLlAll;
    private CheckBox mCbSelect;
    private ListView mLvPermission;
    private PermissionListAdapter mAdapter;
    private TextView tv_finish;
    private int position;
    private String url;

    @Override
    public int getLayoutId() {
        // Registration happens here, and onDestroy undoes it.
        EventBus.getDefault().register(this);
        return R.layout.activity_permissions_list;
    }

    @Subscribe
    public void permissionList(String message) {

    }

    @Override
    public void initView() {
        pid = getIntent().getStringExtra("pid");
        // position defaults to -1 when absent; like url, it is only passed back in the result
        // event.
        position = getIntent().getIntExtra("position", -1);
        url = getIntent().getStringExtra("url");
        mLlAll = findViewById(R.id.ll_all);
        mCbSelect = findViewById(R.id.cb_select);
        mLvPermission = findViewById(R.id.lv_permission);
        // Starts with no data; getCount returns zero until setData supplies the list.
        mAdapter = new PermissionListAdapter(this, null);
        mAdapter.setSelectAllCallBack(this);
        mLvPermission.setAdapter(mAdapter);
    }

    @Override
    protected void initHeadData() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("设置权限");
        tv_finish = findViewById(R.id.tv_finish);
        tv_finish.setText("确定");
        tv_finish.setTextColor(Color.parseColor("#999999"));
        tv_finish.setOnClickListener(this);
        // Confirm starts disabled and stays disabled until at least one row is checked.
        tv_finish.setEnabled(false);
    }

    @Override
    protected void initData() {
        mPresenter.loadData(pid);
    }

    @Override
    protected void initListener() {
        mLlAll.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_all:
                // The checkbox's current state decides the action: checked means clear everything,
                // otherwise check everything; the box is flipped afterwards.
                if (mCbSelect.isChecked()) {
                    mAdapter.deleteAll();
                    onSelectNone();
                } else {
                    mAdapter.selectAll();
                    onItemSelect();
                }
                mCbSelect.setChecked(!mCbSelect.isChecked());
                break;
            case R.id.tv_finish:
                PermissionListEvent event = new PermissionListEvent();
                event.setPosition(position);
                event.setUrl(url);
                // Ids and names come out comma-joined, e.g. "3,7" for two checked nodes.
                event.setSelectId(mAdapter.getSelectId());
                event.setSelectName(mAdapter.getSelectName());
                EventBus.getDefault().post(event);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(List<PermissionListBean.DataBean.ConsultBean> consult) {
        // The select-all row becomes visible only once data has arrived.
        mLlAll.setVisibility(View.VISIBLE);
        mAdapter.setDatas(consult);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSelectAll() {
        mCbSelect.setChecked(true);
    }

    @Override
    public void noSelectAll() {
        mCbSelect.setChecked(false);
    }

    @Override
    public void onSelectNone() {
        tv_finish.setTextColor(Color.parseColor("#999999"));
        tv_finish.setEnabled(false);
    }

    @Override
    public void onItemSelect() {
        tv_finish.setTextColor(Color.parseColor("#FF5C2D"));
        tv_finish.setEnabled(true);
    }
}
