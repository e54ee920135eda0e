/*
 * Shows the user's car reservations in a paged, pull-to-refresh list split across two tabs, type
 * "1" and type "2", and lets the user cancel a reservation through a confirm dialog. Every load
 * goes through the presenter with the current type and page. The presenter hands page 1 replies to
 * setCarData, which replaces the rows, and later pages to addCarData, which appends them. The type
 * and page fields are shared by the tab clicks, the refresh listener, cancel success and the
 * update event, and all of these except load-more set page back to 1. Registration with EventBus
 * in initListener is paired with unregistration in onDestroy.
 */
package com.brarotra.dahe.MVP.Activity.MineCar;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nx.viewlibrary.customlistview.OnRefreshListener;
import com.nx.viewlibrary.customlistview.RefreshListView;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.Dialog.CarCancel.CarCancelDialog;
import com.brarotra.dahe.MVP.Event.CarUpdateEvent;
import com.brarotra.dahe.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 我预约的车辆
 * */
public class MineCarActivity extends EduActivity<MineCarPresenter> implements MineCarView{
    private LinearLayout mLlMineCarSubscribe;
    private TextView mTvMineCarSubscribe;
    private LinearLayout mLlMineCarInform;
    private TextView mTvMineCarInform;
    private String type = "1";//1 以预约 2 通知
    /**
     * Next page to request, starting at 1. Only load-more raises it; every other reload resets it
     * to 1 so the reply replaces the list.
     */
    private int page = 1;
    private RefreshListView mLvMineCar;
    private MineCarAdapter adapter;
    /**
     * Handed to the adapter at construction as its starting rows; later rows go in through
     * adapter.setData and addData.
     */
    private ArrayList<MineCarBean.DataBean.ListBean> datas = new ArrayList<>();
    /**
     * Reservation chosen by a row's cancel button, held until the dialog's confirm button sends it
     * to the presenter.
     */
    private String mReservationId;
    /**
     * Replaced each time a cancel is requested; the dialog button handlers check it is non-null
     * and showing before dismissing it.
     */
    private CarCancelDialog dialogFinish;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_car;
    }

    @Override
    public void initView() {
        mLlMineCarSubscribe = (LinearLayout) findViewById(R.id.ll_mine_car_subscribe);
        mTvMineCarSubscribe = (TextView) findViewById(R.id.tv_mine_car_subscribe);
        mLlMineCarInform = (LinearLayout) findViewById(R.id.ll_mine_car_inform);
        mTvMineCarInform = (TextView) findViewById(R.id.tv_mine_car_inform);
        mLvMineCar = (RefreshListView) findViewById(R.id.lv_mine_car);
        mLvMineCar.setHeadAndFoot(true,true);
        adapter = new MineCarAdapter(this,datas,R.layout.item_mine_car);
        mLvMineCar.setAdapter(adapter);
        adapter.setType(type);
        mLvMineCar.setAdapter(adapter);
        initEmptyView();
        Intent intent = getIntent();
        // A non-zero car_tag extra opens the type 2 tab and restyles both tab labels to match;
        // without the extra the activity stays on type 1.
        int car_tag = intent.getIntExtra("car_tag",0);
        if(car_tag!=0){
            type = "2";
            adapter.setType(type);
            mTvMineCarInform.setTextColor(getResources().getColor(R.color.white));
            mTvMineCarInform.setBackgroundResource(R.drawable.shape_right);
            mTvMineCarSubscribe.setTextColor(getResources().getColor(R.color.main_color_two));
            mTvMineCarSubscribe.setBackgroundResource(R.drawable.shape_left_white);
            mPresenter.loadCarDatas(type,page);
        }
    }

    @Override
    protected void initHeadData() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我预约的车辆");
    }

    /**
     * Inserts the empty-content layout into the list's parent at index 2, so that parent must
     * already hold at least two children or addView throws. The list then shows this view whenever
     * the adapter has no rows.
     */
    private void initEmptyView() {
        View emptyView = getLayoutInflater().inflate(R.layout.empty_content, null);
        ViewGroup parentView = (ViewGroup) mLvMineCar.getParent();
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parentView.addView(emptyView, 2);
        mLvMineCar.setEmptyView(emptyView);
    }

    @Override
    protected void initData() {
        mPresenter.loadCarDatas(type,page);
    }

    @Override
    protected void initListener() {
        // Uses adapter and mLvMineCar, so initView must have run first or these calls throw a
        // NullPointerException.
        EventBus.getDefault().register(this);
        // Pull-down refresh and load-more both stay on: the server sends one page at a time.
        mLvMineCar.setHeadAndFoot(true,true);
        mLlMineCarSubscribe.setOnClickListener(this);
        mLlMineCarInform.setOnClickListener(this);
        // A row's cancel button only records the reservation id and opens the dialog; nothing is
        // sent until confirm is tapped.
        adapter.setOnDeleteAppointmentListener(new MineCarAdapter.OnDeleteAppointmentListener() {
            @Override
            public void deleteAppointment(String reservation_id) {
                mReservationId = reservation_id;
                dialogFinish = new CarCancelDialog(MineCarActivity.this,MineCarActivity.this,"确定要取消吗？","2");
                dialogFinish.show();
            }
        });
        mLvMineCar.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                page = 1;
                mPresenter.loadCarDatas(type,page);
            }

            @Override
            public void onLoadMoring() {
                // Raised before the request, so the presenter sees a page above 1 and routes the
                // reply to addCarData.
                page++;
                mPresenter.loadCarDatas(type,page);
            }

            @Override
            public void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void onClickEvent(View view) {
        // Handles the two tab headers and also the cancel dialog's two button ids. A tab switch
        // sets type and page 1 and tells the adapter the type, which decides whether rows show
        // edit and cancel. It then moves the white text and filled background to the chosen tab
        // and reloads.
        switch (view.getId()){
            case R.id.ll_mine_car_subscribe:
                type = "1";
                page = 1;
                adapter.setType(type);
                mTvMineCarSubscribe.setTextColor(getResources().getColor(R.color.white));
                mTvMineCarSubscribe.setBackgroundResource(R.drawable.shape_left);
                mTvMineCarInform.setTextColor(getResources().getColor(R.color.main_color_two));
                mTvMineCarInform.setBackgroundResource(R.drawable.shape_right_white);
                mPresenter.loadCarDatas(type,page);
                break;
            case R.id.ll_mine_car_inform:
                type = "2";
                page = 1;
                adapter.setType(type);
                mTvMineCarInform.setTextColor(getResources().getColor(R.color.white));
                mTvMineCarInform.setBackgroundResource(R.drawable.shape_right);
                mTvMineCarSubscribe.setTextColor(getResources().getColor(R.color.main_color_two));
                mTvMineCarSubscribe.setBackgroundResource(R.drawable.shape_left_white);
                mPresenter.loadCarDatas(type,page);
                break;
            case R.id.tv_carcancel_cancel:
                if(dialogFinish!=null && dialogFinish.isShowing()){
                    dialogFinish.dismiss();
                }
                break;
            case R.id.tv_carcancel_confirm:
                if(dialogFinish!=null && dialogFinish.isShowing()){
                    dialogFinish.dismiss();
                }
                // Sends the id saved by the last cancel-button tap; on a success code the
                // presenter calls cancelAppointSuccess.
                mPresenter.cancelAppointInfo(mReservationId);
                break;
        }
    }

    @Override
    public void setCarData(MineCarBean body) {
        // Replaces the rows with the first page and ends the pull-down animation. Both tab labels
        // take their counts from every reply, so each load refreshes both totals.
        adapter.setData(body.getData().getList());
        mLvMineCar.onRefreshFinish();
        mTvMineCarSubscribe.setText("我预约的("+body.getData().getTotal_subscribe_num()+")");
        mTvMineCarInform.setText("告知我的("+body.getData().getTotal_tell_num()+")");
    }

    @Override
    public void cancelAppointSuccess() {
        Toast.makeText(this, "取消预约成功", Toast.LENGTH_SHORT).show();
        // Reloads from page 1, so the reply replaces the list.
        page = 1;
        mPresenter.loadCarDatas(type,page);
    }

    @Override
    public void addCarData(MineCarBean body) {
        // A page shorter than ConstantValue.pagesize is taken as the last one. With a page size of
        // 10, a reply of 7 rows is appended and shows the no-more-data footer, 10 rows hides the
        // footer, and 0 rows appends nothing and shows it.
        if(body.getData().getList().size()>0){
            adapter.addData(body.getData().getList());
            if(body.getData().getList().size()< ConstantValue.pagesize){
                mLvMineCar.showNoMoreData();
            }else{
                mLvMineCar.hideNoMoreData();
            }
        }else{
            mLvMineCar.showNoMoreData();
        }
        mTvMineCarSubscribe.setText("我预约的("+body.getData().getTotal_subscribe_num()+")");
        mTvMineCarInform.setText("告知我的("+body.getData().getTotal_tell_num()+")");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Delivered on the main thread for any CarUpdateEvent posted to the default EventBus; only
     * events with isUpdate set reload the current tab from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarUpdateEvent(CarUpdateEvent event) {
        if(event.isUpdate){
            page = 1;
            mPresenter.loadCarDatas(type,page);
        }
    }
}
