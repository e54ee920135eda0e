/*
 * Shows a meeting-room reservation form that either creates a new reservation or displays an
 * existing one for editing or cancelling. The mode depends on whether the launching intent carries
 * a reservation id. A new reservation draws its time chips from periods passed in the intent. An
 * existing one asks the presenter for details, which come back through setData. Organizer and
 * attendee picks return from MailListPickActivity as MailListEvent posts over EventBus, and the
 * resource choice returns through the popup's onUpdate. Every change re-runs resetConfirmEnable,
 * and each save or cancel success posts MeetiingUpdateEvent and finishes the screen.
 */
package com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeetingAppointInfoDetail;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nx.commonlibrary.Utils.DensityUtil;
import com.nx.commonlibrary.Utils.LogUtil;
import com.brarotra.dahe.MVP.Activity.MailList.MailListBean;
import com.brarotra.dahe.MVP.Activity.MailList.MailListPickActivity;
import com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeetingHaveAppointedDetail.MeetingHaveAppointedDetailBean;
import com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeettingRoomAppointment.MeetingAppointBean;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.Dialog.CarCancel.CarCancelDialog;
import com.brarotra.dahe.MVP.Event.MailListEvent;
import com.brarotra.dahe.MVP.Event.MeetiingUpdateEvent;
import com.brarotra.dahe.MVP.UI.Flower.FlowerLayout;
import com.brarotra.dahe.MVP.UI.SlideFromBottomPopup;
import com.brarotra.dahe.MVP.UI.TimeSelector.Utils.TextUtil;
import com.brarotra.dahe.MVP.Utils.CommonUtils;
import com.brarotra.dahe.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
会议预约详情
 */
public class MeetingAppointInfoDetailActivity extends EduActivity<MeetingAppointInfoDetailPresent> implements MeetingAppointInfoDetailView, SlideFromBottomPopup.OnUpdateListener  {

    /**
     * Passed to the picker as CLASS_TAG and compared in onMailListEvent, so one subscriber can
     * tell an organizer result from an attendee result.
     */
    private final String BEGINER_TAG = getClass().getName() + "_beginer";
    private final String METTER_TAG = getClass().getName() + "metter";

    /**
     * Empty or null means a new reservation; it is sent unchanged to saveAppointInfo, so in create
     * mode the presenter receives no id.
     */
    private String reservationId;
    private String room_id;
    private String room_name;

    private Button btn_detail;

    private TextView mTvFinish;
    private TextView mTvTitle;
    private LinearLayout mLlBack;

    private TextView tv_beginer;
    private TextView tv_participantmeeting;
    private TextView tv_matingresource;

    private EditText et_detail_content;
    private TextView tv_detail_time;
    private LinearLayout ll_detail_time;

    private EditText et_detail_name;
    private TextView tv_detail_dates;

    /**
     * Attendees already chosen, handed to the picker as checked_datas so they appear preselected.
     * setData rebuilds it from the id string, and a picker result replaces it.
     */
    private List<MailListBean> checkedList;
    /**
     * Create-mode periods from the "usedTime" extra; each becomes one chip and one
     * MeetingServerBean in datas.
     */
    private List<MeetingAppointBean.DataBean.ListBean.RangesBean> usedTimes;
    /**
     * res_time_id of the most recently tapped chip; create-mode chips carry an empty tag.
     */
    private String cancelTimeId;

    /**
     * One dialog field serves both the back confirmation ("1") and the cancel-reservation
     * confirmation ("2"). The confirm branch in onClickEvent tells them apart by the clicked
     * view's tag.
     */
    private CarCancelDialog dialogFinish;

    /**
     * Periods of the loaded reservation; entries are removed here as period cancellations succeed.
     */
    private List<MeetingHaveAppointedDetailBean.DataBean.ListBean> reserveTimeList;
    private FlowerLayout flowLayout;
    //预约日期
    private String mReservation_date;
    private TextView tv_detail_mettingrooms;

    /**
     * Periods sent with a save; both chip builders rebuild it, so it mirrors whichever list was
     * drawn last.
     */
    private List<MeetingServerBean> datas;

