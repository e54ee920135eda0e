package com.brarotra.dahe.MVP.Activity.Information;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nx.commonlibrary.Utils.StringUtil;
import com.nx.viewlibrary.StickyHeadersListView.MyStickyHeadersListView;
import com.nx.viewlibrary.customlistview.OnRefreshListener;
import com.brarotra.dahe.MVP.Activity.Message.MessageActivity;
import com.brarotra.dahe.MVP.Activity.MineCar.MineCarActivity;
import com.brarotra.dahe.MVP.Activity.MineMetting.MineMettingActivity;
import com.brarotra.dahe.MVP.Activity.SearchExamination.SearchExaminationActivity;
import com.brarotra.dahe.MVP.Bean.IndexLitapal;
import com.brarotra.dahe.MVP.Common.EduFragment;
import com.brarotra.dahe.MVP.UI.HeaderAdView.HeaderAdViewView;
import com.brarotra.dahe.MVP.UI.HeaderAdView.ManageView;
import com.brarotra.dahe.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("ValidFragment")
public class InformationFragment extends EduFragment implements InformationView, ManageView {


    private HeaderAdViewView listViewAdHeaderView;
    private InformationPresenter presenter;
    private InformationAdapter adapter;
    private MyStickyHeadersListView list;
    private LayoutInflater mInflater;
    private View mHeaderView;

