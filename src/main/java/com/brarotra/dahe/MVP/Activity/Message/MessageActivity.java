/*
 * Shows a paged, pull-to-refresh list of messages filtered by one of four category tabs. Loading
 * is delegated to MessagePresenter, which reports back through the MessageView callbacks. The
 * fields page and type are shared state: pull-down, onResume and tab switches reset page to 1
 * before requesting, while load-more increments it. The presenter answers page "1" with setData,
 * which replaces the list, and later pages with addData, which appends and toggles the
 * no-more-data footer. mPresenter is created in initData, and the listeners and onResume
 * dereference it, so it must exist before they run.
 */
package com.brarotra.dahe.MVP.Activity.Message;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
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
 * 消息列表activity
 */
public class MessageActivity extends EduActivity implements MessageView
{

    private TextView mTvSystem;
    private TextView mTvTogether;
    private TextView mTvExamine;
    private TextView mTvApproval;
    /**
     * textViews and layouts are parallel arrays indexed by tab position 0 to 3; that index is the
     * one passed to seleted and sent as the type filter.
     */
    private TextView[] textViews;
    private LinearLayout[] layouts;
    private TextView mTvtitle;
    private RefreshListView mListMessage;
    /**
     * One-based page number sent to the server; every fresh load sets it back to 1 so the
     * presenter replaces rather than appends.
     */
    private int page = 1;
    /**
     * Index of the selected tab, sent as the type filter; it starts at 0, the first tab.
     */
    private int type = 0;
    /**
     * Initially empty list handed to the adapter when it is created.
     */
    private List<MessageBean> datas = new ArrayList<>();
    private MessageListAdapter mAdapter;
    private MessagePresenter mPresenter;
    /**
     * Kept in the same order as textViews, so layouts[i] is the background container for tab i.
     */
    private final int[] layoutIds = new int[]{R.id.ll_system, R.id.ll_together, R.id.ll_examine, R.id.ll_approval};

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initHeadData()
    {
        this.mTvtitle = (TextView) findViewById(R.id.tv_title);
        this.mTvtitle.setText("消息");
        this.findViewById(R.id.view_line).setVisibility(View.INVISIBLE);
    }

    @Override
    public void initView()
    {
        this.mTvSystem = (TextView) findViewById(R.id.tv_system);
        this.mTvSystem.setOnClickListener(this);
        this.mTvTogether = (TextView) findViewById(R.id.tv_together);
        this.mTvTogether.setOnClickListener(this);
        this.mTvExamine = (TextView) findViewById(R.id.tv_examine);
        this.mTvExamine.setOnClickListener(this);
        this.mTvApproval = (TextView) findViewById(R.id.tv_approval);
        this.mTvApproval.setOnClickListener(this);

        this.textViews = new TextView[]{mTvSystem, mTvTogether, mTvExamine, mTvApproval};

        // The array is sized from layoutIds but filled by looping over textViews; both hold four
        // entries, so the indexes line up.
        this.layouts = new LinearLayout[layoutIds.length];

        for (int i = 0; i < textViews.length; i++)
        {
            layouts[i] = (LinearLayout) findViewById(layoutIds[i]);
        }

        this.mListMessage = (RefreshListView) findViewById(R.id.list_message);
    }

