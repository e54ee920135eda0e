/*
 * Lets the user pick an assignee for the post named in the intent's "postName" extra. The
 * presenter loads candidates for that post and a keyword, and setData hands them to
 * ProcessingPersonAdapter. Row taps call back add and delete, so picked follows the selection.
 * Confirm joins the picked ids and names into a ProcessingPersonEvent on EventBus. The screen
 * closes only when a PostAssigneerSuccessEvent arrives.
 */
package com.brarotra.dahe.MVP.Activity.ProcessingPerson;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nx.commonlibrary.BaseActivity.BaseActivity;
import com.nx.commonlibrary.Utils.StringUtil;
import com.brarotra.dahe.MVP.Event.PostAssigneerSuccessEvent;
import com.brarotra.dahe.MVP.Event.ProcessingPersonEvent;
import com.brarotra.dahe.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProcessingPersonActivity extends BaseActivity<ProcessingPersonPresenter> implements IProcessingPersonView, ProcessingPersonAdapter.OnListCheckListener {
    /**
     * Latest candidate list from the presenter, replaced on every load, including each search.
     */
    private List<ProcessingPersonBean.DataBean.ConsultBean> datas;
    /**
     * Beans the user has selected, kept across reloads; setData uses their assignee ids to re-tick
     * matching rows.
     */
    private List<ProcessingPersonBean.DataBean.ConsultBean> picked;
    private Button mBtnConfirm;
    private TextView mTvTitle;
    private ImageView mIvSearch;
    private ImageView iv_back;

    private ListView mLvPerson;
    private ProcessingPersonAdapter mAdapter;
    private TextView mvPickedNum;
    private LinearLayout mLlPick;
    private TextView mTvPersonPosition;
    private LinearLayout mLlPicked;
    private String postName;
    private ImageView mIvCancleSearch;
    private EditText mEtSearch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_processing_person;
    }

    @Override
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        mTvPersonPosition = (TextView) findViewById(R.id.tv_person_position);
        mLvPerson = (ListView) findViewById(R.id.lv_person);
        mLlPick = (LinearLayout) findViewById(R.id.ll_pick);
        mvPickedNum = (TextView) findViewById(R.id.tv_picked_num);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvSearch = (ImageView) findViewById(R.id.iv_search);
        mLlPicked = (LinearLayout) findViewById(R.id.ll_picked);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mIvCancleSearch = (ImageView) findViewById(R.id.iv_cancle_search);
        // The adapter starts with no data, so the list is empty until setData delivers a response.
        mAdapter = new ProcessingPersonAdapter(null, this, this);
        mLvPerson.setAdapter(mAdapter);
    }

    @Override
    protected void initHeadData() {

    }

    @Override
    protected void initData() {
        // Paired with unregister in onDestroy; needed for onPostAssigneerSuccessEvent to be
        // called.
        EventBus.getDefault().register(this);
        postName = getIntent().getStringExtra("postName");
        // The first load passes an empty keyword, the same call cancleSearch makes for the
        // unfiltered list.
        mPresenter.loadData(postName, "");
        // picked is created after the load is started, which is why setData checks it for null.
        picked = new ArrayList<>();
    }

    @Override
    protected void initListener() {
        mBtnConfirm.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        mIvCancleSearch.setOnClickListener(this);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change sends a new request with the full current text.
                mPresenter.loadData(postName, mEtSearch.getText().toString());
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // With nothing picked, no event is posted and a short toast asks the user to
                // choose someone.
                if (picked != null && picked.size() > 0) {
                    String id = "";
                    String name = "";
                    for (ProcessingPersonBean.DataBean.ConsultBean bean : picked) {
                        // Joins without a leading comma: for picked ids 3 and 7, the first pass
                        // gives "3" and the second "3,7"; names are joined the same way.
                        if (!StringUtil.isEmpty(id)) {
                            id += "," + bean.getAssigneeId();
                        } else {
                            id += bean.getAssigneeId();
                        }
                        if (!StringUtil.isEmpty(name)) {
                            name += "," + bean.getAssigneeName();
                        } else {
                            name += bean.getAssigneeName();
                        }
                    }
                    // Confirming only posts the event; the activity stays open until
                    // onPostAssigneerSuccessEvent runs.
                    EventBus.getDefault().post(new ProcessingPersonEvent(id, name, postName));
                } else {
                    Toast.makeText(this, "请选择负责人", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_search:
                searchTopChange();
                break;
            case R.id.iv_cancle_search:
                cancleSearch();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostAssigneerSuccessEvent(PostAssigneerSuccessEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void cancleSearch() {
        mEtSearch.setVisibility(View.GONE);
        mTvPersonPosition.setVisibility(View.VISIBLE);
        mIvSearch.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.VISIBLE);
        mIvCancleSearch.setVisibility(View.GONE);
        // Reloads without a keyword while picked is kept, so earlier choices are ticked again in
        // the full list.
        mPresenter.loadData(postName, "");
    }

    /**
     * Only switches the header into search mode; no request is made until the user types.
     */
    private void searchTopChange() {
        mEtSearch.setVisibility(View.VISIBLE);
        mTvPersonPosition.setVisibility(View.GONE);
        mIvSearch.setVisibility(View.GONE);
        iv_back.setVisibility(View.GONE);
        mIvCancleSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void add(ProcessingPersonBean.DataBean.ConsultBean item) {
        picked.add(item);
        mLlPicked.setVisibility(View.VISIBLE);
        // The label names only the bean just added.
        mvPickedNum.setText("您已选择 " + item.getAssigneeName());
    }

    @Override
    public void delete(ProcessingPersonBean.DataBean.ConsultBean item) {
        picked.remove(item);
        if (picked.size() <= 0) {
            mLlPicked.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(ProcessingPersonBean data) {
        // Expects a body whose getData() is not null; a null consult list reaches the adapter as
        // is and shows no rows.
        datas = data.getData().getConsult();
        mTvPersonPosition.setText("岗位:" + data.getData().getPostName());
        if (picked != null) {
            if (datas != null) {
                for (ProcessingPersonBean.DataBean.ConsultBean bean : datas) {
                    for (ProcessingPersonBean.DataBean.ConsultBean pickedBean : picked) {
                        // Matching is by assignee id, not by object, so a choice made in an
                        // earlier list is ticked again in this one.
                        if (pickedBean.getAssigneeId().equals(bean.getAssigneeId())) {
                            bean.setChecked(true);
                        }
                    }
                }
            }
        }
        mAdapter.setData(datas);
    }
}