    //----------------- ListView 头 视图控件 ------------------
    private LinearLayout mLlStayMydo;
    private TextView mTvStayMydoNum;
    private LinearLayout mLlMySponsor;
    private TextView mTvMySponsorNum;
    private LinearLayout mLlMyHavedone;
    private TextView mTvMyHavedoneNum;
    private LinearLayout mLlNotifyMe;
    private TextView mTvNotifyMeNum;
    private String ACTION_NAME = "com.com.brarotra.dahe.MVP.Activity.Information.InformationActivity";
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_NAME)) {
                Log.w("oa_debug", "注册广播 InformationActivity  : ");
                presenter.getmessagenumber();
            }
        }
    };

    @Override
    public Integer getContentLayout() {
        return R.layout.activity_information;
    }

    public InformationFragment() {
    }
    private int poi;
    @SuppressLint("ValidFragment")
    public InformationFragment(int poi) {
        this.poi=poi;
    }
    @Override
    protected void init(View mContentView) {
        if (mInflater == null)
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mHeaderView = mInflater.inflate(R.layout.head_information, null);
        list = (MyStickyHeadersListView) mContentView.findViewById(R.id.list);
        listViewAdHeaderView = new HeaderAdViewView(mContext);
        list.setHeadAndFoot(true, false);
        list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                presenter.getData();
            }

            @Override
            public void onLoadMoring() {
            }

            @Override
            public void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        adapter = new InformationAdapter(mContext);
        list.setAdapter(adapter);
        presenter = new InformationPresenter(mContext, this);
        //----------------- ListView 头 视图控件 ------------------
        mLlStayMydo = (LinearLayout) mHeaderView.findViewById(R.id.ll_stay_mydo);
        mTvStayMydoNum = (TextView) mHeaderView.findViewById(R.id.tv_stay_mydo_num);
        mLlStayMydo.setOnClickListener(this);
        mLlMySponsor = (LinearLayout) mHeaderView.findViewById(R.id.ll_my_sponsor);
        mTvMySponsorNum = (TextView) mHeaderView.findViewById(R.id.tv_my_sponsor_num);
        mLlMySponsor.setOnClickListener(this);
        mLlMyHavedone = (LinearLayout) mHeaderView.findViewById(R.id.ll_my_havedone);
        mTvMyHavedoneNum = (TextView) mHeaderView.findViewById(R.id.tv_my_havedone_num);
        mLlMyHavedone.setOnClickListener(this);
        mLlNotifyMe = (LinearLayout) mHeaderView.findViewById(R.id.ll_notify_me);
        mTvNotifyMeNum = (TextView) mHeaderView.findViewById(R.id.tv_notify_me_num);
        mLlNotifyMe.setOnClickListener(this);

    }

    @Override
    protected void initHeadData(View rootView) {
        ((LinearLayout) rootView.findViewById(R.id.ll_back)).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText("信而行");

        List<IndexLitapal> typeConsultLitapal = IndexLitapal.getTypeIndexLitapal();
        if (typeConsultLitapal == null) {
            typeConsultLitapal = new ArrayList<>();
        }
        if (typeConsultLitapal.size() == 0) {
            IndexLitapal ien = new IndexLitapal();
            // 默认图片的资源 id
            ien.setIndex_url(String.valueOf(R.drawable.default_banner));
            ien.setIndex_type("-1");
            typeConsultLitapal.add(ien);
        }
        listViewAdHeaderView.fillViewMyStickyHeadersListView(typeConsultLitapal, list, this);
        listViewAdHeaderView.setMessageVisBility(true, rootView);
        list.addHeaderView(mHeaderView);
    }

    @Override
    protected void initListener() {
        registerBoradcastReceiver();
        adapter.setOnRecentWorkListener(new InformationAdapter.OnRecentWorkListener() {
            @Override
            public void goToRecentWork(String itemType) {
                Intent intent = new Intent();
                switch (itemType) {
                    case "1":
                        intent = new Intent(getContext(), MineCarActivity.class);
                        intent.putExtra("car_tag", 2);
                        startActivity(intent);
                        break;
                    case "2":
                        intent = new Intent(getContext(), MineMettingActivity.class);
                        intent.putExtra("meeting_tag", 1);
                        startActivity(intent);
                        break;
                    case "3":
                        intent = new Intent(getContext(), SearchExaminationActivity.class);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                        break;
                    case "4":
                        intent = new Intent(getContext(), SearchExaminationActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        break;
                    case "5":
                        intent = new Intent(getContext(), SearchExaminationActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        break;
                    case "6":
                        break;

                }
            }
        });
    }

    @Override
    protected void initData() {
        presenter.getData();
    }

    @Override
    public void onClickEvent(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {

            //待办事项
            case R.id.ll_stay_mydo:
                intent = new Intent(getContext(), SearchExaminationActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            //我发起的
            case R.id.ll_my_sponsor:
                intent = new Intent(getContext(), SearchExaminationActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            //我已办的
            case R.id.ll_my_havedone:
                intent = new Intent(getContext(), SearchExaminationActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.getmessagenumber();
    }

    /**
     * 注册广播事件
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        //注册广播
        mContext.registerReceiver(mBroadcastReceiver, myIntentFilter);

    }

    @Override
    public void setData(InformationBean informationBean) {
        List<InformationBean.DataBean.ArticlesBean> datas = informationBean.getData().getArticles();
        if (!StringUtil.isEmpty(datas)) {
            Collections.sort(datas);
        }
        adapter.setData(datas);
            //----------------- ListView 头 视图控件 ------------------
            //待办事项 数量
            for (InformationBean.DataBean.ApprovalsBean bean : informationBean.getData().getApprovals()) {
                if (bean.getApproval_type().equals("0")) {
                    mTvStayMydoNum.setText(StringUtil.isEmpty(bean.getNum()) ? "0" : bean.getNum());
                }
                //我发起的 数量
                if (bean.getApproval_type().equals("1")) {
                    mTvMySponsorNum.setText(StringUtil.isEmpty(bean.getNum()) ? "0" : bean.getNum());
                }
                //我已办的 数量
                if (bean.getApproval_type().equals("2")) {
                    mTvMyHavedoneNum.setText(StringUtil.isEmpty(bean.getNum()) ? "0" : bean.getNum());
                }
                //抄送我的 数量
                if (bean.getApproval_type().equals("3")) {
                    mTvNotifyMeNum.setText(StringUtil.isEmpty(bean.getNum()) ? "0" : bean.getNum());
                }
            }

            list.onRefreshFinish();
    }

    @Override
    public void onRefreshFail() {
        // A failed refresh keeps what is shown, and the list may be pulled again.
        list.onRefreshFinish();
    }

    @Override
    public void settype(int type) {
        Log.w("oa_debug", "===InformationActivity: " + type);
        if (type == 0) {
            listViewAdHeaderView.ivnews.setImageResource(R.drawable.btn_message_red);
        } else {
            listViewAdHeaderView.ivnews.setImageResource(R.drawable.btn_message);
        }

    }

    /**
     * 点击消息按钮
     */
    @Override
    public void ManageClickEvent() {
        Intent intent = new Intent(mContext, MessageActivity.class);
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            mContext.unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
