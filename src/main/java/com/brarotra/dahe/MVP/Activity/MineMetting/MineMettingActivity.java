/*
 * Lists the user's meeting reservations in two tabs, ones the user started (type "1") and ones
 * concerning the user (type "2"), with pull-down refresh and load-more paging. Every load goes
 * through the presenter's loadMettingDatas with the current type, page and page size. A page of
 * "1" comes back through setMettingData, which replaces the rows, and later pages come back
 * through addMettingData, which appends them. The type and page fields are shared state: tab taps,
 * the launch extra, a successful cancel and an update event all reset page to 1 before reloading.
 */
package com.brarotra.dahe.MVP.Activity.MineMetting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nx.commonlibrary.Utils.StringUtil;
import com.nx.viewlibrary.customlistview.OnRefreshListener;
import com.nx.viewlibrary.customlistview.RefreshListView;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.Dialog.CarCancel.CarCancelDialog;
import com.brarotra.dahe.MVP.Event.MeetiingUpdateEvent;
import com.brarotra.dahe.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineMettingActivity extends EduActivity<MineMettingPresenter> implements View.OnClickListener, MineMettingView
{

    private LinearLayout mLlMineMettingMeinitiate;
    private TextView mTvMineMettingMeinitiate;
    private LinearLayout mLlMineMettingStayjoin;
    private TextView mTvMineMettingStayjoin;
    private RefreshListView mLsMineMetting;
    private MineMettingAdapter adapter;
    /**
     * Passed to the adapter at construction; later rows reach the adapter through its setData and
     * addData calls.
     */
    private ArrayList<MineMettingBean.DataBean.ListBean> datas = new ArrayList<>();
    /**
     * Tab selector sent as the request type, "1" for the started tab and "2" for the other. It is
     * also handed to the adapter as an int, which chooses the row buttons.
     */
    private String type = "1";
    /**
     * 1-based page last requested: pull-down sets it to 1 and load-more increments it, so after
     * two load-more pulls it is 3.
     */
    private int page = 1;
    private int page_size = ConstantValue.pagesize;
    private CarCancelDialog dialogFinish;
    /**
     * Reservation chosen by a row's cancel button, kept until the dialog's confirm tap sends it to
     * the presenter.
     */
    private String mReservationId;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_mine_metting;
    }

    @Override
    public void initView()
    {
        mLlMineMettingMeinitiate = (LinearLayout) findViewById(R.id.ll_mine_metting_meinitiate);
        mTvMineMettingMeinitiate = (TextView) findViewById(R.id.tv_mine_metting_meinitiate);
        mLlMineMettingStayjoin = (LinearLayout) findViewById(R.id.ll_mine_metting_stayjoin);
        mTvMineMettingStayjoin = (TextView) findViewById(R.id.tv_mine_metting_stayjoin);
        mLsMineMetting = (RefreshListView) findViewById(R.id.ls_mine_metting);
        mLsMineMetting.setHeadAndFoot(true,true);

        mLsMineMetting.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                // Refresh restarts at page 1, so the reply goes to setMettingData and replaces the
                // list.
                page = 1;
                mPresenter.loadMettingDatas(type,""+page,""+page_size);
            }

            @Override
            public void onLoadMoring() {
                // Incrementing before the request makes the page above 1, so the reply is appended
                // by addMettingData.
                page++;
                mPresenter.loadMettingDatas(type,""+page,""+page_size);
            }

            @Override
            public void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        adapter = new MineMettingAdapter(this,datas,R.layout.item_mine_metting);
        mLsMineMetting.setAdapter(adapter);
        mLsMineMetting.setAdapter(adapter);
        initEmptyView();
    }
    @Override
    protected void initHeadData() {
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("我的会议");
        setVisibility(R.id.view_line, View.INVISIBLE);
    }
    @Override
    protected void initData()
    {
        // With no meeting_tag extra (default 0) the first tab loads here. A nonzero extra is
        // handled in initListener instead, so only one of the two methods issues the initial
        // request.
        if (getIntent().getIntExtra("meeting_tag", 0) == 0) {
            mPresenter.loadMettingDatas(type,""+page,""+page_size);
        }
    }

    @Override
    protected void initListener()
    {
        // Registered here and unregistered in onDestroy so that onMeetingUpdateEvent can reload
        // the list.
        EventBus.getDefault().register(this);
        adapter.setOnDeleteAppointmentListener(new MineMettingAdapter.OnDeleteAppointmentListener() {
            @Override
            public void deleteAppointment(String  reservation_id) {
                //取消预约
                mReservationId = reservation_id;
                // The id is stored before the dialog is shown because the confirm tap is handled
                // later in onClickEvent, which reads mReservationId. The activity itself is passed
                // as the dialog's second argument.
                dialogFinish = new CarCancelDialog(MineMettingActivity.this, MineMettingActivity.this,"确定要取消吗？","2");
                dialogFinish.show();
            }
        });
        mLlMineMettingStayjoin.setOnClickListener(this);
        mLlMineMettingMeinitiate.setOnClickListener(this);
        // A nonzero meeting_tag opens the screen on the second tab: it restyles both tabs the same
        // way a tap on that tab does and loads type "2" from page 1.
        if (getIntent().getIntExtra("meeting_tag", 0) != 0) {

            mTvMineMettingStayjoin.setTextColor(getResources().getColor(R.color.white));
            mLlMineMettingStayjoin.setBackgroundResource(R.drawable.shape_right);
            mTvMineMettingMeinitiate.setTextColor(getResources().getColor(R.color.main_color_two));
            mLlMineMettingMeinitiate.setBackgroundResource(R.drawable.shape_left_white);
            type = "2";
            page = 1;
            mPresenter.loadMettingDatas(type,""+page,""+page_size);
        }
    }

    @Override
    public void onClickEvent(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_mine_metting_meinitiate:
                mTvMineMettingMeinitiate.setTextColor(getResources().getColor(R.color.white));
                mLlMineMettingMeinitiate.setBackgroundResource(R.drawable.shape_left);
                mTvMineMettingStayjoin.setTextColor(getResources().getColor(R.color.main_color_two));
                mLlMineMettingStayjoin.setBackgroundResource(R.drawable.shape_right_white);
                type = "1";
                page = 1;
                mPresenter.loadMettingDatas(type,""+page,""+page_size);
                break;

            case R.id.ll_mine_metting_stayjoin:
                mTvMineMettingStayjoin.setTextColor(getResources().getColor(R.color.white));
                mLlMineMettingStayjoin.setBackgroundResource(R.drawable.shape_right);
                mTvMineMettingMeinitiate.setTextColor(getResources().getColor(R.color.main_color_two));
                mLlMineMettingMeinitiate.setBackgroundResource(R.drawable.shape_left_white);
                type = "2";
                page = 1;
                mPresenter.loadMettingDatas(type,""+page,""+page_size);
                break;

            case R.id.tv_carcancel_cancel:
                if (dialogFinish != null && dialogFinish.isShowing())
                {
                    dialogFinish.dismiss();
                }
                break;

            case R.id.tv_carcancel_confirm:
                if (dialogFinish != null && dialogFinish.isShowing())
                {
                    dialogFinish.dismiss();
                }
                // Success comes back through cancelAppointSuccess, which reloads from page 1; any
                // other result code only shows the server message.
                mPresenter.cancelAppointInfo(mReservationId);
                break;
        }
    }

    private void initEmptyView()
    {
        View emptyView = getLayoutInflater().inflate(R.layout.empty_content, null);
        ViewGroup parentView = (ViewGroup) mLsMineMetting.getParent();
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Inserted at child index 3 of the list's parent, so that parent must already hold at
        // least three children or addView throws. The list then uses it as its empty view.
        parentView.addView(emptyView, 3);
        mLsMineMetting.setEmptyView(emptyView);
    }

    /**
     * 设置会议室数据
     *
     * @param body
     */
    @Override
    public void setMettingData(MineMettingBean body) {
        // The adapter's type is set before its rows, so convert picks the buttons for the tab that
        // the data belongs to.
        adapter.setType(Integer.parseInt(type));
        adapter.setData(body.getData().getList());
        mLsMineMetting.onRefreshFinish();
        // Missing counts fall back to "0", so a reply without a started total labels the first tab
        // 我发起的  (0).
        if (StringUtil.isEmpty(body.getData().getTotal_subscribe_num())){
            body.getData().setTotal_subscribe_num("0");
        }
        if (StringUtil.isEmpty(body.getData().getTotal_tell_num())){
            body.getData().setTotal_tell_num("0");
        }
        mTvMineMettingMeinitiate.setText("我发起的  (" + body.getData().getTotal_subscribe_num() + ")");
        mTvMineMettingStayjoin.setText("关于我的  (" + body.getData().getTotal_tell_num() + ")");
    }

    /**
     * 取消预约成功
     */
    @Override
    public void cancelAppointSuccess() {
        Toast.makeText(this, "取消预约成功", Toast.LENGTH_SHORT).show();
        // Reloads from page 1, so the reply replaces the list.
        page = 1;
        mPresenter.loadMettingDatas(type,""+page,""+ConstantValue.pagesize);
    }

    /**
     * 追加会议室数据
     *
     * @param body
     */
    @Override
    public void addMettingData(MineMettingBean body) {
        // An empty page, or one shorter than ConstantValue.pagesize, means there are no further
        // rows. For example, with a page size of 10, a page of 4 rows calls showNoMoreData and a
        // full page of 10 calls hideNoMoreData.
        if (body.getData().getList().size() > 0) {
            adapter.addData(body.getData().getList());
            if (body.getData().getList().size() < ConstantValue.pagesize){
                mLsMineMetting.showNoMoreData();
            }else {
                mLsMineMetting.hideNoMoreData();
            }
        }else {
            mLsMineMetting.showNoMoreData();
        }
        if (StringUtil.isEmpty(body.getData().getTotal_subscribe_num())){
            body.getData().setTotal_subscribe_num("0");
        }
        if (StringUtil.isEmpty(body.getData().getTotal_tell_num())){
            body.getData().setTotal_tell_num("0");
        }
        mTvMineMettingMeinitiate.setText("我发起的  (" + body.getData().getTotal_subscribe_num() + ")");
        mTvMineMettingStayjoin.setText("关于我的  (" + body.getData().getTotal_tell_num() + ")");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. Only events with isUpdate set reload, restarting the current
     * tab at page 1.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onMeetingUpdateEvent(MeetiingUpdateEvent event)
    {
        if(event.isUpdate){
            page = 1;
            mPresenter.loadMettingDatas(type,""+page,""+ConstantValue.pagesize);
        }
    }
}
