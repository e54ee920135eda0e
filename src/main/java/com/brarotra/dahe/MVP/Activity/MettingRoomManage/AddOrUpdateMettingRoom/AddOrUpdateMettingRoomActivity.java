/*
 * Drives one form for both adding and editing a meeting room; the mode depends on whether the
 * launching intent carries a room_id extra. In edit mode, initData asks the presenter to load the
 * room, and setRoomData fills the fields and the shared mBean. In both modes, two yes/no image
 * pairs record the projector and VIP flags into mBean as "true" or "false". The save button starts
 * unclickable and becomes usable once all four text fields are non-empty and both flags are
 * chosen. Saving copies the text fields into mBean and hands it to the presenter; a successful
 * save or delete posts an EventBus event and finishes the screen.
 */
package com.brarotra.dahe.MVP.Activity.MettingRoomManage.AddOrUpdateMettingRoom;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nx.commonlibrary.Utils.MyToast;
import com.nx.commonlibrary.Utils.StringUtil;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.Dialog.CarCancel.AddOrUpdateRoomDialog;
import com.brarotra.dahe.MVP.Event.MeetiingDeleteEvent;
import com.brarotra.dahe.MVP.Event.MeetiingUpdateEvent;
import com.brarotra.dahe.MVP.UI.TimeSelector.Utils.TextUtil;
import com.brarotra.dahe.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加或编辑会议室
 */
public class AddOrUpdateMettingRoomActivity extends EduActivity<AddOrUpdateMettingPresent> implements AddOrUpdateMettingRoomView, TextWatcher {

    private Button mBtnAddorupdateMettingroom;//保存修改
    private EditText mEtAddorupdateMettingroomName;//会议室名称
    private EditText mEtMddorupdateMettingroomAccommodatepersonnum;//可容纳人数
    private ImageView mImgAddorupdateMettingroomYes;//是否有电子投影仪 是
    private ImageView mImgAddorupdateMettingroomNo;//是否有电子投影仪 否
    private EditText mEtAddorupdateMettingroomOfficebuilding;//所在办公楼
    private EditText mEtAddorupdateMettingroomFloor;//所在楼层
    private ImageView mImgAddorupdateMettingroomVipYes;//是否是VIP专用 是
    private ImageView mImgAddorupdateMettingroomVipNo;//是否是VIP专用 否
    /**
     * Null or empty in add mode. It is read from the intent in initHeadData and sent as room_id on
     * save and delete.
     */
    private String roomId;//会议室ID
    /**
     * Form state shared by the toggle clicks, setRoomData and save. Projector and type are written
     * only by the yes/no images or the loaded room; the four texts are copied in just before
     * saving.
     */
    private AddOrUpdateMettingRoomBean.DataBean mBean;
    private ImageView mDeleteAdd;//删除
    /**
     * Container whose click opens the delete dialog; initHeadData makes it visible in edit mode.
     */
    private LinearLayout mDeleteAddLl;//删除

    @Override
    public int getLayoutId() {
        //键盘顶起
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return R.layout.activity_addorupdate_mettingroom;
    }


    @Override
    public void initView() {
        //会议室名称
        mEtAddorupdateMettingroomName = (EditText) findViewById(R.id.et_addorupdate_mettingroom_name);
        //容纳人数
        mEtMddorupdateMettingroomAccommodatepersonnum = (EditText) findViewById(R.id.et_addorupdate_mettingroom_accommodatepersonnum);
        //是否有电子投影仪
        mImgAddorupdateMettingroomYes = (ImageView) findViewById(R.id.img_addorupdate_mettingroom_yes);
        mImgAddorupdateMettingroomNo = (ImageView) findViewById(R.id.img_addorupdate_mettingroom_no);
        //所在办公楼
        mEtAddorupdateMettingroomOfficebuilding = (EditText) findViewById(R.id.et_addorupdate_mettingroom_officebuilding);
        //所在楼层
        mEtAddorupdateMettingroomFloor = (EditText) findViewById(R.id.et_addorupdate_mettingroom_floor);
        //保存修改
        mBtnAddorupdateMettingroom = (Button) findViewById(R.id.btn_addorupdate_mettingroom);
        //是否是VIP专用
        mImgAddorupdateMettingroomVipYes = (ImageView) findViewById(R.id.img_addorupdate_mettingroom_vip_yes);
        mImgAddorupdateMettingroomVipNo = (ImageView) findViewById(R.id.img_addorupdate_mettingroom_vip_no);

        // Starts disabled and without a click listener. The listener is attached only where the
        // form is found complete, so tapping the button before then does nothing.
        mBtnAddorupdateMettingroom.setClickable(false);
        mDeleteAdd = (ImageView) findViewById(R.id.img_title);
        mDeleteAddLl= (LinearLayout) findViewById(R.id.ll_img_title);
        mDeleteAdd.setImageResource(R.drawable.btn_delete_right);
        // Created empty here so toggle clicks can record flags before any room is loaded.
        mBean = new AddOrUpdateMettingRoomBean.DataBean();

    }