    @Override
    protected void initListener()
    {
        this.mListMessage.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {

            }

            @Override
            public void onPullDownRefresh()
            {
                // Restarting at page 1 makes the presenter call setData, so the list is replaced
                // instead of appended to.
                page = 1;
                mPresenter.getData("" + page, "" + type);
            }

            @Override
            public void onLoadMoring()
            {
                // The counter advances before the request, e.g. after the first page it becomes 2
                // and the presenter answers with addData.
                page++;
                mPresenter.getData("" + page, "" + type);
            }
        });
        this.mListMessage.setHeadAndFoot(true, true);
        mAdapter = new MessageListAdapter(this, datas, R.layout.item_message);
        this.mListMessage.setAdapter(mAdapter);
        // Only some message types reach this listener from the adapter; it forwards the ids to the
        // presenter's detail request.
        mAdapter.setOnMessageReadListener(new MessageListAdapter.OnMessageReadListener()
        {
            @Override
            public void onOtherTypeMessageRead(String msg_id, String approve_id, String type)
            {
                mPresenter.readOtherMessage(msg_id, approve_id, type);
            }
        });
    }

    @Override
    protected void initData()
    {
        mPresenter = new MessagePresenter(MessageActivity.this, MessageActivity.this);
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, including the first display, and reloads the first page of the
        // current tab.
        page = 1;
        mPresenter.getData("" + page, "" + type);
    }

    @Override
    public void onClickEvent(View view)
    {
        // Maps each tab's view id to its index; clicks on other ids fall through and do nothing.
        switch (view.getId())
        {
            case R.id.tv_approval:
                seleted(3);
                break;
            case R.id.tv_examine:
                seleted(2);
                break;
            case R.id.tv_system:
                seleted(0);
                break;
            case R.id.tv_together:
                seleted(1);
                break;
        }
    }

    /**
     * Highlights tab i and resets the rest; the end tabs 0 and 3 use shaped drawables, the middle
     * ones plain colours. Example: tapping tv_examine calls seleted(2), setting type 2 and page 1,
     * giving tab 2 white text on main_color_two, tabs 0 and 3 their white shapes, and tab 1 a
     * white background, then requesting page "1" of type "2". The request is sent even if the tab
     * was already selected.
     */
    private void seleted(int i)
    {
        for (int j = 0; j < textViews.length; j++)
        {
            if (j == i)
            {
                type = i;
                page = 1;
                textViews[j].setTextColor(getResources().getColor(R.color.white));
                if (j == 0)
                    layouts[j].setBackground(getResources().getDrawable(R.drawable.shape_left));
                else if (j == 3)
                    layouts[j].setBackground(getResources().getDrawable(R.drawable.shape_right));
                else // 把选中的设为主题色，让其它设为白色颜色
                    layouts[j].setBackgroundColor(getResources().getColor(R.color.main_color_two));
                // Issued once per call, because only the iteration where j equals i reaches this
                // branch.
                mPresenter.getData("" + page, "" + type);
            }
            else
            {
                textViews[j].setTextColor(getResources().getColor(R.color.main_color_two));
                if (j == 0)
                    layouts[j].setBackground(getResources().getDrawable(R.drawable.shape_left_white));
                else if (j == 3)
                    layouts[j].setBackground(getResources().getDrawable(R.drawable.shape_right_white));
                else // 把选中的设为主题色，让其它设为白色颜色
                    layouts[j].setBackgroundColor(getResources().getColor(R.color.white));
            }
        }

    }

    @Override
    public void setData(List<MessageBean> newMessageList)
    {
        if (!StringUtil.isEmpty(newMessageList))
        {
            // Replaces the adapter's contents with the first page and ends the refresh animation;
            // an empty or null result goes through the same two calls.
            mAdapter.setData(newMessageList);
            mListMessage.onRefreshFinish();
        }
        else
        {
            mAdapter.setData(newMessageList);
            mListMessage.onRefreshFinish();
        }
    }

    @Override
    public void addData(List<MessageBean> newMessageList)
    {
        if (!StringUtil.isEmpty(newMessageList))
        {
            mAdapter.addData(newMessageList);
            // A short page means the server has no more; with a page size of 10, a page of 7 items
            // shows the footer, while a full 10 hides it.
            if (newMessageList.size() < ConstantValue.pagesize)
                mListMessage.showNoMoreData();
            else
                mListMessage.hideNoMoreData();
        }
        else
        {
            // A null or empty page shows the no-more-data footer; page keeps its incremented
            // value.
            mListMessage.showNoMoreData();
        }
    }
}
