/*
 * Screen listing process groups to link a flow to. It reads processDefKey and processInstId from
 * the launching intent, hands them to the adapter, then asks the presenter for the group list,
 * which arrives through setData. It registers with EventBus and closes itself when a
 * RelatedFlowEvent arrives, so confirming a choice on the name list also dismisses this screen.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.RelatedGroupNameList;

import android.content.Intent;
import android.view.View;

import com.nx.viewlibrary.customlistview.RefreshListView;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.Event.RelatedFlowEvent;
import com.brarotra.dahe.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RelatedGroupNameListActivity extends EduActivity<RelatedGroupNameListPresenter> implements IRelatedGroupNameListView {
    private RefreshListView mLvForm;
    private String processDefKey;
    private String processInstId;
    private RelatedGroupNameAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_related_group_name_list;
    }

    @Override
    public void initView() {
        mLvForm = (RefreshListView) findViewById(R.id.lv_form);
        mLvForm.addEmptyView(-1, "暂无数据");
        mLvForm.setHeadAndFoot(false,false);
    }

    @Override
    protected void initHeadData() {
        setText(R.id.tv_title,"流程关联");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        processDefKey = intent.getStringExtra("processDefKey");
        processInstId = intent.getStringExtra("processInstId");
        // The adapter starts with no data and is filled by setData once the request succeeds, so
        // it must exist before getData is called.
        adapter = new RelatedGroupNameAdapter(this,processDefKey,processInstId,null,R.layout.item_related_group_name);
        mLvForm.setAdapter(adapter);
        mPresenter.getData();
    }

    @Override
    protected void initListener() {
        // Registration is paired with unregister in onDestroy, so the bus does not keep delivering
        // to a finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClickEvent( View view) {
    }

    @Override
    public void setData(List<RelatedGroupNameBean.DataBean.ConsultBean> beanList) {
        adapter.setData(beanList);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRelatedFlowEvent(RelatedFlowEvent event) {
        finish();
    }
}
