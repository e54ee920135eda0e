/*
 * Runs the car-reservation form in one of two modes, chosen by whether a reservation_id extra is
 * present. In create mode the time periods handed over by the caller are drawn as read-only chips,
 * and the person grid starts empty. In edit mode the presenter loads the reservation, and
 * setReservationData fills in the subject, content, organizer and period chips. Tapping a chip
 * then asks the server to delete that period, and the header action offers to cancel the whole
 * reservation. The confirm button is enabled only when subject, content and organizer are all
 * filled. Organizer picks arrive from the contact picker as a MailListEvent, and each success
 * posts CarUpdateEvent before closing.
 */
package com.brarotra.dahe.MVP.Activity.CarManage.AppointInfoDetail;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nx.commonlibrary.Utils.DensityUtil;
import com.nx.commonlibrary.Utils.LogUtil;
import com.nx.commonlibrary.Utils.MyToast;
import com.brarotra.dahe.MVP.Activity.CarManage.CarAppointment.CarAppointmentBean;
import com.brarotra.dahe.MVP.Activity.CarManage.HaveAppointedDetail.HaveAppointedDetailBean;
import com.brarotra.dahe.MVP.Activity.Daily.MyReceiveFragment.GridViewAdapterdetail;
import com.brarotra.dahe.MVP.Activity.MailList.MailListBean;
import com.brarotra.dahe.MVP.Activity.MailList.MailListPickActivity;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.Dialog.CarCancel.CarCancelDialog;
import com.brarotra.dahe.MVP.Event.CarUpdateEvent;
import com.brarotra.dahe.MVP.Event.MailListEvent;
import com.brarotra.dahe.MVP.UI.Flower.FlowerLayout;
import com.brarotra.dahe.MVP.UI.TimeSelector.Utils.TextUtil;
import com.brarotra.dahe.MVP.Utils.CommonUtils;
import com.brarotra.dahe.MVP.Utils.MyGridView;
import com.brarotra.dahe.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppointInfoDetailActivity extends EduActivity<AppointInfoDetailPresent> implements AppointInfoDetailView {

    /**
     * The mode this screen was opened in. Item clicks read it at tap time.
     */
    private int CURRENT_RESERVATION_TYPE;
    /**
     * "新建预约"
     */
    private static final int CREATE_NEW_RESERVATION_TYPE = 0;

    /**
     * "编辑我的预约"
     */
    private static final int EDIT_MY_RESERVATION_TYPE = 1;


    private EditText mEtAppointInfoDetailThemeContent;
    private LinearLayout mLlAppointinforDetailTime;
    private RelativeLayout mRlAppointInfoDetailParticipant;
    private TextView mtvAppointInfoDetailParticipant;
    private EditText mEvAppointInfoDetailContent;
    private Button mBtnAppointInfoDetailConfirm;
    /**
     * Periods passed in create mode under the "usedTime" extra; they become chips that cannot be
     * tapped.
     */
    private List<CarAppointmentBean.DataBean.ListBean.RangesBean> usedTimes;
    private MyGridView girdPeople;
    /**
     * Stays null until setCreateData or setReservationData builds it, which is why
     * resetConfirmEnable and onMailListEvent check it. Its picked-list string is sent as the
     * organizer on save.
     */
    private GridViewAdapterdetail gvadapter;
    private List<MailListBean> personBeanList;
    private String car_id;
    /**
     * Date and period pairs for the chips drawn most recently, rebuilt on every draw and sent as
     * the list when saving.
     */
    private List<DateBean> datas;
    private String reservationId;
    /**
     * Period rows of the loaded reservation in edit mode; rows are removed as deletions succeed,
     * and the chips are redrawn from what remains.
     */
    private List<HaveAppointedDetailBean.DataBean.ListBean> reservationLists;
    /**
     * Id taken from the most recently tapped chip.
     */
    private String cancelTimeId;
    private FlowerLayout flowLayout;
    private TextView mTvFinish;
    /**
     * The confirmation dialog that is open, built with tag "1" for going back or "2" for
     * cancelling; both dialog buttons dismiss it through this field.
     */
    private CarCancelDialog dialogFinish;
    private LinearLayout mLlBack;
    private TextView mTvResponceName;


    @Override
    public int getLayoutId() {
        return R.layout.activity_appoint_info_detail;
    }

    @Override
    public void initView() {
        mEtAppointInfoDetailThemeContent = findViewById(R.id.et_appoint_info_detail_theme_content);
        mLlAppointinforDetailTime = findViewById(R.id.ll_appointinfor_detail_time);
        mTvResponceName = findViewById(R.id.tv_responce_name);
        // Tapping the organizer name opens the contact picker (see the tv_responce_name branch).
        mTvResponceName.setOnClickListener(this);
        mRlAppointInfoDetailParticipant = findViewById(R.id.rl_appoint_info_detail_participant);
        mtvAppointInfoDetailParticipant = findViewById(R.id.tv_appoint_info_detail_principal);
        mEvAppointInfoDetailContent = findViewById(R.id.ev_appoint_info_detail_content);
        mBtnAppointInfoDetailConfirm = findViewById(R.id.btn_appoint_info_confirm);
        girdPeople = findViewById(R.id.gird_people);
    }

    @Override
    protected void initHeadData() {
        /* 初始化head布局的ui */
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("车辆预约");
        mLlBack = findViewById(R.id.ll_back);
        mTvFinish = findViewById(R.id.tv_finish);

    }

    @Override
    protected void initData() {
        // 这里要先取出intent数据，先要确定进入模式是:新建预约还是:编辑我的预约
        Intent intent = getIntent();
        // The mode must be fixed first, because both branches below and later chip taps depend on
        // it.
        confirmReservationType(intent);
        if (CURRENT_RESERVATION_TYPE == CREATE_NEW_RESERVATION_TYPE) {
            // 得到当前listView选中listView项日期和半天时间段
            usedTimes = (List<CarAppointmentBean.DataBean.ListBean.RangesBean>) intent.getSerializableExtra("usedTime");
            car_id = intent.getStringExtra("car_id");
            // 根据这些数据将日期和时间段填充好
            setCreateData(usedTimes);
            setPrincipalText();
        } else {
            reservationId = intent.getStringExtra("reservation_id");
            car_id = intent.getStringExtra("car_id");
            // Only edit mode turns the header text into a cancel action. mTvFinish is looked up in
            // initHeadData, so that must have run before initData.
            mTvFinish.setText("取消预约");
            mTvFinish.setTextSize(16);
            mTvFinish.setTextColor(getResources().getColor(R.color.main_color_two));
            // The listener is set only here, so the tv_finish branch of onClickEvent can only fire
            // in edit mode.
            mTvFinish.setOnClickListener(this);
            // Fields stay empty until the reply reaches setReservationData.
            mPresenter.getReservationInfo(reservationId);
        }
    }

    private void setEditData() {

    }

    private void setCreateData(List<CarAppointmentBean.DataBean.ListBean.RangesBean> usedTimes) {
        // 设置预约日期
        setCarSubscribeTime(usedTimes);

        personBeanList = new ArrayList<>();
        // The grid starts with an empty person list. Its cancel callback re-checks the confirm
        // button when a person is removed.
        gvadapter = new GridViewAdapterdetail(this, personBeanList, R.layout.item_people, true, this.getClass().getName(), new OnCancelItemListener() {
            @Override
            public void onCancel() {
                resetConfirmEnable();
            }
        }, true);

        girdPeople.setAdapter(gvadapter);
    }

    /**
     * Also stores reservationId. When TextUtil.isEmpty judges the extra empty, create mode is
     * chosen and that same empty value is later sent as reservation_id on save.
     */
    private void confirmReservationType(Intent intent) {
        reservationId = intent.getStringExtra("reservation_id");
        if (TextUtil.isEmpty(reservationId)) {
            CURRENT_RESERVATION_TYPE = CREATE_NEW_RESERVATION_TYPE;
        } else {
            CURRENT_RESERVATION_TYPE = EDIT_MY_RESERVATION_TYPE;
        }
    }

    @Override
    protected void initListener() {
        // Needed for onMailListEvent; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        mLlBack.setOnClickListener(this);
        mRlAppointInfoDetailParticipant.setOnClickListener(this);
        mBtnAppointInfoDetailConfirm.setOnClickListener(this);
        // One watcher serves both fields, so an edit in either one re-filters both and re-checks
        // the button.
        mEtAppointInfoDetailThemeContent.addTextChangedListener(textWatcher);
        mEvAppointInfoDetailContent.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            // Sends reservationId (empty in create mode), the car id, the trimmed subject and
            // content, the organizer string and the current datas list.
            case R.id.btn_appoint_info_confirm:
                //获取数据保存数据
                mPresenter.saveAppointInfo(reservationId, car_id, mEtAppointInfoDetailThemeContent.getText().toString().trim(),
                        gvadapter.getPickedList(), mEvAppointInfoDetailContent.getText().toString().trim(), datas);
                break;
            case R.id.ll_back:
                // Tag "1" marks the back dialog, so confirming it only closes the screen.
                dialogFinish = new CarCancelDialog(AppointInfoDetailActivity.this, this, "确定要返回吗？", "1");
                dialogFinish.show();
                break;
            case R.id.tv_carcancel_cancel:
                if (dialogFinish != null && dialogFinish.isShowing()) {
                    dialogFinish.dismiss();
                }
                break;
            case R.id.tv_carcancel_confirm:
                if (dialogFinish != null && dialogFinish.isShowing()) {
                    dialogFinish.dismiss();
                }
                // A tag of "1" finishes the screen; any other tag, such as the "2" of the cancel
                // dialog, cancels the reservation on the server.
                String tag = (String) view.getTag();
                if ("1".equals(tag)) {
                    finish();
                } else {
                    //取消预约
                    mPresenter.cancelAppointInfo(reservationId);
                }
                break;
            case R.id.tv_finish:
                dialogFinish = new CarCancelDialog(AppointInfoDetailActivity.this, this, "确定要取消吗？", "2");
                dialogFinish.show();
                break;
            case R.id.tv_responce_name:
                // Opens the picker for a single contact; CLASS_TAG carries this class name back in
                // the MailListEvent so that onMailListEvent can accept only its own picks.
                Intent intentMail = new Intent(AppointInfoDetailActivity.this, MailListPickActivity.class);
                intentMail.putExtra("status", 2);
                intentMail.putExtra("isSingleChecked", true);
                intentMail.putExtra("CLASS_TAG", this.getClass().getName());
                startActivity(intentMail);
                break;
        }
    }

    @Override
    public void appointSuccess() {
        // Lets other screens listening for CarUpdateEvent reload before this one closes.
        EventBus.getDefault().post(new CarUpdateEvent(true));
        finish();
    }

    @Override
    public void cancelAppointSuccess() {
        EventBus.getDefault().post(new CarUpdateEvent(true));
        finish();
    }

    @Override
    public void deleteAppointPeriodSuccess(String deletedTimeId) {
        // Nothing to update unless the reply names a period and a period list is loaded. It is
        // the period this reply deleted, even when another chip was tapped since.
        if (TextUtil.isEmpty(deletedTimeId) || reservationLists == null || reservationLists.size() <= 0) {
            return;
        }
        // Removes only the first row with the matching id; the break is needed because remove
        // shifts later indexes.
        for (int i = 0; i < reservationLists.size(); i++) {
            HaveAppointedDetailBean.DataBean.ListBean listBean = reservationLists.get(i);
            String res_time_id = listBean.getRes_time_id();
            if (res_time_id.equals(deletedTimeId)) {
                reservationLists.remove(i);
                break;
            }
        }
        // Redrawing also rebuilds datas, so a later save no longer includes the deleted period.
        setReservationTime(reservationLists);
        // Once the last period is gone, nothing is left to show, so the screen closes.
        if (reservationLists.size() == 0) {
            EventBus.getDefault().post(new CarUpdateEvent(true));
            finish();
        }
        EventBus.getDefault().post(new CarUpdateEvent(true));
    }


    //设置车辆预约详情
    @Override
    public void setReservationData(HaveAppointedDetailBean.DataBean data) {
        // Setting these texts fires the text watcher, which filters them like typed input.
        mEtAppointInfoDetailThemeContent.setText(data.getSubject());
        mEvAppointInfoDetailContent.setText(data.getContent());
        reservationLists = data.getList();
        String responce_name = data.getOrganizer_name();
        String responce_id = data.getOrganizer();
        String responce_pic = data.getOrganizer_pic();
        // The organizer becomes the only entry of a fresh person list (MAIL_TYPE 1). The grid
        // adapter is rebuilt around it, replacing any earlier one.
        personBeanList = new ArrayList<>();
        MailListBean mailListBean = new MailListBean();
        mailListBean.setMAIL_TYPE(1);
        mailListBean.setAddress_id(responce_id);
        mailListBean.setAddress_title(responce_name);
        mailListBean.setAddress_header(responce_pic);
        personBeanList.add(mailListBean);
        //设置责任人
        mTvResponceName.setText(responce_name);
        gvadapter = new GridViewAdapterdetail(this, personBeanList, R.layout.item_people, true, this.getClass().getName(), new OnCancelItemListener() {
            @Override
            public void onCancel() {
                resetConfirmEnable();
            }
        }, true);
        girdPeople.setAdapter(gvadapter);
        setReservationTime(reservationLists);
        // Re-checks the button now that all fields come from the server.
        resetConfirmEnable();
    }

    private void setReservationTime(List<HaveAppointedDetailBean.DataBean.ListBean> listBeans) {
        // Views are cleared before the empty check, so an empty list leaves the time area blank.
        // For example, two rows give one FlowerLayout with two chips and a datas list of two
        // entries.
        mLlAppointinforDetailTime.removeAllViews();
        if (listBeans == null || listBeans.size() <= 0) {
            return;
        }
        datas = new ArrayList<>();
        flowLayout = new FlowerLayout(this);
        for (int i = 0; i < listBeans.size(); i++) {
            HaveAppointedDetailBean.DataBean.ListBean listBean = listBeans.get(i);
            String res_period_name = listBean.getRes_period_name();
            String res_period = listBean.getRes_period();
            String date = listBean.getRes_date();
            String res_time_id = listBean.getRes_time_id();
            DateBean sub = new DateBean(date, res_period);
            datas.add(sub);
            // The chip tag holds res_time_id, which a tap sends for deletion. The chip shows the
            // date and the period name, while datas keeps the res_period value rather than the
            // display name.
            TextView mTextView = generateTextView(res_time_id, date + "\n" + res_period_name, date, res_period);
            flowLayout.addView(mTextView);
        }
        mLlAppointinforDetailTime.addView(flowLayout);
    }


    private void setCarSubscribeTime(List<CarAppointmentBean.DataBean.ListBean.RangesBean> rangesBeans) {
        mLlAppointinforDetailTime.removeAllViews();
        if (rangesBeans != null && rangesBeans.size() > 0) {
            datas = new ArrayList<>();
            flowLayout = new FlowerLayout(this);
            for (int i = 0; i < rangesBeans.size(); i++) {
                CarAppointmentBean.DataBean.ListBean.RangesBean rangesBean = rangesBeans.get(i);
                String res_period_name = rangesBean.getRes_period_name();
                String res_period = rangesBean.getRes_period();
                String date = rangesBean.getDate();
                DateBean sub = new DateBean(date, res_period);
                datas.add(sub);
                // Create-mode chips get an empty tag, and their taps are ignored.
                final TextView mTextView = generateTextView("", date + "\n" + res_period_name, date, res_period);
                flowLayout.addView(mTextView);
            }
            mLlAppointinforDetailTime.addView(flowLayout);
        }
    }

    /**
     * Builds one chip: 14sp text centred in a bordered background, with 12dp horizontal and 5dp
     * vertical padding converted to pixels by DensityUtil.
     */
    private TextView generateTextView(String res_time_id, final String text, final String res_date, final String res_period) {
        TextView itemTextView = new TextView(this);
        itemTextView.setText(text);
        itemTextView.setTag(res_time_id);
        itemTextView.setTextSize(14);
        itemTextView.setTextColor(Color.parseColor("#4A90E2"));
        itemTextView.setGravity(Gravity.CENTER);
        itemTextView.setBackgroundResource(R.drawable.shape_textview_border);
        itemTextView.setPadding(DensityUtil.dip2px(this, 12), DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 12), DensityUtil.dip2px(this, 5));
        itemTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing in create mode; in any other mode they show the period and
                // request its deletion.
                if (CURRENT_RESERVATION_TYPE != CREATE_NEW_RESERVATION_TYPE) {
                    MyToast.toastMessage(AppointInfoDetailActivity.this, res_date + ":" + res_period);
                    // The id is read from the tapped view, so each chip deletes its own period.
                    cancelTimeId = (String) v.getTag();
                    mPresenter.cancelResTimeId(cancelTimeId);
                }
            }
        });
        return itemTextView;
    }

    private void setPrincipalText() {

    }


    public interface OnCancelItemListener {
        void onCancel();
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * 过滤主题和内容中的非法字符
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String editable = mEtAppointInfoDetailThemeContent.getText().toString();
            String str = CommonUtils.stringFilter(editable);
            // setText runs this watcher again. The nested pass stops once the filter leaves the
            // text unchanged, and setSelection moves the cursor to the end of the filtered text.
            if (!editable.equals(str)) {
                Toast.makeText(AppointInfoDetailActivity.this, "请输入合法字符", Toast.LENGTH_SHORT).show();
                mEtAppointInfoDetailThemeContent.setText(str);
                mEtAppointInfoDetailThemeContent.setSelection(str.length());
            }
            String editablecontent = mEvAppointInfoDetailContent.getText().toString();
            String strcontent = CommonUtils.stringFilter(editablecontent);
            if (!editablecontent.equals(strcontent)) {
                Toast.makeText(AppointInfoDetailActivity.this, "请输入合法字符", Toast.LENGTH_SHORT).show();
                mEvAppointInfoDetailContent.setText(strcontent);
                mEvAppointInfoDetailContent.setSelection(strcontent.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change to either field, including ones made by the filter above.
            resetConfirmEnable();
        }
    };


    /**
     * Enables the button only when subject, content and organizer are all non-empty.
     */
    public void resetConfirmEnable() {
        String themeText = mEtAppointInfoDetailThemeContent.getText().toString().trim();
        String contentText = mEvAppointInfoDetailContent.getText().toString().trim();
        String pickedListId = "";
        if (gvadapter != null) {
            pickedListId = gvadapter.getPickedList();
        }
        // Example: subject "A", content "B" and a null adapter give pickedListId "", so the button
        // is disabled and turns grey.
        boolean disable = TextUtil.isEmpty(themeText) || TextUtil.isEmpty(contentText) || TextUtil.isEmpty(pickedListId);
        mBtnAppointInfoDetailConfirm.setEnabled(!disable);
        if (disable) {
            mBtnAppointInfoDetailConfirm.setBackgroundResource(R.drawable.btn_circle_normal_gray);
        } else {
            mBtnAppointInfoDetailConfirm.setBackgroundResource(R.drawable.btn_circle_orange_selector);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMailListEvent(MailListEvent event) {
        // Only picks tagged with this class name apply, and only once the person grid exists (in
        // edit mode it comes with the loaded reservation). The response is expected to hold at
        // least one person, since get(0) is read.
        if (this.getClass().getName().equals(event.CLASS_TAG) && gvadapter != null) {
            gvadapter.setList(event.response);
            mTvResponceName.setText(event.response.get(0).getAddress_title());
            resetConfirmEnable();
        }
        // Logs every MailListEvent, including events tagged for other screens.
        LogUtil.d(event + "SendDailyFragment==收到了");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