    /**
     * Set by this screen's confirmReservationType call; the chip click handler reads it to decide
     * whether a click cancels a period.
     */
    private int CURRENT_RESERVATION_TYPE;//当前预定类型
    private static final int CREATE_NEW_RESERVATION_TYPE = 0;//无预约id 新建预定
    private static final int EDIT_MY_RESERVATION_TYPE = 1;//有预约id 查看已有预定

    /**
     * Comma-joined id strings are sent to the presenter, while the matching *_name strings are
     * only shown in the views.
     */
    String attendees = "";
    String attendees_name = "";
    String organizer = "";
    String organizer_name = "";

    @Override
    public int getLayoutId() {
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the lower fields and the
        // button stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return R.layout.activity_mettingappointinfor_detail;
    }

    @Override
    public void initView() {
        et_detail_name = (EditText) findViewById(R.id.et_detail_name);
        tv_detail_dates = (TextView) findViewById(R.id.tv_detail_dates);
        tv_detail_time = (TextView) findViewById(R.id.tv_detail_time);
        ll_detail_time = (LinearLayout) findViewById(R.id.ll_detail_time);
        tv_detail_mettingrooms = (TextView) findViewById(R.id.tv_detail_mettingrooms);
        tv_beginer = (TextView) findViewById(R.id.tv_beginer);
        tv_participantmeeting = (TextView) findViewById(R.id.tv_participantmeeting);
        tv_matingresource = (TextView) findViewById(R.id.tv_matingresource);
        et_detail_content = (EditText) findViewById(R.id.et_detail_content);
        btn_detail = (Button) findViewById(R.id.btn_detail);
    }

    @Override
    protected void initHeadData() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mTvFinish = (TextView) findViewById(R.id.tv_finish);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Must run before the branch below, which reads CURRENT_RESERVATION_TYPE set here.
        confirmReservationType(intent);
        if (!TextUtil.isEmpty(getIntent().getStringExtra("title"))) {
            mTvTitle.setText(getIntent().getStringExtra("title"));
        } else {
            mTvTitle.setText("预约会议室");
        }

