/*
 * Shows a paged list of either news or notices with pull-to-refresh and load-more. The type extra
 * picks the title and is sent with every request, and page holds the last page asked for, starting
 * at 1. A pull-down resets it to 1, and NewsListPresent then replaces the list through setData. A
 * load-more raises it by one, and the rows are appended through addData. A failed request comes
 * back through onLoadFail, which returns a load-more's page number.
 */
package com.brarotra.dahe.MVP.Activity.NewsList;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.nx.commonlibrary.Utils.StringUtil;
import com.nx.viewlibrary.customlistview.OnRefreshListener;
import com.nx.viewlibrary.customlistview.RefreshListView;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻/公告列表页
 */

public class NewsListActivity extends EduActivity implements NewsListView {


    private   NewsListAdapter adapter ;
    private TextView mTvTitle;
    private RefreshListView list;
    private List<NewsListBean> datas = new ArrayList<>();

    private NewsListPresent present;
    /**
     * Sent as text, and the presenter treats exactly "1" as a replace.
     */
    private int page = 1;

    private String type = "1"; //1:新闻列表，其他:公告列表
    @Override
    public int getLayoutId() {
        return R.layout.activity_newslist;

    }

    @Override
    protected void initHeadData() {

        // This overrides the default even when the extra is missing; getStringExtra then returns
        // null, and the title takes the notice branch.
        type = getIntent().getStringExtra("type");

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        if ("1".equals(type)) {
            mTvTitle.setText("新闻列表");
        } else {
            mTvTitle.setText("公告列表");
        }

    }

    @Override
    public void initView() {
        list = (RefreshListView) findViewById(R.id.list);
    }

    @Override
    protected void initListener() {

        list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                // Going back to page 1 makes the presenter replace the list instead of appending.
                page = 1;
                present.getLoad(page+"",type);
            }

            @Override
            public void onLoadMoring() {
                // Example: with pages 1 and 2 shown, page becomes 3; if that request fails,
                // onLoadFail sets it back to 2.
                page++;
                present.getLoad(page+"",type);
            }


            @Override
            public void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        list.setHeadAndFoot(true, true);

         adapter= new NewsListAdapter(this, datas, R.layout.item_newslist);
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        present = new NewsListPresent(this, this);
        present.getLoad(""+page,type);
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public void setData(List<NewsListBean> newMessageList) {

        // Empty or not, page 1 replaces the whole list and stops the refresh indicator.
        if(!StringUtil.isEmpty(newMessageList)){
            adapter.setData(newMessageList);
            list.onRefreshFinish();
        }else
        {
            adapter.setData(newMessageList);
            list.onRefreshFinish();
        }

    }

    @Override
    public void addData(List<NewsListBean> newMessageList) {

        if(!StringUtil.isEmpty(newMessageList)){
            adapter.addData(newMessageList);
            // A page shorter than ConstantValue.pagesize must be the last one, so the footer shows
            // that there is no more data; a full page may have more after it.
            if(newMessageList.size()< ConstantValue.pagesize)
            {
                list.showNoMoreData();
            }else
            {
                list.hideNoMoreData();
            }
        }else
        {
            // An empty page also means the list has ended.
            list.showNoMoreData();
        }


    }

    @Override
    public void onLoadFail() {
        // A failed load-more gives its page back, so the next one asks for it again.
        if (page > 1) {
            page--;
        }
        list.onRefreshFinish();
    }
}
