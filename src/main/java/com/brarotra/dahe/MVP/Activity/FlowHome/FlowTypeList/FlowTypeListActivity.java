package com.brarotra.dahe.MVP.Activity.FlowHome.FlowTypeList;

import android.view.View;
import android.widget.GridView;

import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of all process categories, loaded once with no paging or refresh.
 */
public class FlowTypeListActivity extends EduActivity<FlowTypeListPresenter> implements IFlowTypeListView {
    private GridView mGvFlowType;
    private List<FlowTypeBean.DataBean.ConsultBean> mData=new ArrayList<>();
    private FlowTypeAdapter mAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_flow_type;
    }

    @Override
    public void initView() {
        mGvFlowType=(GridView)findViewById(R.id.gv_flow_type);
    }

    @Override
    protected void initHeadData() {
        setText(R.id.tv_title,"流程");
    }

    @Override
    protected void initData() {
        mAdapter=new FlowTypeAdapter(this,mData,R.layout.item_flow_type);
        mGvFlowType.setAdapter(mAdapter);

        mPresenter.getFlowTypeData();

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public void setFlowTypeData(FlowTypeBean data) {
        // Replaces the whole grid in one step, since the category list comes in a single response.
        // A reply without its data section leaves the grid as it is.
        if (data.getData() != null) mAdapter.setData(data.getData().getConsult());
    }
}
