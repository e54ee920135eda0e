/*
 * Screen that searches approval records by keyword within one of three tabs and shows them in a
 * pull-to-refresh list. The selected tab's index, kept as the string requestType, and the trimmed
 * text of the search box go to the presenter's lunch at these points: on start, on resume, on tab
 * click, on pull-down, on load-more, and one second after typing stops. The presenter answers
 * through setListData for a first page, addListData for later pages and clearRefresh on failure.
 * Tapping the search box shows a background overlay and hides the title bar. Cancel restores them,
 * and a returned first page hides the overlay again.
 */
package com.brarotra.dahe.MVP.Activity.SearchExamination;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nx.commonlibrary.Utils.LogUtil;
import com.nx.commonlibrary.Utils.StringUtil;
import com.nx.viewlibrary.customlistview.OnRefreshListener;
import com.nx.viewlibrary.customlistview.RefreshListView;
import com.brarotra.dahe.MVP.Activity.ExaminationApproval.ExaminationAdapter;
import com.brarotra.dahe.MVP.Activity.ExaminationApproval.ExaminationApprovalBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.R;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

/**
 * 搜索审核
 */
public class SearchExaminationActivity extends EduActivity<SearchExaminationPresenter> implements ISearchExaminationView {

    private View top_mine;
    private LinearLayout mLlSearch;
    private EditText mEtSearch;
    private TextView mTvCancle;
    private ImageView mIvSearchBg;
    private MagicIndicator mMagicIndicator;
    private RefreshListView mLvList;
    private ExaminationAdapter adapter;
    /**
     * Tab titles; a tab's index in this array is the value sent as requestType.
     */
    private String[] indicators = {"待我办", "我发起", "我已办"};
    private CommonNavigator commonNavigator;
    /**
     * Moves the indicator's selection by index, since no ViewPager drives it.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    /**
     * Tab index as a string, "0" to "2"; every request reads it, so refreshes and load-more stay
     * on the selected tab.
     */
    private String requestType = "0";
    /**
     * Tab index taken from the launching intent's "type" extra, 0 when absent.
     */
    private int type;
    /**
     * What code of the delayed search message.
     */
    private final int TEXT_CODE = 333;
    /**
     * Created on the main thread with the activity; when a TEXT_CODE message arrives it runs a
     * first-page search with the box's current text. The text watcher posts these messages with a
     * delay to debounce typing.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case TEXT_CODE:
                    mPresenter.lunch(true, mEtSearch.getText().toString().trim(), requestType);
                    break;
            }
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_examination;
    }

    @Override
    public void initView() {
        top_mine = findViewById(R.id.top_mine);
        mLlSearch = (LinearLayout) findViewById(R.id.ll_search);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mTvCancle = (TextView) findViewById(R.id.tv_cancle);
        mIvSearchBg = (ImageView) findViewById(R.id.iv_search_bg);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mLvList = (RefreshListView) findViewById(R.id.lv_search);
        // Header and footer both on, so pull-down and load-more stay enabled until a short page
        // turns the footer off.
        mLvList.setHeadAndFoot(true, true);
        mLvList.addEmptyView(-1, "暂无内容");
        // The empty view starts hidden and is shown only while the search box holds text.
        mLvList.setEmptyVisibility(View.GONE);
        // Adapter starts with no rows; setListData fills it.
        adapter = new ExaminationAdapter(this, null, R.layout.item_examination_approval);
        mLvList.setAdapter(adapter);
        initIndicator();
    }

    @Override
    protected void initHeadData() {
        ((TextView) findViewById(R.id.tv_title)).setText("审核流程");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page with the current keyword and tab each time the screen returns to
        // the foreground.
        mPresenter.lunch(true, mEtSearch.getText().toString().trim(), requestType);
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 0);
        // Adapter type, requestType and the indicator selection all follow one index. For example,
        // an extra of 2 selects "我已办" and sends type "2".
        adapter.setType(type + "");
        requestType = type + "";
        mFragmentContainerHelper.handlePageSelected(type);
        mPresenter.lunch(true, mEtSearch.getText().toString().trim(), type + "");
    }

    @Override
    protected void initListener() {
        mTvCancle.setOnClickListener(this);
        mEtSearch.setOnClickListener(this);
        // Pull-down asks for page 1 and replaces the list; load-more asks for the next page and
        // appends it.
        mLvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                mPresenter.lunch(true, mEtSearch.getText().toString().trim(), requestType);
            }

            @Override
            public void onLoadMoring() {
                mPresenter.lunch(false, mEtSearch.getText().toString().trim(), requestType);
            }

            @Override
            public void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With a keyword present, an empty result shows the empty view; with none, an
                // empty list shows nothing.
                if(s.length() > 0){
                    mLvList.setEmptyVisibility(View.VISIBLE);
                }else{
                    mLvList.setEmptyVisibility(View.GONE);
                }
                // Each edit cancels the pending search and schedules a new one a second later.
                // Typing "abc" quickly therefore sends one request, for "abc".
                mHandler.removeMessages(TEXT_CODE);
                mHandler.sendEmptyMessageDelayed(TEXT_CODE, 1000);
            }
        });
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                //显示背景，隐藏标题栏，取消可见
                mIvSearchBg.setVisibility(View.VISIBLE);
                top_mine.setVisibility(View.GONE);
                mTvCancle.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_cancle:
                //背景不可见，取消不可见，标题栏可见，隐藏软键盘
                if (mIvSearchBg.getVisibility() == View.VISIBLE) {
                    mIvSearchBg.setVisibility(View.GONE);
                }
                mTvCancle.setVisibility(View.GONE);
                top_mine.setVisibility(View.VISIBLE);
                // The keyboard is hidden using the cancel button's window token, which is the same
                // window as the search box.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
        }
    }

    /**
     * Builds the three-tab title bar; a title click is where the user changes tab and triggers a
     * new request.
     */
    private void initIndicator() {
        commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return indicators.length;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int i) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.parseColor("#FF222222"));
                // Normal and selected colours are the same, so only the line indicator marks the
                // chosen tab.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF222222"));
                simplePagerTitleView.setText(indicators[i]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order on click: move the indicator, store the new tab, switch the
                        // adapter's rendering type, then reload page 1 with the current keyword in
                        // that tab.
                        mFragmentContainerHelper.handlePageSelected(i);
                        requestType = i + "";
                        LogUtil.d("onClick：" + requestType);
                        adapter.setType(requestType);
                        mPresenter.lunch(true, mEtSearch.getText().toString().trim(), requestType);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 28dp width set below, not the title's
                // width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 28));
                linePagerIndicator.setColors(Color.parseColor("#FF5C2D"));
                return linePagerIndicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A transparent divider whose 15dp intrinsic width sets the gap, shown only between titles
        // and not at the ends.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(SearchExaminationActivity.this, 15);
            }
        });
        // Lets handlePageSelected calls move this indicator.
        mFragmentContainerHelper.attachMagicIndicator(mMagicIndicator);
    }

    @Override
    public void clearRefresh(boolean isRefresh) {
        // On a failed first-page load the rows are cleared, so results for the previous keyword or
        // tab are not left on screen; a failed load-more keeps them.
        if (isRefresh) {
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
        // Loading state ends in both cases.
        if (mLvList != null) {
            mLvList.onRefreshFinish();
        }
    }

    @Override
    public void setListData(String requestType, List<ExaminationApprovalBean.DataBean.ConsultBean> consult) {
        // Replaces all rows with the first page.
        adapter.setData(consult);
        mLvList.onRefreshFinish();
        // A page shorter than pagesize means nothing more to fetch, so the footer and load-more
        // are turned off. A full page keeps them on, and the next load-more may then bring an
        // empty page.
        if (consult.size() < ConstantValue.pagesize) {
            mLvList.setHeadAndFoot(true, false);
        } else {
            mLvList.setHeadAndFoot(true, true);
        }
        // Results ending a search also hide the keyboard and the overlay, but leave the title bar
        // and cancel button as they are.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mIvSearchBg.getWindowToken(), 0);
        mIvSearchBg.setVisibility(View.GONE);
    }

    @Override
    public void addListData(String requestType, List<ExaminationApprovalBean.DataBean.ConsultBean> consult) {
        // An empty page, or one shorter than pagesize, shows the no-more-data footer; a full page
        // hides it so load-more can go on.
        if (!StringUtil.isEmpty(consult)) {
            if (adapter != null) {
                adapter.addData(consult);
            }
            if (consult.size() < ConstantValue.pagesize) {
                mLvList.showNoMoreData();
            } else {
                mLvList.hideNoMoreData();
            }
        } else {
            mLvList.showNoMoreData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending debounced search so it cannot call the presenter after the screen is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