        if (CURRENT_RESERVATION_TYPE == CREATE_NEW_RESERVATION_TYPE) {
            //新建预定
            //获取预定时间段信息
            usedTimes = (List<MeetingAppointBean.DataBean.ListBean.RangesBean>) intent.getSerializableExtra("usedTime");
            room_id = intent.getStringExtra("room_id");
            room_name = intent.getStringExtra("room_name");
            // Falls back to 1000 when the extra is absent; forwarded to the attendee picker as its
            // selection limit.
            maxCount = intent.getIntExtra("maxCount", 1000);
            setCreateData();

            // A new reservation defaults the organizer to the logged-in user; the picker can
            // replace it later.
            organizer_name = Token.getNick_name();
            organizer = Token.getUser_id();
            tv_beginer.setText(organizer_name);

            //日期
            mReservation_date = intent.getStringExtra("reservation_date");
            tv_detail_dates.setText(mReservation_date);

            //会议室名称
            tv_detail_mettingrooms.setText(room_name);

            //预约时间
            tv_detail_time.setText("预约时间");
            // The time label always holds placeholder text in this mode, so it never blocks the
            // button. The button stays disabled until name, attendees and content are filled.
            resetConfirmEnable();

        } else {
            room_id = intent.getStringExtra("room_id");
            room_name = intent.getStringExtra("room_name");
            reservationId = intent.getStringExtra("reservation_id");
            //去网络请求预定详情信息
            mTvFinish.setTextSize(16);
            mTvFinish.setTextColor(getResources().getColor(R.color.main_color_two));
            mTvFinish.setOnClickListener(this);
            mTvFinish.setText("取消预约");
            mTvFinish.setTextSize(16);
            mTvFinish.setTextColor(getResources().getColor(R.color.main_color_two));
            mTvFinish.setOnClickListener(this);
            // Fields stay blank until setData arrives; tv_finish has become the cancel-reservation
            // trigger wired to onClickEvent.
            mPresenter.getReservationInfo(reservationId);
        }
    }

    private void setCreateData() {
        //设置预约会议时间
        setAddMeetingSubscribeTime();
    }

    private void setAddMeetingSubscribeTime() {
        // Clearing first lets repeated calls redraw instead of stacking layouts. When usedTimes is
        // null or empty, the area stays empty and datas keeps its previous value, null at first.
        ll_detail_time.removeAllViews();
        if (usedTimes != null && usedTimes.size() > 0) {
            datas = new ArrayList<>();
            flowLayout = new FlowerLayout(MeetingAppointInfoDetailActivity.this);
            for (int i = 0; i < usedTimes.size(); i++) {
                MeetingAppointBean.DataBean.ListBean.RangesBean rangesBean = usedTimes.get(i);
                String res_period_name = rangesBean.getRes_period_name();
                String res_period = rangesBean.getRes_period();
                MeetingServerBean bean = new MeetingServerBean(res_period);
                datas.add(bean);
                // An empty tag marks these chips as non-cancellable; their click handler sends
                // nothing in create mode.
                TextView mTextView = generateTextView("", res_period_name, res_period);
                flowLayout.addView(mTextView);
            }

            ll_detail_time.addView(flowLayout);
        }
    }

    /**
     * 根据预约id确定当前预定类型
     */
    private void confirmReservationType(Intent intent) {
        reservationId = intent.getStringExtra("reservation_id");
        room_id = intent.getStringExtra("room_id");
        room_name = intent.getStringExtra("room_name");
        // A missing extra yields null, which counts as empty here, so a plain launch without an id
        // opens in create mode.
        if (TextUtil.isEmpty(reservationId)) {
            CURRENT_RESERVATION_TYPE = CREATE_NEW_RESERVATION_TYPE;
        } else {
            CURRENT_RESERVATION_TYPE = EDIT_MY_RESERVATION_TYPE;
        }
    }


    @Override
    protected void initListener() {
        //注册EventBus
        EventBus.getDefault().register(this);
        // The activity handles every click in onClickEvent; one shared textWatcher covers both
        // edit fields.
        btn_detail.setOnClickListener(this);
        tv_beginer.setOnClickListener(this);
        tv_participantmeeting.setOnClickListener(this);
        tv_matingresource.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
        et_detail_name.addTextChangedListener(textWatcher);
        et_detail_content.addTextChangedListener(textWatcher);
    }



    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_detail://预约
                saveRoomAppointInfo();
                break;
            case R.id.ll_back://返回确认
                // The "1" marker travels with the dialog and comes back as the confirm view's tag.
                dialogFinish = new CarCancelDialog(this, MeetingAppointInfoDetailActivity.this, "确定要返回吗？", "1");
                dialogFinish.show();
                break;
            //发起人
            case R.id.tv_beginer:
                Intent intent = new Intent(this, MailListPickActivity.class);
                intent.putExtra("status", 2);
                intent.putExtra("isSingleChecked", true);
                intent.putExtra("CLASS_TAG", BEGINER_TAG);
                startActivity(intent);
                break;
            //与会人
            case R.id.tv_participantmeeting:
                Intent intentMetter = new Intent(this, MailListPickActivity.class);
                intentMetter.putExtra("status", 2);
                intentMetter.putExtra("isSingleChecked", false);
                intentMetter.putExtra("CLASS_TAG", METTER_TAG);
                intentMetter.putExtra("maxCount",maxCount );
                // Preselection is passed only when there is something to preselect; otherwise the
                // picker starts unchecked.
                if (checkedList != null && checkedList.size() > 0) {
                    intentMetter.putExtra("checked_datas", (Serializable) checkedList);
                }
                startActivity(intentMetter);
                break;
            //会议资源
            case R.id.tv_matingresource:
                // The popup gets the current resource text so it can show the existing choice; the
                // result arrives in onUpdate. The keyboard is then hidden so it does not stay over
                // the popup.
                SlideFromBottomPopup mPopupWindow = new SlideFromBottomPopup(this, tv_matingresource.getText().toString().trim());
                mPopupWindow.setOnUpdateListener(this);
                mPopupWindow.showPopupWindow();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.tv_carcancel_cancel://关闭对话框
                if (dialogFinish != null && dialogFinish.isShowing()) {
                    dialogFinish.dismiss();
                }
                break;
            case R.id.tv_carcancel_confirm:
                if (dialogFinish != null && dialogFinish.isShowing()) {
                    dialogFinish.dismiss();
                }


                // "1" means the back dialog, so the screen closes; any other tag comes from the
                // "2" dialog and cancels the whole reservation.
                String tag = (String) view.getTag();
                if ("1".equals(tag)) {
                    //返回
                    finish();
                } else {
                    //网络请求  取消预订
                    mPresenter.cancelAppointInfo(reservationId);
                }
                break;
            case R.id.tv_finish://取消预约
                dialogFinish = new CarCancelDialog(this, MeetingAppointInfoDetailActivity.this, "确定要取消吗？", "2");
                dialogFinish.show();
                break;
            default:
                break;
        }
    }

    /**
     * Resources are encoded as "true"/"false" strings by a substring test on the shown text. For
     * example, "八爪鱼,IP电话" gives both "true", and empty text gives both "false".
     */
    private void saveRoomAppointInfo() {

        String detailName = et_detail_name.getText().toString().trim();

        String matingResource = tv_matingresource.getText().toString();

        String polycom = "";
        if (matingResource.contains("八爪鱼")) {
            polycom = "true";
        } else {
            polycom = "false";
        }

        String ipPhone = "";
        if (matingResource.contains("IP电话")) {
            ipPhone = "true";
        } else {
            ipPhone = "false";
        }

        String content = et_detail_content.getText().toString();
        // The name is trimmed but the content is sent as typed. datas carries the periods from the
        // last chip build, and success comes back through appointSuccess.
        mPresenter.saveAppointInfo(reservationId, room_id, detailName, organizer, attendees, polycom, ipPhone, content, mReservation_date, datas);

    }

    /**
     * 保存预定信息成功
     */
    @Override
    public void appointSuccess() {
        //通知刷新并返回
        EventBus.getDefault().post(new MeetiingUpdateEvent(true));
        // Other screens subscribed to MeetiingUpdateEvent can refresh before this one closes.
        finish();
    }

    /**
     * 取消预定成功
     */
    @Override
    public void cancelAppointSuccess() {
        EventBus.getDefault().post(new MeetiingUpdateEvent(true));
        finish();
    }

    @Override
    public void deleteAppointPeriodSuccess(String deletedTimeId) {
        // deletedTimeId is the period this reply deleted, even when another chip was tapped
        // since. Without it, the cancelled period cannot be matched.
        if (TextUtil.isEmpty(deletedTimeId)) {
            return;
        }
        // Only the first entry with a matching res_time_id is removed. The chips are then rebuilt
        // from the shortened list.
        if (reserveTimeList != null && reserveTimeList.size() > 0) {
            //找到并删除时间信息
            for (int i = 0; i < reserveTimeList.size(); i++) {
                MeetingHaveAppointedDetailBean.DataBean.ListBean listBean = reserveTimeList.get(i);
                if (listBean.getRes_time_id().equals(deletedTimeId)) {
                    reserveTimeList.remove(i);
                    break;
                }
            }

            //重新刷新时间
            setReserveMeetingSubscribeTime();

            // Cancelling the last period leaves the reservation with no time, so the screen
            // notifies listeners and closes.
            if (reserveTimeList.size() == 0) {
                EventBus.getDefault().post(new MeetiingUpdateEvent(true));
                finish();
            }

            // Listeners are told about every successful period deletion so their lists drop the
            // removed period.
            EventBus.getDefault().post(new MeetiingUpdateEvent(true));
        }
    }

    /**
     * 已预定信息详情
     *
     * @param data
     */
    @Override
    public void setData(MeetingHaveAppointedDetailBean.DataBean data) {
        //填充各控件数据
        et_detail_name.setText(data.getSubject());
        tv_detail_dates.setText(data.getRes_date());
        mReservation_date = data.getRes_date();
        tv_detail_mettingrooms.setText(data.getName());
        tv_beginer.setText(data.getOrganizer_name());//发起人
        organizer = data.getOrganizer();
        tv_participantmeeting.setText(data.getAttendees_name());//与会人
        attendees = data.getAttendees();
        // Each comma-separated id becomes a bean holding only address_id, enough for the picker to
        // preselect. For example, "12,30" gives two beans.
        String[] attendeesId = attendees.split(",");
        checkedList = new ArrayList<>();
        for (int i = 0; i <= attendeesId.length - 1; i++) {
            MailListBean bean = new MailListBean();
            bean.setAddress_id(attendeesId[i]);
            checkedList.add(bean);
        }

        String polycom = data.getPolycom();
        String ipphone = data.getIpphone();
        StringBuilder stringBuilder = new StringBuilder();
        // Rebuilds the same text that saveRoomAppointInfo parses. Both flags true gives
        // "八爪鱼,IP电话", and only ipphone true gives "IP电话" with no leading comma.
        stringBuilder.append("true".equals(polycom) ? "八爪鱼" : "");
        if ("true".equals(polycom)) {
            stringBuilder.append("true".equals(ipphone) ? (",IP电话") : "");
        } else {
            stringBuilder.append("true".equals(ipphone) ? ("IP电话") : "");
        }

        et_detail_content.setText(data.getContent());//会议内容
        tv_matingresource.setText(stringBuilder.toString());//资源名称

        // The server's list object is kept and mutated directly by deleteAppointPeriodSuccess.
        reserveTimeList = data.getList();
        //动态填充flow_layout内容
        setReserveMeetingSubscribeTime();
        // Runs after every field is filled, since setText on the edit fields has already triggered
        // the watcher with partial data.
        resetConfirmEnable();
    }

    /**
     * Same as setAddMeetingSubscribeTime, but each chip is tagged with its res_time_id so that a click
     * cancels that period. When the list becomes empty, the chips are cleared and datas is left
     * unchanged.
     */
    private void setReserveMeetingSubscribeTime() {
        ll_detail_time.removeAllViews();
        if (reserveTimeList != null && reserveTimeList.size() > 0) {
            datas = new ArrayList<>();
            flowLayout = new FlowerLayout(MeetingAppointInfoDetailActivity.this);
            for (int i = 0; i < reserveTimeList.size(); i++) {
                MeetingHaveAppointedDetailBean.DataBean.ListBean rangesBean = reserveTimeList.get(i);
                String res_period_name = rangesBean.getRes_period_name();
                String res_period = rangesBean.getRes_period();
                MeetingServerBean bean = new MeetingServerBean(res_period);
                datas.add(bean);
                TextView mTextView = generateTextView(rangesBean.getRes_time_id(), res_period_name, res_period);
                flowLayout.addView(mTextView);
            }
            ll_detail_time.addView(flowLayout);
        }
    }

    private TextView generateTextView(String res_time_id, String text, String res_period) {
        // Builds one chip; its tag carries res_time_id for the click listener, and padding of 12dp
        // by 5dp is converted to pixels through DensityUtil.
        TextView itemTextView = new TextView(this);
        itemTextView.setText(text);
        itemTextView.setTag(res_time_id);
        itemTextView.setTextSize(14);
        itemTextView.setTextColor(Color.parseColor("#FF5C2D"));
        itemTextView.setGravity(Gravity.CENTER);
        itemTextView.setBackgroundResource(R.drawable.shape_textview_border);
        itemTextView.setPadding(DensityUtil.dip2px(this, 12), DensityUtil.dip2px(this, 5),
                DensityUtil.dip2px(this, 12), DensityUtil.dip2px(this, 5));
        itemTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from the tapped chip's tag. Only an existing reservation asks the
                // presenter to cancel it, and the reply comes back through
                // deleteAppointPeriodSuccess.
                cancelTimeId = (String) v.getTag();
                //如果当前是已有预定则可以取消时间段  否则只能预定时间段
                if (CURRENT_RESERVATION_TYPE != CREATE_NEW_RESERVATION_TYPE) {
                    mPresenter.cancelResTimeId(cancelTimeId);
                }
            }
        });

        return itemTextView;
    }

    /**
     * Delivered on the main thread because the handler writes to TextViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMailListEvent(MailListEvent event) {
        // Joins ids and titles with commas and no trailing separator; ids 5 and 8 give "5,8". An
        // empty or null response yields empty strings, which blanks the field and disables the
        // button.
        StringBuilder sbId = new StringBuilder();
        StringBuilder sbName = new StringBuilder();
        List<MailListBean> response = event.response;
        if (response != null && response.size() > 0) {
            for (int i = 0; i < response.size(); i++) {
                MailListBean mailListBean = response.get(i);
                if (i == (response.size() - 1)) {
                    sbId.append(mailListBean.getAddress_id());
                    sbName.append(mailListBean.getAddress_title());
                } else {
                    sbId.append(mailListBean.getAddress_id() + ",");
                    sbName.append(mailListBean.getAddress_title() + ",");
                }
            }
        }


        LogUtil.e("返回字段===" + sbName);
        // Events carrying neither tag change no field but still re-run the button check.
        if (BEGINER_TAG.equals(event.CLASS_TAG)) {
            LogUtil.e("返回字段发起人===" + sbName);
            organizer = sbId.toString();
            organizer_name = sbName.toString();
            tv_beginer.setText(organizer_name);
        } else if (METTER_TAG.equals(event.CLASS_TAG)) {
            LogUtil.e("返回字段与会人===" + sbName);
            // The picker's list is kept so the next picker launch preselects the same people.
            checkedList = event.response;
            attendees = sbId.toString();//用于请求接口
            attendees_name = sbName.toString();
            tv_participantmeeting.setText(this.attendees_name);
        }
        resetConfirmEnable();
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Overwritten from the intent only in create mode; otherwise the default is what reaches the
     * attendee picker.
     */
    private int maxCount = 1000;
    //编辑框监听
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both fields are checked on every change to either one, because the watcher is
            // shared. setText re-enters this method, but the second pass finds the text already
            // filtered and stops.
            String editable = et_detail_name.getText().toString();
            String str = CommonUtils.stringFilter(editable);
            if (!editable.equals(str)) {
                Toast.makeText(MeetingAppointInfoDetailActivity.this, "请输入合法字符", Toast.LENGTH_SHORT).show();
                et_detail_name.setText(str);
                //设置新的光标所在位置
                et_detail_name.setSelection(str.length());
            }

            String editablecontent = et_detail_content.getText().toString();
            String strcontent = CommonUtils.stringFilter(editablecontent);
            if (!editablecontent.equals(strcontent)) {
                Toast.makeText(MeetingAppointInfoDetailActivity.this, "请输入合法字符", Toast.LENGTH_SHORT).show();
                et_detail_content.setText(strcontent);
                //设置新的光标所在位置
                et_detail_content.setSelection(strcontent.length());
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-evaluated after each edit, so clearing the name or content disables the button at
            // once.
            resetConfirmEnable();
        }
    };

    @Override
    public void onUpdate(String text) {
        // Called by the popup with the chosen resources; that text is parsed again at save time.
        tv_matingresource.setText(text);
        resetConfirmEnable();
    }

    /**
     * Enables the button only when all six trimmed texts are non-empty; the resource text is not
     * checked, so a reservation may have none. For example, a blank content field gives noDate
     * true and a gray, disabled button.
     */
    public void resetConfirmEnable() {
        String themeText = et_detail_name.getText().toString().trim();
        String timeText = tv_detail_time.getText().toString().trim();
        String mettingroomsText = tv_detail_mettingrooms.getText().toString().trim();
        String beginerText = tv_beginer.getText().toString().trim();
        String particText = tv_participantmeeting.getText().toString().trim();
        String detailText = et_detail_content.getText().toString().trim();
        boolean noDate = (TextUtil.isEmpty(themeText) || TextUtil.isEmpty(timeText) || TextUtil.isEmpty(mettingroomsText)
                || TextUtil.isEmpty(beginerText) || TextUtil.isEmpty(particText) || TextUtil.isEmpty(detailText));
        btn_detail.setEnabled(!noDate);
        if (noDate) {
            btn_detail.setBackgroundResource(R.drawable.btn_circle_normal_gray);
        } else {
            btn_detail.setBackgroundResource(R.drawable.btn_circle_orange_selector);

        }
    }


}
