/*
 * Screen for picking people from a contact directory, shown as a department column beside a member
 * list, with a search mode. initView reads the Intent options and creates the presenter, and
 * initData asks the presenter to load. The presenter answers through setData, which builds all
 * lists and then wires the adapters in initListData, and through setSearchData for search results.
 * Picks live in pickDatas, mirrored by isChecked on the allArray entries and shown in a horizontal
 * strip. Confirm posts the picks through EventBus and closes. ContentAdapter.count is a static
 * counter shared across instances, reset here on back and confirm.
 */
package com.brarotra.dahe.MVP.Activity.MailList;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nx.commonlibrary.Utils.LogUtil;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.Event.MailListEvent;
import com.brarotra.dahe.MVP.Utils.CommonUtils;
import com.brarotra.dahe.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MailListPickActivity extends EduActivity implements MailListView {

    private ListView mListApartment;
    private ListView mListContent;
    private EditText mEtSearch;
    private ImageView mIvMailSearch, mIvCancleSearch;
    private TextView mTvMailTitle;
    private TextView mTvDepartment;
    private TextView mTvRefresh;
    private TextView mTvToLast;
    private LinearLayout mLlProgress;
    private MailListPresenter mPresenter;
    private ImageView iv_back;

    private ArrayList<MailListBean> allArray;
    private ArrayList<MailListBean> arrayDepartment;
    private ArrayList<MailListBean> arrayContent;
    private ArrayList<MailListBean> searchArray;

    private FrameLayout mFlSearch;
    private ApartmentAdapter mApartmentAdapter;
    private ContentAdapter mContentAdapter;
    private RecyclerView mRvPick;
    private LinearLayout ll_pick;
    private TextView tv_picked_num;

    /**
     * Read from the "status" extra (default 1) and handed to ContentAdapter; when it is 2 during a
     * search, addMailList also re-marks the matching allArray entries.
     */
    private int STATUS = 1;
    private boolean isSingleChecked ;
    /**
     * Null until the first setData call; the refresh button falls back to checkedList in that
     * window.
     */
    private ArrayList<MailListBean> pickDatas;
    /**
     * Only one step of history is kept: jumpToNextPage moves current into last, and
     * goBackToLastPage walks last up the tree using parent ids.
     */
    private String currentDepartmentId;
    private String currentDepartmentName;
    private String currentType;
    private String lastMailId;
    private String lastMailName;

    private List<MailListBean> checkedList;
    /**
     * 1 while search mode is on; afterTextChanged only sends search requests in that state.
     */
    private int IsSearch = 0;
    /**
     * Only replaced from the "maxCount" extra in multi-pick mode; in single-pick mode it stays at
     * 1000 and is still passed to the adapter.
     */
    private int maxCount = 1000;
    private Button btn_confirm;
    private MailPickAdapter mPickAdapter;
    /**
     * -1 means the caller gave no "position"; only a real value is copied into the result event.
     */
    private int position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mail_list;
    }

    @Override
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        mTvRefresh = (TextView) findViewById(R.id.tv_refresh);
        mTvRefresh.setOnClickListener(this);
        mIvMailSearch = (ImageView) findViewById(R.id.iv_mail_search);
        mIvMailSearch.setOnClickListener(this);
        mTvDepartment = (TextView) findViewById(R.id.tv_department);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mFlSearch = (FrameLayout) findViewById(R.id.fl_search);
        mListApartment = (ListView) findViewById(R.id.list_apartment);
        mListContent = (ListView) findViewById(R.id.list_content);
        mTvMailTitle = (TextView) findViewById(R.id.tv_mail_title);
        mPresenter = new MailListPresenter(this, this);
        mRvPick = (RecyclerView) findViewById(R.id.rv_pick);
        mIvCancleSearch = (ImageView) findViewById(R.id.iv_cancle_search);
        mIvCancleSearch.setOnClickListener(this);
        mTvToLast = (TextView) findViewById(R.id.tv_to_last);
        mTvToLast.setOnClickListener(this);
        mLlProgress = (LinearLayout) findViewById(R.id.ll_progress);
        tv_picked_num = (TextView) findViewById(R.id.tv_picked_num);
        ll_pick = (LinearLayout) findViewById(R.id.ll_pick);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        STATUS = getIntent().getIntExtra("status", 1);
        isSingleChecked = getIntent().getBooleanExtra("isSingleChecked", false);
        if (!isSingleChecked) {
            maxCount = getIntent().getIntExtra("maxCount", 1000);
        }
        position = getIntent().getIntExtra("position", -1);
        // May be null when the caller sends no "checked_datas" extra; it is handed unchanged to
        // the presenter.
        checkedList = (List<MailListBean>) getIntent().getSerializableExtra("checked_datas");
    }

    @Override
    public void initHeadData() {

    }

    @Override
    protected void initListener() {
        // 监听输入框
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the filter changes the text, setText fires this watcher again; on that
                // second pass the text equals its filtered form, so the recursion stops after one
                // round. setSelection keeps the cursor at the end.
                String speciaStr = mEtSearch.getText().toString();
                String filterStr = CommonUtils.searchWordFilter(speciaStr);
                if (!speciaStr.equals(filterStr)) {
                    mEtSearch.setText(filterStr);
                    mEtSearch.setSelection(filterStr.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change, including the setText("") in cancleSearch, hides the search frame
                // and department column; cancleSearch clears IsSearch first so clearing sends no
                // search, then shows the column again.
                mFlSearch.setVisibility(View.GONE);
                mListApartment.setVisibility(View.GONE);
                if (IsSearch == 1) {
                    mPresenter.searchPerson(mEtSearch.getText().toString());
                    mLlProgress.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The empty view must be attached before loading, because the setData and setSearchData
        // paths call mListContent.getEmptyView().
        initEmptyView();
        mPresenter.loadData(checkedList);
    }

    private void initListData() {
        // Runs from setData only, after every list has been created; the anonymous listeners below
        // all read and write those shared lists.
        final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvPick.setLayoutManager(manager);
        mPickAdapter = new MailPickAdapter(this, pickDatas);
        mPickAdapter.setOnItemClickListener(new MailPickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            //长按删除点选的联系人
            @Override
            public void onItemLongClick(View view, int position) {
                // Unchecks every allArray copy of the long-pressed person before removing the
                // strip item at that index and decrementing the shared counter, so the member list
                // and the strip agree after both notifies.
                for (MailListBean bean : allArray) {
                    if (pickDatas.get(position).getAddress_id().equals(bean.getAddress_id())) {
                        bean.setChecked(false);
                    }
                }
                pickDatas.get(position).setChecked(false);
                pickDatas.remove(position);
                ContentAdapter.count--;
                mContentAdapter.notifyDataSetChanged();
                mPickAdapter.notifyDataSetChanged();
                tv_picked_num.setText("您已选择" + pickDatas.size() + "人");
                if (pickDatas.size() == 0) {
                    ll_pick.setVisibility(View.GONE);
                }
            }
        });
        mRvPick.setAdapter(mPickAdapter);
        if (pickDatas.size() > 0) {
            ll_pick.setVisibility(View.VISIBLE);
        }
        // Picking a department rebuilds arrayContent in place from allArray children whose parent
        // id equals departmentId. A type "3" entry is added and then removed again, so
        // sub-companies are left out. The same list object stays shared with the adapter.
        mApartmentAdapter = new ApartmentAdapter(this, arrayDepartment, new ApartmentAdapter.DepartmentInterfase() {
            @Override
            public void setDepartment(String departmentName, String departmentId) {
                currentDepartmentId = departmentId;
                currentDepartmentName = departmentName;
                // 空列表
                arrayContent.clear();
                for (MailListBean bean : allArray) {
                    if (bean.getHas_parent().equals(departmentId)) {
                        arrayContent.add(bean);
                        // 去除公司这一级
                        if (bean.getMyType().equals("3")) {
                            arrayContent.remove(bean);
                        }
                    }
                }
                // 通讯录信息更新
                if (mContentAdapter != null) {
                    mContentAdapter.reloadData();
                }
                // 空视图设置
                if (arrayContent.size() > 0) {
                    mListContent.getEmptyView().setVisibility(View.GONE);
                } else {
                    mListContent.getEmptyView().setVisibility(View.VISIBLE);
                }
                // title更新提示
                mTvDepartment.setText(departmentName);
                // 隐藏返回按钮
                mTvToLast.setVisibility(View.GONE);
            }
        });
        // 内容更新
        mContentAdapter = new ContentAdapter(this, STATUS, isSingleChecked);
        mContentAdapter.setMaxCount(maxCount);
        mContentAdapter.setPicked(pickDatas);
        mContentAdapter.setMailDatas(arrayContent);
        mContentAdapter.setSearchDatas(searchArray);
        // 设置部门adapter
        mListApartment.setAdapter(mApartmentAdapter);
        mContentAdapter.setOnListCheckListener(new ContentAdapter.OnListCheckListener() {
            @Override
            public void addMailList(MailListBean item) {
                // Acts as a toggle. If the id is already in pickDatas, that entry is removed.
                // Otherwise every allArray entry with the id is checked and only the first one is
                // added, so the strip holds allArray objects rather than the item passed in.
                // Example: a person listed under two departments gets both copies checked and one
                // strip entry.
                MailListBean mailListBean = null;
                for (MailListBean bean : pickDatas) {
                    if (item.getAddress_id().equals(bean.getAddress_id())) {
                        mailListBean = bean;
                        break;
                    }
                }
                if (mailListBean == null) {
                    for (MailListBean bean : allArray) {
                        if (item.getAddress_id().equals(bean.getAddress_id())) {
                            bean.setChecked(true);
                        }
                    }
                    for (MailListBean mailListBean1 : allArray) {
                        if (item.getAddress_id().equals(mailListBean1.getAddress_id())) {
                            pickDatas.add(mailListBean1);
                            break;
                        }
                    }

                } else {
                    pickDatas.remove(mailListBean);
                }
                mContentAdapter.notifyDataSetChanged();
                mPickAdapter.notifyDataSetChanged();
                // In STATUS 2 search mode the item comes from the search results, so the directory
                // copies are marked here as well.
                if (STATUS == 2 && IsSearch == 1) {
                    for (MailListBean arrayContentBean : allArray) {
                        if (item.getAddress_id().equals(arrayContentBean.getAddress_id())) {
                            arrayContentBean.setChecked(true);
                        }
                    }
                }
                // The strip shows only while at least one person is picked, and the count text
                // follows the list size.
                if (pickDatas.size() > 0) {
                    ll_pick.setVisibility(View.VISIBLE);
                    tv_picked_num.setText("您已选择" + pickDatas.size() + "人");
                } else if (pickDatas.size() <= 0) {
                    ll_pick.setVisibility(View.GONE);
                    tv_picked_num.setText("您已选择" + 0 + "人");
                }
            }

            @Override
            public void deleteMailList(MailListBean item) {
                // Clears every allArray copy with the item's id and removes each from pickDatas;
                // removal there matches by object, since equals is not overridden.
                for (MailListBean bean : allArray) {
                    if (item.getAddress_id().equals(bean.getAddress_id())) {
                        bean.setChecked(false);
                        pickDatas.remove(bean);
                    }
                }
                mContentAdapter.notifyDataSetChanged();
                mPickAdapter.notifyDataSetChanged();
                if (pickDatas.size() > 0) {
                    ll_pick.setVisibility(View.VISIBLE);
                    tv_picked_num.setText("您已选择" + pickDatas.size() + "人");
                } else if (pickDatas.size() <= 0) {
                    ll_pick.setVisibility(View.GONE);
                    tv_picked_num.setText("您已选择" + 0 + "人");
                }
            }

            @Override
            public void jumpToNextPage(String departmentName, String departmentId) {
                // The department being left becomes the single back target; unlike setDepartment,
                // type "3" children are not filtered out here.
                lastMailName = currentDepartmentName;
                lastMailId = currentDepartmentId;
                LogUtil.e("上一级id＝＝＝＝＝＝＝" + lastMailId);
                currentDepartmentName = departmentName;
                currentDepartmentId = departmentId;
                // 空列表
                arrayContent.clear();
                for (MailListBean bean : allArray) {
                    if (bean.getHas_parent().equals(departmentId)) {
                        arrayContent.add(bean);
                    }
                }
                if (mContentAdapter != null) {
                    mContentAdapter.reloadData();
                }
                mTvToLast.setVisibility(View.VISIBLE);
                mTvDepartment.setText(departmentName);
            }
        });
        mListContent.setAdapter(mContentAdapter);
    }

    /**
     * 没有子父节点时候空布局
     */
    private void initEmptyView() {
        // Index 2 puts the empty view at a fixed position among the list's siblings in the parent
        // layout.
        View view = getLayoutInflater().inflate(R.layout.empty_content, null);
        ViewGroup vg = (ViewGroup) mListContent.getParent();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Called once, from initData: each call inflates and adds another view.
        vg.addView(view, 2);
        // ListView设置空展示布局
        mListContent.setEmptyView(view);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Resets the static pick counter so the next picker screen starts from zero.
                ContentAdapter.count = 0;
                finish();
                break;
            case R.id.iv_mail_search:
                searchContent();
                break;
            case R.id.iv_cancle_search:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                cancleSearch();
                break;
            case R.id.tv_refresh:
                // The people picked so far stay picked; before the first load these are the caller's.
                mPresenter.loadData(pickDatas == null ? checkedList : pickDatas);
                break;
            case R.id.tv_to_last:
                goBackToLastPage();
                break;
            case R.id.btn_confirm:
                ContentAdapter.count = 0;
                // The event carries the live pickDatas list and the caller's "CLASS_TAG" extra.
                final MailListEvent event = new MailListEvent(pickDatas, getIntent().getStringExtra("CLASS_TAG"));
                if (-1 != position) {
                    event.setPosition(position);
                }
                EventBus.getDefault().post(event);
                finish();
                break;
        }
    }

    /**
     * Shows the children of lastMailId, then finds that node to move history up one level. If it
     * has children, its parent becomes the new back target and it becomes current. Example:
     * company A > B > C, viewing C with last = B. Back shows B's children and sets last = A. Back
     * again shows A's children, and since A is type "3" the button hides.
     */
    private void goBackToLastPage() {
        LogUtil.e("上一级id＊＊＊＊＊＝＝＝＝＝＝＝" + lastMailId);
        // 空列表
        arrayContent.clear();
        for (MailListBean bean : allArray) {
            if (bean.getHas_parent().equals(lastMailId)) {
                arrayContent.add(bean);
            }
        }
        if (mContentAdapter != null) {
            mContentAdapter.reloadData();
        }
        mTvDepartment.setText(lastMailName);

        for (MailListBean bean : allArray) {
            // 当管理员点击自己管理的公司的返回按钮时，按钮消失
            if (bean.getMyType().equals("3")) {
                if (bean.getAddress_id().equals(lastMailId)) {
                    mTvToLast.setVisibility(View.GONE);
                }
            }
            if (bean.getAddress_id().equals(lastMailId)) {
                if (!bean.getHas_child().equals("-1")) {//有子父节点
                    lastMailId = bean.getHas_parent();
                    lastMailName = bean.getAddress_department() + bean.getHas_child_num();

                    currentDepartmentId = bean.getAddress_id();
                    currentDepartmentName = bean.getAddress_title() + "(" + bean.getHas_child_num() + ")";
                    break;
                }
            }
        }
    }

    /**
     * 取消搜索
     */
    private void cancleSearch() {
        // Resets the adapter mode and IsSearch before clearing the text, so the watcher sends no
        // search for the empty string.
        mContentAdapter.MODE = 0;
        IsSearch = 0;
        mTvDepartment.setVisibility(View.VISIBLE);
        mEtSearch.setText("");
        mEtSearch.setVisibility(View.GONE);
        mFlSearch.setVisibility(View.GONE);
        mTvMailTitle.setText("通讯录");
        mIvMailSearch.setVisibility(View.VISIBLE);
        mListApartment.setVisibility(View.VISIBLE);
        mIvCancleSearch.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
        // 空展示设置
        mListContent.getEmptyView().setVisibility(View.GONE);
        // 空列表
        arrayContent.clear();
        // Rebuilds the member list for the department open before searching; removing a type "3"
        // entry that was never added has no effect.
        for (MailListBean bean : allArray) {
            if (bean.getHas_parent().equals(currentDepartmentId)) {
                arrayContent.add(bean);
            }
            // 去除部门这一级
            if (bean.getMyType().equals("3")) {
                arrayContent.remove(bean);
            }
        }
        // 设置正常通讯录适配器
        mContentAdapter.setMailDatas(arrayContent);
        if (arrayContent.size() > 0) {
            mListContent.getEmptyView().setVisibility(View.GONE);
        } else {
            mListContent.getEmptyView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 搜索的设置
     */
    private void searchContent() {
        // 搜索内容显示
        mFlSearch.setVisibility(View.VISIBLE);
        mTvDepartment.setVisibility(View.GONE);
        mEtSearch.setVisibility(View.VISIBLE);
        mTvMailTitle.setText("通讯录搜索");
        mIvMailSearch.setVisibility(View.GONE);
        mIvCancleSearch.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.GONE);
        IsSearch = 1;
        if (mContentAdapter != null) {
            mContentAdapter.MODE = 1;
        }
    }

    @Override
    public void setData(List<MailListBean> homeBeanList, List<MailListBean> pickedPerson) {
        // Every call builds new lists and new adapters, so a refresh drops the old lists; the
        // picks are seeded from pickedPerson, which the presenter gets from loadData's argument.
        pickDatas = new ArrayList<>();
        allArray = new ArrayList<>();
        searchArray = new ArrayList<>();
        arrayContent = new ArrayList<>();
        arrayDepartment = new ArrayList<>();
        allArray.clear();
        allArray.addAll(homeBeanList);
        for (MailListBean bean : allArray) {
            // Only type "3" entries go into the department column.
            if (bean.getMyType().equals("3")) {
                arrayDepartment.add(bean);
            }
        }
        pickDatas.addAll(pickedPerson);
        tv_picked_num.setText("您已选择" + pickDatas.size() + "人");
        initListData();
    }

    @Override
    public void setSearchData(List<MailListBean> homeBeanList) {
        // Marks results whose id is already picked, comparing each result with each pick (results
        // × picks checks), so returning matches show as checked.
        for (MailListBean arrayBean : homeBeanList) {
            for (MailListBean pickedBean : pickDatas) {
                if (arrayBean.getAddress_id().equals(pickedBean.getAddress_id())) {
                    arrayBean.setChecked(true);
                }
            }
        }
        mLlProgress.setVisibility(View.GONE);
        mContentAdapter.setSearchDatas(homeBeanList);
        // With zero results the empty view is shown over the list.
        if (homeBeanList.size() == 0) {
            mListContent.getEmptyView().setVisibility(View.VISIBLE);
        } else {
            mListContent.getEmptyView().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 松开返回键时重置已选计数
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Key-down does nothing; only the first key-up resets the counter. The event still
            // goes to super, so normal back handling follows.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            } else if (event.getAction() == KeyEvent.ACTION_UP && event.getRepeatCount() == 0) {
                ContentAdapter.count = 0;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
