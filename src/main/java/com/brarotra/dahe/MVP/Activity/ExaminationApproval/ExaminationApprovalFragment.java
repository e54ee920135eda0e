/*
 * Shows a three-tab approval list and fetches its rows from the server one page at a time through
 * ExaminationApprovalPresenter. Tab clicks and the starting intent's type extra go through select.
 * select restyles the tabs, resets page to 1 and asks for the first page of that type. Pull-down
 * refresh and load-more ask again, with page reset or advanced. The presenter answers page 1 with
 * setData or onError, which replace the list, and later pages with addData or onLoadMoreError,
 * which append rows or step page back. page, type and curPos are the state all of these read and
 * change.
 */
package com.brarotra.dahe.MVP.Activity.ExaminationApproval;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nx.commonlibrary.Utils.StringUtil;
import com.nx.viewlibrary.customlistview.OnRefreshListener;
import com.nx.viewlibrary.customlistview.RefreshListView;
import com.brarotra.dahe.MVP.Activity.SearchExamination.SearchExaminationActivity;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.EduFragment;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ExaminationApprovalFragment extends EduFragment implements ExaminationApprovalView {
    /**
     * Parallel to layoutIds: index 0, 1 or 2 is the tab position, and select also sends that index
     * to the server as type.
     */
    private final int[] textViewIds = {R.id.tv_stay_i, R.id.tv_initiate_i, R.id.tv_inform_me};
    private final int[] layoutIds = {R.id.ll_stay_i, R.id.ll_initiate_i, R.id.ll_inform_me};
    private RefreshListView mListMessage;
    private ExaminationAdapter mAdapter;
    /**
     * Index of the highlighted tab. It starts at 0, so select(0) does nothing until another tab
     * has been chosen.
     */
    private int curPos = 0;
    private TextView[] mTextViews;
    private LinearLayout[] layouts;
    /**
     * One-based page number of the last request. The presenter treats "1" as replace the list and
     * any other value as append.
     */
    private int page = 1;
    /**
     * Selected tab index, sent as the type parameter with every request.
     */
    private int type = 0;
    private ExaminationApprovalPresenter mPresenter;
    /**
     * Initial list handed to the adapter when it is built in initListener.
     */
    private List<ExaminationApprovalBean.DataBean.ConsultBean> datas = new ArrayList<>();
    private int poi;
    /**
     * List given to the adapter whenever a first page or a first-page error replaces the shown
     * rows.
     */
    private List<ExaminationApprovalBean.DataBean.ConsultBean> array;
    private LinearLayout mLlSearch;

    public ExaminationApprovalFragment() {
    }

    /**
     * Only stores poi; nothing else is set up here.
     */
    @SuppressLint("ValidFragment")
    public ExaminationApprovalFragment(int poi) {
        this.poi = poi;
    }

    @Override
    public Integer getContentLayout() {
        return R.layout.activity_examination_approval;
    }

    @Override
    protected void init(View mContentView) {
        mTextViews = new TextView[textViewIds.length];
        layouts = new LinearLayout[layoutIds.length];
        for (int i = 0; i < mTextViews.length; i++) {
            mTextViews[i] = mContentView.findViewById(textViewIds[i]);
            layouts[i] = mContentView.findViewById(layoutIds[i]);
            layouts[i].setOnClickListener(this);
        }
        mListMessage = mContentView.findViewById(R.id.list_examination);
        mListMessage.addEmptyView(-1, "暂无数据");
        array = new ArrayList<>();
        mLlSearch = mContentView.findViewById(R.id.ll_search);
        mLlSearch.setOnClickListener(this);
    }

    @Override
    protected void initHeadData(View mContentView) {
        TextView mTopTitle = mContentView.findViewById(R.id.tv_title);
        mTopTitle.setText("审批");
        setVisibility(R.id.toptitle, View.GONE);
        LinearLayout mLlBack = mContentView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mContentView.findViewById(R.id.view_line).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListener() {
        // Refresh sets page back to 1, so the reply goes to setData. Load-more increments page, so
        // the reply goes to addData.
        mListMessage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                page = 1;
                mPresenter.getData("" + page, "" + type);
            }

            @Override
            public void onLoadMoring() {
                page++;
                mPresenter.getData("" + page, "" + type);
            }

            @Override
            public void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mListMessage.setHeadAndFoot(true, true);
        mAdapter = new ExaminationAdapter(mContext, datas, R.layout.item_examination_approval);
        mListMessage.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mPresenter = new ExaminationApprovalPresenter(mContext, this);
        type = getActivity().getIntent().getIntExtra("type", 0);
        select(type);
        mPresenter.getData("" + page, "" + type);
    }

    @Override
    public void onClickEvent(View view) {
        int id = view.getId();
        for (int x = 0; x < layoutIds.length; x++) {
            if (id == layoutIds[x]) {
                page = 1;
                select(x);
            } else if (id == R.id.ll_search) {
                Token.IntentActivity(getContext(), SearchExaminationActivity.class, null);
                return;
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            select(type);
            page = 1;
            mPresenter.getData("" + page, "" + type);
        }
    }

    /**
     * Acts only when position differs from curPos. First all three tabs go back to white with
     * main_color text: a rounded left shape for 0, a rounded right shape for 2, a plain colour for
     * 1. Then page and type are reset, the adapter is given the new type and the first page is
     * requested. Finally the chosen tab is drawn in main_color with white text. Example: going
     * from tab 0 to tab 2 gives tab 2 shape_right and white text, and curPos becomes 2.
     */
    private void select(int position) {
        if (curPos != position) {
            for (int x = 0; x < mTextViews.length; x++) {
                mTextViews[x].setTextColor(this.getResources().getColor(R.color.main_color));
                if (x == 0) {
                    layouts[x].setBackground(getResources().getDrawable(R.drawable.shape_left_white));
                } else if (x == 2) {
                    layouts[x].setBackground(getResources().getDrawable(R.drawable.shape_right_white));
                } else {
                    layouts[x].setBackgroundColor(getResources().getColor(R.color.white));
                }

            }
            page = 1;
            type = position;
            // Skipped while mAdapter is still null.
            if (null != mAdapter) {
                mAdapter.setType("" + type);
            }
            mPresenter.getData("" + page, "" + type);
            mTextViews[position].setTextColor(this.getResources().getColor(R.color.white));
            if (position == 0) {
                layouts[position].setBackground(getResources().getDrawable(R.drawable.shape_left));
            } else if (position == 2) {
                layouts[position].setBackground(getResources().getDrawable(R.drawable.shape_right));
            } else {
                layouts[position].setBackgroundColor(getResources().getColor(R.color.main_color));
            }
            curPos = position;
        }
    }

    @Override
    public void setData(List<ExaminationApprovalBean.DataBean.ConsultBean> examinationApprovalBeen) {
        array.clear();
        mAdapter.setData(array);
        mAdapter.notifyDataSetChanged();
        array.addAll(examinationApprovalBeen);
        mAdapter.notifyDataSetChanged();
        mListMessage.onRefreshFinish();
    }

    @Override
    public void addData(List<ExaminationApprovalBean.DataBean.ConsultBean> examinationApprovalBeen) {
        if (!StringUtil.isEmpty(examinationApprovalBeen)) {
            mAdapter.addData(examinationApprovalBeen);
            if (examinationApprovalBeen.size() < ConstantValue.pagesize) {
                mListMessage.showNoMoreData();
            } else {
                mListMessage.hideNoMoreData();
            }
        } else {
            mListMessage.showNoMoreData();
        }
    }

    @Override
    public void onError() {
        array.clear();
        mAdapter.setData(array);
        mAdapter.notifyDataSetChanged();
        mListMessage.onRefreshFinish();
    }

    @Override
    public void onLoadMoreError() {
        // The failed page is asked for again by the next load-more.
        page--;
        mListMessage.onRefreshFinish();
    }
}
