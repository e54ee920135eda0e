/*
 * Shows a paged daily-report list with pull-to-refresh and load-more. initData fills one shared
 * request bean with type, page and page size, then asks the presenter for page 1. Pull-down, and
 * showing the fragment again, reset page to 1, while load-more advances it. The presenter answers
 * page 1 through setDailyListData, which replaces the rows, and later pages through
 * addDailyListData, which appends them and decides whether more remain.
 */
package com.brarotra.dahe.MVP.Activity.Daily.MySendFragment;

import android.view.View;
import android.widget.AbsListView;

import com.nx.commonlibrary.Utils.StringUtil;
import com.nx.viewlibrary.customlistview.OnRefreshListener;
import com.nx.viewlibrary.customlistview.RefreshListView;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.EduFragment;
import com.brarotra.dahe.R;

import java.util.ArrayList;
import java.util.List;

public class MySendFragment extends EduFragment<MySendListPrensenter> implements View.OnClickListener, MySendListView {

    private RefreshListView list;
    private List<MySendListBean.DataBean.ListBean> datas = new ArrayList<>();
    private MySendAdapter adapter;
    /**
     * The current page number, copied into the request bean as a string before each request.
     */
    private int page = 1;
    /**
     * Reused for every request, so the type and page_size set once in initData carry over to later
     * refreshes and load-mores.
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
    }

    @Override
    protected void initListener() {
        list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                page = 1;
                requestMySendListBean.setPage("" + page);
                mPresenter.getListData(requestMySendListBean);
            }

            @Override
            public void onLoadMoring() {
                // Advanced before the request; onLoadFail takes it back if the request fails.
                page++;
                requestMySendListBean.setPage("" + page);
                mPresenter.getListData(requestMySendListBean);
            }

            @Override
            public void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // isReceive false hides the read markers on every row.
        adapter = new MySendAdapter(getActivity(), datas, R.layout.item_daily, false);
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        requestMySendListBean.setType("1");
        requestMySendListBean.setPage("" + page);
        requestMySendListBean.setPage_size("" + ConstantValue.pagesize);
        mPresenter.getListData(requestMySendListBean);
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public void setDailyListData(MySendListBean mySendListBean) {
        // When the list is empty, the rows already shown stay and only the refresh indicator ends.
        if (!StringUtil.isEmpty(mySendListBean.getData().getList())) {
            adapter.setData(mySendListBean.getData().getList());
            list.onRefreshFinish();
        } else list.onRefreshFinish();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again, it fetches the first page anew, which replaces the rows.
        if (!hidden) {
            page = 1;
            requestMySendListBean.setPage("" + page);
            mPresenter.getListData(requestMySendListBean);
        }
    }

    @Override
    public void addDailyListData(MySendListBean mySendListBean) {
        if (!StringUtil.isEmpty(mySendListBean.getData().getList())) {
            adapter.addData(mySendListBean.getData().getList());
            // A short page means the end. With a page size of 10, a page of 7 rows shows the
            // no-more footer, while a full page of 10 hides it.
            if (mySendListBean.getData().getList().size() < ConstantValue.pagesize) {
                list.showNoMoreData();
            } else list.hideNoMoreData();
        } else list.showNoMoreData();
    }

    @Override
    public void onLoadFail() {
        // A failed load-more gives its page back, so the next one asks for it again.
        if (page > 1) {
            // Page 1 is left alone because a failed refresh never advanced it; a failed load of
            // page 3 leaves page at 2.
            page--;
        }
        list.onRefreshFinish();
    }
}
