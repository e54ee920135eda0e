/*
 * Shows the received logs in a pull-to-refresh list that loads further pages as the user scrolls.
 * One request object, fixed to type "2" and the configured page size, is reused for every call.
 * reload resets the page to 1 and its result goes to adapter.setData; a load-more raises the page
 * and its result goes to adapter.addData. Loads start from initData, from the fragment being shown
 * again, and from a DailyReadEvent with isUpdate set. The fragment stays registered on the
 * EventBus from init until onDestroy.
 */
package com.brarotra.dahe.MVP.Activity.Daily.MyReceiveFragment;

import android.view.View;
import android.widget.AbsListView;

import com.nx.commonlibrary.Utils.StringUtil;
import com.nx.viewlibrary.customlistview.OnRefreshListener;
import com.nx.viewlibrary.customlistview.RefreshListView;
import com.brarotra.dahe.MVP.Activity.Daily.MySendFragment.MySendAdapter;
import com.brarotra.dahe.MVP.Activity.Daily.MySendFragment.MySendListBean;
import com.brarotra.dahe.MVP.Activity.Daily.MySendFragment.MySendListPrensenter;
import com.brarotra.dahe.MVP.Activity.Daily.MySendFragment.MySendListView;
import com.brarotra.dahe.MVP.Activity.Daily.MySendFragment.RequestMySendListBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.EduFragment;
import com.brarotra.dahe.MVP.Event.DailyReadEvent;
import com.brarotra.dahe.MVP.Event.UnReadEvent;
import com.brarotra.dahe.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收到的: paged list of the logs sent to me, each marked read or unread. It reloads when shown
 * and when a log was opened (DailyReadEvent), and then asks DailyFragment to refresh its unread dot.
 */
public class MyReceiveFragment extends EduFragment<MySendListPrensenter> implements MySendListView {

    private RefreshListView list;
    private List<MySendListBean.DataBean.ListBean> datas = new ArrayList<>();
    private MySendAdapter adapter;
    /**
     * The number of the last page asked for; it starts at 1 and goes back by one when a load-more
     * fails.
     */
    private int page = 1;
    /**
     * Shared by every request; after initData sets the type and page size, only the page changes.
     */
    private RequestMySendListBean requestMySendListBean = new RequestMySendListBean();

    @Override
    public Integer getContentLayout() {
        return R.layout.activity_mysend;
    }

    @Override
    protected void initHeadData(View mContentView) {
    }

    @Override
    public void init(View mContentView) {
        list = mContentView.findViewById(R.id.list);
        // Unregistered in onDestroy, so read events still arrive while the fragment is hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                reload();
            }

            @Override
            public void onLoadMoring() {
                // The page is raised before the request, so after page 2 this asks for page 3;
                // onLoadFail undoes the step.
                page++;
                requestMySendListBean.setPage("" + page);
                mPresenter.getListData(requestMySendListBean);
            }

            @Override
            public void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        adapter = new MySendAdapter(getActivity(), datas, R.layout.item_daily, true);
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Must run before reload, because the very first request already needs the type and page
        // size.
        requestMySendListBean.setType("2");
        requestMySendListBean.setPage_size("" + ConstantValue.pagesize);
        reload();
    }

    private void reload() {
        page = 1;
        requestMySendListBean.setPage("" + page);
        mPresenter.getListData(requestMySendListBean);
    }

    @Override
    public void onClickEvent(View view) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDailyReadEvent(DailyReadEvent event) {
        if (event.isUpdate) {
            reload();
        }
    }

    @Override
    public void setDailyListData(MySendListBean mySendListBean) {
        // When the list counts as empty, the adapter keeps its earlier rows. UnReadEvent(true) is
        // still posted after every call.
        if (!StringUtil.isEmpty(mySendListBean.getData().getList())) {
            adapter.setData(mySendListBean.getData().getList());
        }
        list.onRefreshFinish();
        EventBus.getDefault().post(new UnReadEvent(true));
    }

    @Override
    public void addDailyListData(MySendListBean mySendListBean) {
        if (!StringUtil.isEmpty(mySendListBean.getData().getList())) {
            adapter.addData(mySendListBean.getData().getList());
            // A page shorter than the page size is taken as the last one. With a page size of 10,
            // 7 rows show the no-more-data footer, while exactly 10 rows keep it hidden so the
            // next scroll asks again.
            if (mySendListBean.getData().getList().size() < ConstantValue.pagesize) {
                list.showNoMoreData();
            } else list.hideNoMoreData();
        } else list.showNoMoreData();
    }

    @Override
    public void onLoadFail() {
        // A failed load-more gives its page back, so the next one asks for it again.
        if (page > 1) {
            page--;
        }
        list.onRefreshFinish();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
