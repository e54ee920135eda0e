/*
 * Screen where the user picks one instance of the chosen process group. It loads instances for
 * processDefKey through the presenter and lets RelatedNameAdapter track the choice. On the done
 * button it posts a RelatedFlowEvent with the adapter's instance id, definition id and name plus
 * this screen's key, then closes. The done button starts grey, is clickable only if an instance id
 * came in with the intent, and setAdapterChecked enables and recolours it after a tap.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.RelatedNameList;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nx.viewlibrary.customlistview.RefreshListView;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.Event.RelatedFlowEvent;
import com.brarotra.dahe.MVP.UI.TimeSelector.Utils.TextUtil;
import com.brarotra.dahe.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RelatedNameListActivity extends EduActivity<RelatedNameListPresenter> implements IRelatedNameListView{
    private RefreshListView mLvForm;
    private String processDefKey;
    private String processInstId;
    private TextView mIvfinish;
    private RelatedNameAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_related_name_list;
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
        mIvfinish = (TextView) findViewById(R.id.tv_finish);
        mIvfinish.setTextColor(getResources().getColor(R.color.text_ff999999));
        mIvfinish.setText("完成");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        processDefKey = intent.getStringExtra("processDefKey");
        processInstId = intent.getStringExtra("processInstId");
        // This uses mIvfinish from initHeadData, so that method must have run before this one.
        mIvfinish.setOnClickListener(this);
        mIvfinish.setClickable(!TextUtil.isEmpty(processInstId));
        // The activity is passed twice: once as the context and once as the view the adapter
        // notifies on a tap.
        adapter = new RelatedNameAdapter(this, this, processInstId,null,R.layout.item_related_name_list);
        mLvForm.setAdapter(adapter);
        mPresenter.getData(processDefKey);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClickEvent( View view) {
        switch (view.getId()){
            case R.id.tv_finish:
                String processDefId = adapter.getProcessDefId();
                String processInstId = adapter.getprocessInstId();
                String relatedName = adapter.getRelatedName();
                // Subscribers such as the group list screen close themselves on this event, so
                // both picker screens go away.
                EventBus.getDefault().post(new RelatedFlowEvent(processInstId, processDefKey, relatedName,processDefId));
                finish();
                break;
        }
    }

    @Override
    public void setData(List<RelatedNameBean.DataBean.ConsultBean> consult) {
        adapter.setData(consult);
    }

    @Override
    public void setAdapterChecked(boolean isChecked) {
        // The adapter calls this with true on each row tap, switching the done button to the
        // active colour.
        mIvfinish.setClickable(isChecked);
        mIvfinish.setTextColor(getResources().getColor(R.color.main_color_two));
    }
}
