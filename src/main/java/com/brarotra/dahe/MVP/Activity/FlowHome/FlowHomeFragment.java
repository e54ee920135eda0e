/*
 * Fragment with three buttons, each launching a different flow screen through Token.IntentActivity
 * with an empty Bundle. The other lifecycle hooks are empty, and the layout comes from
 * getContentLayout.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome;

import android.os.Bundle;
import android.view.View;

import com.nx.commonlibrary.BaseFragment.BaseFragment;
import com.brarotra.dahe.MVP.Activity.FlowHome.FlowDraftBoxList.FlowDraftBoxListActivity;
import com.brarotra.dahe.MVP.Activity.FlowHome.FlowTypeList.FlowTypeListActivity;
import com.brarotra.dahe.MVP.Activity.SearchExamination.SearchExaminationActivity;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.R;

public class FlowHomeFragment extends BaseFragment<FlowHomePresenter>
        implements IFlowHomeView{
    @Override
    protected void init(View layout) {

    }

    @Override
    protected void initHeadData(View view) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Registers the buttons by layout id, so those ids must exist in fragment_flow_home.
        setOnClickListener(R.id.bt_form_publishform,this);
        setOnClickListener(R.id.bt_form_relateddetail,this);
        setOnClickListener(R.id.bt_form_draftbox,this);
    }

    @Override
    public void onClickEvent(View v) {
        // A new empty Bundle is made on each click, so none of the launched screens receive extras
        // from here.
        Bundle bundle=new Bundle();
        switch (v.getId()){
            case R.id.bt_form_publishform:
                Token.IntentActivity(mContext,
                        FlowTypeListActivity.class,bundle);
                break;
            case R.id.bt_form_relateddetail:
                Token.IntentActivity(mContext,
                        SearchExaminationActivity.class,bundle);
                break;
                // Opens the draft box list. Ids outside these three cases are ignored.
                case R.id.bt_form_draftbox:
                Token.IntentActivity(mContext, FlowDraftBoxListActivity.class,bundle);
                break;
        }
    }

    @Override
    public Integer getContentLayout() {
        return R.layout.fragment_flow_home;
    }

}
