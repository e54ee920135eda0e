/*
 * Shows the user's drafts in a pull-to-refresh list with paging, and deletes drafts on request.
 * The presenter fetches pages and calls back setFlowDraftBoxData for page one, which replaces the
 * rows, or addFlowDraftBoxData for later pages, which appends them. Delete requests arrive as
 * FlowDraftBoxEvent on EventBus, and a RefreshEvent reloads page one. Registration with EventBus
 * happens in initView and is undone in onDestroy, so the bus stops delivering to a destroyed
 * activity.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.FlowDraftBoxList;

import android.view.View;
import android.widget.AbsListView;

import com.nx.commonlibrary.Utils.StringUtil;
import com.nx.viewlibrary.customlistview.OnRefreshListener;
import com.nx.viewlibrary.customlistview.RefreshListView;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.Dialog.NoNoNomalDialog;
import com.brarotra.dahe.MVP.Dialog.NoTitle.NoTitleDialog;
import com.brarotra.dahe.MVP.Event.RefreshEvent;
import com.brarotra.dahe.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 草稿箱
 */

public class FlowDraftBoxListActivity extends EduActivity<FlowDraftBoxListPresenter> implements IFlowDraftBoxListView {
    private RefreshListView mLvForm;
    private FlowDraftBoxAdapter mAdapter;
    /**
     * Backing list handed to the adapter when it is built; later pages reach the adapter through
     * setData and addData.
     */
    private List<FlowDraftBoxBean.DataBean.ConsultBean> mData=new ArrayList<>();
    /**
     * The page last requested; load-more increments it before fetching, and pull-down, delete and
     * refresh events reset it to 1.
     */
    private int page=1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow_draft_box_list;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        mLvForm = (RefreshListView) findViewById(R.id.lv_form);
        mLvForm.addEmptyView(-1,"暂无数据");

    }

    @Override
    protected void initHeadData() {
        setText(R.id.tv_title,"草稿箱");

    }

    @Override
    protected void initData() {
        mAdapter = new FlowDraftBoxAdapter(FlowDraftBoxListActivity.this,mData,R.layout.item_drafts_list);
        mLvForm.setAdapter(mAdapter);
        mPresenter.getFlowDraftBoxData(page + "");
    }

    @Override
    protected void initListener() {
        mLvForm.setHeadAndFoot(true, true);
        mLvForm.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                page = 1;
                mPresenter.getFlowDraftBoxData(page + "");
            }

            @Override
            public void onLoadMoring() {
                page++;
                mPresenter.getFlowDraftBoxData(page + "");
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
    public void setFlowDraftBoxData(FlowDraftBoxBean data) {
        // A null consult list leaves the current rows in place, but the refresh indicator is still
        // stopped.
        if(data.getData().getConsult() != null){
            mAdapter.setData(data.getData().getConsult());
        }
        mLvForm.onRefreshFinish();
    }

    @Override
    public void addFlowDraftBoxData(FlowDraftBoxBean data) {
        // A page shorter than ConstantValue.pagesize marks the end, and an empty or missing page
        // does too; a full page keeps load-more enabled.
        if(!StringUtil.isEmpty(data.getData().getConsult())){
            mAdapter.addData(data.getData().getConsult());
            if(data.getData().getConsult().size() < ConstantValue.pagesize){
                mLvForm.showNoMoreData();
            }else{
                mLvForm.hideNoMoreData();
            }
        }else{
            mLvForm.showNoMoreData();
        }
    }

    @Override
    public void deleteFlowData() {
        // After a delete the list reloads from page 1, so the removed draft disappears and paging
        // restarts.
        page = 1;
        mPresenter.getFlowDraftBoxData(page + "");
    }

    @Subscribe
    public void DeleteFlow(FlowDraftBoxEvent flowDraftBoxEvent){
        // Type "1" comes from the adapter's delete button and asks for confirmation first; any
        // other type deletes at once.
        if("1".equals(flowDraftBoxEvent.getType())){//草稿箱
            new NoNoNomalDialog(this, new NoTitleDialog.ConfirmLintener() {
                @Override
                public void onConfirm() {
                    mPresenter.getDeleteFlow(flowDraftBoxEvent.getBusinessKey());
                }
            } ,"确认删除吗？").show();
        }else {
            mPresenter.getDeleteFlow(flowDraftBoxEvent.getBusinessKey());
        }

    }

    @Subscribe
    public void refreshList(RefreshEvent event){
        if (event.isRefresh==true){
            page = 1;
            mPresenter.getFlowDraftBoxData(page + "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