    @Override
    protected void initHeadData() {
        Intent intent = getIntent();
        roomId = intent.getStringExtra("room_id");
        // An absent or empty room_id means add mode. Any other value switches the title to edit
        // and shows the delete control.
        if (TextUtils.isEmpty(roomId)) {
            setText(R.id.tv_title, "添加会议室");
        } else {
            setText(R.id.tv_title, "修改会议室");
            mDeleteAddLl.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {
        // Relies on roomId already read from the intent. In add mode nothing is loaded and the
        // form starts blank.
        if (!TextUtils.isEmpty(roomId)) {
            mPresenter.getMeetingRoomInfo(roomId);
        }
    }

    @Override
    protected void initListener() {
        // Every click is routed to onClickEvent. The save button is registered separately, only
        // once the form is complete.
        mImgAddorupdateMettingroomYes.setOnClickListener(this);
        mImgAddorupdateMettingroomNo.setOnClickListener(this);
        mImgAddorupdateMettingroomVipYes.setOnClickListener(this);
        mImgAddorupdateMettingroomVipNo.setOnClickListener(this);
        mDeleteAddLl.setOnClickListener(this);
        //输入框的绑定
        mEtAddorupdateMettingroomName.addTextChangedListener(this);
        mEtMddorupdateMettingroomAccommodatepersonnum.addTextChangedListener(this);
        mEtAddorupdateMettingroomOfficebuilding.addTextChangedListener(this);
        mEtAddorupdateMettingroomFloor.addTextChangedListener(this);
    }

    //点击事件
    @Override
    public void onClickEvent(View v) {

        switch (v.getId()) {
            // Projector and type are not read here because they are already in mBean. Example:
            // after filling all four fields and tapping projector yes and VIP no, mBean holds
            // projector "true", type "false" and the four texts.
            case R.id.btn_addorupdate_mettingroom:
                mBean.setRoom_id(roomId);
                mBean.setName(mEtAddorupdateMettingroomName.getText().toString());
                mBean.setNum(mEtMddorupdateMettingroomAccommodatepersonnum.getText().toString());
                mBean.setBuilding(mEtAddorupdateMettingroomOfficebuilding.getText().toString());
                mBean.setFloor(mEtAddorupdateMettingroomFloor.getText().toString());
                mPresenter.saveMeetingRoomInfo(mBean);

                break;
            case R.id.img_addorupdate_mettingroom_no://电子投影 无
                mImgAddorupdateMettingroomYes.setImageResource(R.drawable.checkbox_unselected);
                mImgAddorupdateMettingroomNo.setImageResource(R.drawable.select);
                mBean.setProjector("false");
                // Enables saving only if the four texts are filled and the VIP flag has already
                // been chosen. Otherwise the button keeps its current state, so picking a flag
                // never disables it.
                if (judge() && !TextUtils.isEmpty(mBean.getType())) {
                    mBtnAddorupdateMettingroom.setOnClickListener(this);
                    mBtnAddorupdateMettingroom.setBackgroundColor(0xffff5c2d);
                    mBtnAddorupdateMettingroom.setClickable(true);
                }

                break;
            case R.id.img_addorupdate_mettingroom_vip_no://非专用
                mImgAddorupdateMettingroomVipYes.setImageResource(R.drawable.checkbox_unselected);
                mImgAddorupdateMettingroomVipNo.setImageResource(R.drawable.select);
                mBean.setType("false");
                // Mirrors the projector cases: this requires the filled text fields plus an
                // already chosen projector flag.
                if (judge() && !TextUtils.isEmpty(mBean.getProjector())) {
                    mBtnAddorupdateMettingroom.setOnClickListener(this);
                    mBtnAddorupdateMettingroom.setBackgroundColor(0xffff5c2d);
                    mBtnAddorupdateMettingroom.setClickable(true);
                }

                break;
            case R.id.img_addorupdate_mettingroom_vip_yes://是专用
                mImgAddorupdateMettingroomVipYes.setImageResource(R.drawable.select);
                mImgAddorupdateMettingroomVipNo.setImageResource(R.drawable.checkbox_unselected);
                mBean.setType("true");
                if (judge() && !TextUtils.isEmpty(mBean.getProjector())) {
                    mBtnAddorupdateMettingroom.setOnClickListener(this);
                    mBtnAddorupdateMettingroom.setBackgroundColor(0xffff5c2d);
                    mBtnAddorupdateMettingroom.setClickable(true);
                }

                break;
            case R.id.img_addorupdate_mettingroom_yes://投影 有
                mImgAddorupdateMettingroomYes.setImageResource(R.drawable.select);
                mImgAddorupdateMettingroomNo.setImageResource(R.drawable.checkbox_unselected);
                mBean.setProjector("true");
                if (judge() && !TextUtils.isEmpty(mBean.getType())) {
                    mBtnAddorupdateMettingroom.setOnClickListener(this);
                    mBtnAddorupdateMettingroom.setBackgroundColor(0xffff5c2d);
                    mBtnAddorupdateMettingroom.setClickable(true);
                }

                break;
            // Shows a confirmation dialog with the delete text and passes it this activity. The
            // request itself is sent from roomAddDelete.
            case R.id.ll_img_title:
                //删除
                AddOrUpdateRoomDialog addOrUpdateRoomDialogDelete = new AddOrUpdateRoomDialog(
                        AddOrUpdateMettingRoomActivity.this,
                        getResources().getString(R.string.dialog_delete),this);
                addOrUpdateRoomDialogDelete.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void back(View view) {
        // Leaves at once only when all four text fields are empty. Any text, including text loaded
        // in edit mode, shows a cancel confirmation instead.
        if (StringUtil.isEmpty(mEtAddorupdateMettingroomName.getText().toString())
                && StringUtil.isEmpty(mEtMddorupdateMettingroomAccommodatepersonnum.getText().toString())
                && StringUtil.isEmpty(mEtAddorupdateMettingroomOfficebuilding.getText().toString())
                && StringUtil.isEmpty(mEtAddorupdateMettingroomFloor.getText().toString())) {
            finish();
        } else {
            //取消
            AddOrUpdateRoomDialog addOrUpdateRoomDialogCancel = new AddOrUpdateRoomDialog(
                    AddOrUpdateMettingRoomActivity.this,
                    getResources().getString(R.string.dialog_cancel),this);
            addOrUpdateRoomDialogCancel.show();
        }
    }

    /*将编辑会议室的信息设置到页面中*/
    @Override
    public void setRoomData(AddOrUpdateMettingRoomBean bean) {
        // Copies every field of the loaded room into both the inputs and mBean, so saving without
        // edits sends the same values back. Each setText fires onTextChanged before projector and
        // type are copied, which can leave the button grey; the explicit enabling below restores
        // it.
        AddOrUpdateMettingRoomBean.DataBean data = bean.getData();
        mEtAddorupdateMettingroomName.setText(data.getName());
        mEtMddorupdateMettingroomAccommodatepersonnum.setText(data.getNum());
        mEtAddorupdateMettingroomOfficebuilding.setText(data.getBuilding());
        mEtAddorupdateMettingroomFloor.setText(data.getFloor());
        mBean.setProjector(bean.getData().getProjector());
        mBean.setBuilding(bean.getData().getBuilding());
        mBean.setType(bean.getData().getType());
        mBean.setFloor(bean.getData().getFloor());
        mBean.setName(bean.getData().getName());
        mBean.setRoom_id(bean.getData().getRoom_id());
        mBean.setNum(bean.getData().getNum());
        mBtnAddorupdateMettingroom.setBackgroundColor(0xffff5c2d);
        mBtnAddorupdateMettingroom.setOnClickListener(this);
        mBtnAddorupdateMettingroom.setClickable(true);
        // Any projector value other than "true", including null, shows the "no" image selected,
        // while mBean keeps the raw value.
        if (TextUtils.equals("true", data.getProjector())) {
            mImgAddorupdateMettingroomYes.setImageResource(R.drawable.select);
            mImgAddorupdateMettingroomNo.setImageResource(R.drawable.checkbox_unselected);
        } else {
            mImgAddorupdateMettingroomYes.setImageResource(R.drawable.checkbox_unselected);
            mImgAddorupdateMettingroomNo.setImageResource(R.drawable.select);
        }

        if (TextUtils.equals("true", data.getType())) {
            mImgAddorupdateMettingroomVipYes.setImageResource(R.drawable.select);
            mImgAddorupdateMettingroomVipNo.setImageResource(R.drawable.checkbox_unselected);
        } else {
            mImgAddorupdateMettingroomVipYes.setImageResource(R.drawable.checkbox_unselected);
            mImgAddorupdateMettingroomVipNo.setImageResource(R.drawable.select);
        }
    }

    /*保存会议室后返回上级页面 activityresult回传*/
    @Override
    public void addRoomInfoSuccess() {
        // roomId only decides the toast text. Both branches post the same update event and return
        // RESULT_OK to the caller.
        if (!TextUtil.isEmpty(roomId)) {
            MyToast.DefaultmakeText(AddOrUpdateMettingRoomActivity.this, "修改会议室成功", Toast.LENGTH_SHORT);
        } else {
            MyToast.DefaultmakeText(AddOrUpdateMettingRoomActivity.this, "添加会议室成功", Toast.LENGTH_SHORT);
        }
        EventBus.getDefault().post(new MeetiingUpdateEvent(true));
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /*删除当前会议室后返回上级页面*/
    @Override
    public void deleteRoomInfoSuccess() {
        MyToast.DefaultmakeText(AddOrUpdateMettingRoomActivity.this, "删除会议室成功", Toast.LENGTH_SHORT);
        // Deletion reports through a separate delete event and, unlike saving, sets no activity
        // result.
        EventBus.getDefault().post(new MeetiingDeleteEvent(true));
        finish();
    }

    //编辑页面取消
    @Override
    public void roomAddCancel() {
        // Only finishes; nothing entered is saved.
        finish();
    }

    //编辑页面删除
    @Override
    public void roomAddDelete() {
        // Uses roomId from the intent. The delete control is shown only in edit mode, where roomId
        // is non-empty.
        mPresenter.deleteMeetingRoomInfo(roomId);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String roomName = mEtAddorupdateMettingroomName.getText().toString();
        String roomNum = mEtMddorupdateMettingroomAccommodatepersonnum.getText().toString();
        String roomBuilding = mEtAddorupdateMettingroomOfficebuilding.getText().toString();
        String roomFloor = mEtAddorupdateMettingroomFloor.getText().toString();
        // Runs on every text change in any of the four fields. Unlike the toggle handlers, this
        // check can also disable the button, so clearing a field turns it grey and unclickable
        // again.
        if (judge() && !TextUtils.isEmpty(mBean.getProjector()) && !TextUtils.isEmpty(mBean.getType())) {
            mBtnAddorupdateMettingroom.setBackgroundColor(0xffff5c2d);
            mBtnAddorupdateMettingroom.setOnClickListener(this);
            mBtnAddorupdateMettingroom.setClickable(true);
        } else {
            mBtnAddorupdateMettingroom.setBackgroundColor(0xff999999);
            mBtnAddorupdateMettingroom.setClickable(false);
        }

        // A field whose filtered text differs from its text is replaced by the filtered text, with
        // the cursor moved to its end. Because setText fires this watcher again, the second pass
        // finds the text unchanged and stops.
        String mName = StringUtil.stringFilter(roomName);
        String mNum = StringUtil.stringFilter(roomNum);
        String mBulid = StringUtil.stringFilter(roomBuilding);
        String mFloor = StringUtil.stringFilter(roomFloor);
        if (!roomName.equals(mName)) {
            Toast.makeText(this, "请输入合法字符", Toast.LENGTH_SHORT).show();
            mEtAddorupdateMettingroomName.setText(mName);
            mEtAddorupdateMettingroomName.setSelection(mName.length());
        }
        if (!roomNum.equals(mNum)) {
            Toast.makeText(this, "请输入合法字符", Toast.LENGTH_SHORT).show();
            mEtMddorupdateMettingroomAccommodatepersonnum.setText(mNum);
            mEtMddorupdateMettingroomAccommodatepersonnum.setSelection(mNum.length());
        }
        if (!roomBuilding.equals(mBulid)) {
            Toast.makeText(this, "请输入合法字符", Toast.LENGTH_SHORT).show();
            mEtAddorupdateMettingroomOfficebuilding.setText(mBulid);
            mEtAddorupdateMettingroomOfficebuilding.setSelection(mBulid.length());
        }
        if (!roomFloor.equals(mFloor)) {
            Toast.makeText(this, "请输入合法字符", Toast.LENGTH_SHORT).show();
            mEtAddorupdateMettingroomFloor.setText(mFloor);
            mEtAddorupdateMettingroomFloor.setSelection(mFloor.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * True only when none of the four text fields is empty; a field of just spaces counts as
     * filled. The flags are checked separately by each caller.
     */
    private boolean judge() {
        String roomName = mEtAddorupdateMettingroomName.getText().toString();
        String roomNum = mEtMddorupdateMettingroomAccommodatepersonnum.getText().toString();
        String roomBuilding = mEtAddorupdateMettingroomOfficebuilding.getText().toString();
        String roomFloor = mEtAddorupdateMettingroomFloor.getText().toString();

        return !TextUtils.isEmpty(roomName) && !TextUtils.isEmpty(roomNum) &&
                !TextUtils.isEmpty(roomBuilding) && !TextUtils.isEmpty(roomFloor);
    }
}
