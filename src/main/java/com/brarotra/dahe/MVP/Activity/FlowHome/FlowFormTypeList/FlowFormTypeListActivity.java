/*
 * Shows a paged, pull-to-refresh list of the processes in one category, titled with the name
 * passed in. The category id and title come from the launching intent. initData creates the
 * adapter over mData and requests page 1, and the refresh listener asks again for page 1 or for
 * the next page. The presenter routes page 1 replies to setFlowFormTypeData, which replaces the
 * rows, and later pages to addFlowFormTypeData, which appends them and decides whether more pages
 * exist.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.FlowFormTypeList;

import android.view.View;
import android.widget.AbsListView;

import com.nx.commonlibrary.Utils.StringUtil;
import com.nx.viewlibrary.customlistview.OnRefreshListener;
import com.nx.viewlibrary.customlistview.RefreshListView;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.R;

import java.util.ArrayList;
import java.util.List;

public class FlowFormTypeListActivity extends EduActivity<FlowFormTypeListPresenter> implements IFlowFormTypeListView {
    private RefreshListView mLvForm;
    private List<FlowFormTypeBean.DataBean.ConsultBean> mData=new ArrayList<>();
    private FlowFormTypeAdapter mAdapter;
    private String flowclassname;
    private String processCategoryId;
    /**
     * Next page to request; it is reset to 1 on pull-down and raised before each load-more
     * request.
     */
    private int page=1;
    @Override
    public int getLayoutId() {
        // Both extras are read here, so the fields are set once the layout is requested;
        // FlowTypeAdapter puts them in the bundle.
        flowclassname=getIntent().getStringExtra("flowclassname");
        processCategoryId=getIntent().getStringExtra("processCategoryId");
        return R.layout.activity_flow_form_type_list;
    }

    @Override
    public void initView() {
        mLvForm=(RefreshListView)findViewById(R.id.lv_form);
        mLvForm.addEmptyView(-1,"暂无数据");
        mLvForm.setHeadAndFoot(false,false);
    }

    @Override
    protected void initHeadData() {
        setText(R.id.tv_title,flowclassname);
    }

    @Override
    protected void initData() {
        mAdapter=new FlowFormTypeAdapter(this,mData,R.layout.item_form_type);
        mLvForm.setAdapter(mAdapter);
        mPresenter.getFlowFormTypeData(processCategoryId,page+"");
    }

    @Override
    protected void initListener() {
        mLvForm.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                page=1;
                mPresenter.getFlowFormTypeData(processCategoryId, page + "");
            }

            @Override
            public void onLoadMoring() {
                page++;
                mPresenter.getFlowFormTypeData(processCategoryId, page + "");
            }

            @Override
            public void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public void setFlowFormTypeData(FlowFormTypeBean data) {
        // A missing or empty list leaves the current rows in place, but the refresh indicator is
        // still closed below.
        if (data.getData() != null && !StringUtil.isEmpty(data.getData().getConsult())){
            mAdapter.setData(data.getData().getConsult());
        }
        mLvForm.onRefreshFinish();
    }

    @Override
    public void addFlowFormTypeData(FlowFormTypeBean data) {
        if (data.getData() != null && !StringUtil.isEmpty(data.getData().getConsult())){
            mAdapter.addData(data.getData().getConsult());
            // A short page means the server has nothing further: with a page size of 10, a reply
            // of 7 rows shows the no-more-data footer, while 10 rows hide it so another load can
            // run.
            if (data.getData().getConsult().size()< ConstantValue.pagesize){
                mLvForm.showNoMoreData();
            }else {
                mLvForm.hideNoMoreData();
            }
        }else{
            mLvForm.showNoMoreData();
        }

    }
}
