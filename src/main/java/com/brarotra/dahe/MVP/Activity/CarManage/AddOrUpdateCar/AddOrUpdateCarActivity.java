/*
 * Screen for adding a car or editing an existing one, driven by an optional "car_id" intent extra:
 * with no id it adds, and with one it loads the car's current values and offers deletion. All four
 * text fields feed one watcher, which enables the submit button only while every field has text
 * and strips characters that StringUtil.stringFilter changes. Submitting checks the weight and
 * hands a bean to the presenter, which answers through setCarData, addCarInfoSuccess or
 * deleteCarInfoSuccess. Deleting, and leaving with text in any field, both open an
 * AddOrUpdateCarDialog built with this activity as its listener; carAddDelete and carAddCancel are
 * the methods that delete or close.
 */
package com.brarotra.dahe.MVP.Activity.CarManage.AddOrUpdateCar;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nx.commonlibrary.Utils.MyToast;
import com.nx.commonlibrary.Utils.StringUtil;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.Dialog.CarCancel.AddOrUpdateCarDialog;
import com.brarotra.dahe.MVP.Event.CarDeleteEvent;
import com.brarotra.dahe.MVP.Event.CarUpdateEvent;
import com.brarotra.dahe.MVP.UI.TimeSelector.Utils.TextUtil;
import com.brarotra.dahe.R;

import org.greenrobot.eventbus.EventBus;

public class AddOrUpdateCarActivity extends EduActivity<AddOrUpdateCarPresenter> implements AddOrUpdateCarView, TextWatcher {

    /**
     * Null or empty in add mode. It decides the title, whether the delete action shows, whether
     * data is loaded and which success toast appears.
     */
    private String carId;
    private Button mBtnAddCar;
    private EditText mEtCarName;
    private EditText mEtCarNum;
    private EditText mEtCarPeople;
    private EditText mEtCarWeight;
    private ImageView mIvCarPic;
    private RelativeLayout mRlAddPic;
    private ImageView mDeleteAppoint;
    /**
     * Container of the title-bar delete icon; it is made visible only when editing, and clicks on
     * it open the delete dialog.
     */
    private LinearLayout mDeleteAppointLl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_addorupdate_car;
    }

    @Override
    public void initView() {
        mEtCarName = (EditText) findViewById(R.id.et_car_name);
        mEtCarNum = (EditText) findViewById(R.id.et_car_num);
        mEtCarPeople = (EditText) findViewById(R.id.et_car_people);
        mEtCarWeight = (EditText) findViewById(R.id.et_car_weight);
        mIvCarPic = (ImageView) findViewById(R.id.iv_car_pic);
        mRlAddPic = (RelativeLayout) findViewById(R.id.rl_add_pic);
        mBtnAddCar = (Button) findViewById(R.id.btn_addorupdate_car);

        mDeleteAppoint = (ImageView) findViewById(R.id.img_title);
        mDeleteAppointLl = (LinearLayout) findViewById(R.id.ll_img_title);
        mDeleteAppoint.setImageResource(R.drawable.btn_delete_right);
        // The button starts unclickable and has no click listener; onTextChanged attaches one once
        // all four fields have text.
        mBtnAddCar.setClickable(false);
    }

    @Override
    protected void initHeadData() {
        // initData and every later mode check rely on carId having been read here.
        carId = getIntent().getStringExtra("car_id");
        if (TextUtils.isEmpty(carId)) {
            setText(R.id.tv_title, "增加车辆");
        } else {
            setText(R.id.tv_title, "修改车辆信息");
            mDeleteAppointLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(carId)) {
            // setCarData fills the fields when the response arrives. Each of its setText calls
            // fires the watcher, so the submit button turns on by itself if all four loaded values
            // are non-empty.
            mPresenter.getCarInfo(carId);
        }
    }

    @Override
    protected void initListener() {
        // The add-picture area only shows a toast. The submit button is not registered here but in
        // onTextChanged.
        mRlAddPic.setOnClickListener(this);
        mEtCarName.addTextChangedListener(this);
        mEtCarNum.addTextChangedListener(this);
        mEtCarPeople.addTextChangedListener(this);
        mEtCarWeight.addTextChangedListener(this);
        mDeleteAppointLl.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_addorupdate_car:
                CarInfoBean.DataBean paramter = new CarInfoBean.DataBean();
                // carId is null in add mode and is still passed on; the presenter sends it as the
                // car_id parameter.
                paramter.setCar_id(carId);
                paramter.setName(mEtCarName.getText().toString());
                paramter.setCode(mEtCarNum.getText().toString());
                paramter.setPeople(mEtCarPeople.getText().toString());
                // A weight that is not a number, such as ".", or one above 9999 shows a toast and
                // nothing is sent. Exactly 9999 is accepted.
                double weight;
                try {
                    weight = Double.parseDouble(mEtCarWeight.getText().toString().trim());
                } catch (NumberFormatException e) {
                    Toast.makeText(this, "请输入正确的核载吨数", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (weight > 9999) {
                    Toast.makeText(this, "核载超标，请您重新输入，谢谢！", Toast.LENGTH_SHORT).show();
                } else {
                    // The raw field text is sent, not the trimmed text that was parsed, so " 12"
                    // passes the check and goes out with its space.
                    paramter.setWeight(mEtCarWeight.getText().toString());
                    mPresenter.saveCarInfo(paramter);
                }
                break;
            case R.id.rl_add_pic:
                MyToast.DefaultmakeText(this, "该功能暂未开放", Toast.LENGTH_SHORT);
                break;
            case R.id.ll_img_title:
                AddOrUpdateCarDialog deleteDialog = new AddOrUpdateCarDialog(this, getResources().getString(R.string.dialog_delete), this);
                deleteDialog.show();
                break;
        }
    }

    @Override
    public void setCarData(CarInfoBean carInfoBean) {
        CarInfoBean.DataBean infoBean = carInfoBean.getData();
        // Each setText also runs the character filter in onTextChanged over the loaded value.
        mEtCarName.setText(infoBean.getName());
        mEtCarNum.setText(infoBean.getCode());
        mEtCarPeople.setText(infoBean.getPeople());
        mEtCarWeight.setText(infoBean.getWeight());
    }

    @Override
    public void addCarInfoSuccess() {
        // The mode is judged again from carId: non-empty means the save was an update.
        if (!TextUtil.isEmpty(carId)) {
            MyToast.DefaultmakeText(this, "修改车辆成功", Toast.LENGTH_SHORT);
        } else {
            MyToast.DefaultmakeText(this, "添加车辆成功", Toast.LENGTH_SHORT);
        }
        Intent data = new Intent();
        // The result and CarUpdateEvent let both the launching activity and EventBus subscribers
        // refresh; the intent carries no extras.
        setResult(RESULT_OK, data);
        EventBus.getDefault().post(new CarUpdateEvent(true));
        finish();
    }

    @Override
    public void deleteCarInfoSuccess() {
        // No RESULT_OK is set on this path, so a caller relying on onActivityResult is not told
        // that a car was deleted.
        EventBus.getDefault().post(new CarDeleteEvent(true));
        finish();
    }

    @Override
    public void carAddCancel() {
        finish();
    }

    @Override
    public void carAddDelete() {
        // Uses the carId read from the intent; the delete action is shown only when carId is
        // non-empty.
        mPresenter.deleteCarInfo(carId);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for whichever field changed but checks all four. Example: name, number and people
        // are filled and weight is empty, so the button is gray and unclickable; typing "5" into
        // weight makes it orange, attaches the listener and makes it clickable.
        String carName = mEtCarName.getText().toString();
        String carNum = mEtCarNum.getText().toString();
        String carPeople = mEtCarPeople.getText().toString();
        String carWeight = mEtCarWeight.getText().toString();
        if (!TextUtils.isEmpty(carName) && !TextUtils.isEmpty(carNum) &&
                !TextUtils.isEmpty(carPeople) && !TextUtils.isEmpty(carWeight)) {
            mBtnAddCar.setBackgroundResource(R.drawable.btn_circle_orange_selector);
            mBtnAddCar.setOnClickListener(this);
            mBtnAddCar.setClickable(true);
        } else {
            mBtnAddCar.setBackgroundResource(R.drawable.btn_circle_normal_gray);
            mBtnAddCar.setClickable(false);
        }
        // Each field is compared with its filtered form. When they differ, the field is rewritten,
        // which fires this watcher again with the filtered text, so the cycle stops once filtering
        // leaves the text unchanged.
        String mName = StringUtil.stringFilter(carName);
        String mNum = StringUtil.stringFilter(carNum);
        String mPeople = StringUtil.stringFilter(carPeople);
        String mWeight = StringUtil.stringFilter(carWeight);

        if (!carName.equals(mName)) {
            Toast.makeText(this, "请输入合法字符", Toast.LENGTH_SHORT).show();
            mEtCarName.setText(mName);
            // Puts the cursor after the filtered text so typing goes on at the end.
            mEtCarName.setSelection(mName.length());
        }
        if (!carNum.equals(mNum)) {
            Toast.makeText(this, "请输入合法字符", Toast.LENGTH_SHORT).show();
            mEtCarNum.setText(mNum);
            mEtCarNum.setSelection(mNum.length());
        }
        if (!carPeople.equals(mPeople)) {
            Toast.makeText(this, "请输入合法字符", Toast.LENGTH_SHORT).show();
            mEtCarPeople.setText(mPeople);
            mEtCarPeople.setSelection(mPeople.length());
        }

        if (!carWeight.equals(mWeight)) {
            Toast.makeText(this, "请输入合法字符", Toast.LENGTH_SHORT).show();
            mEtCarWeight.setText(mWeight);
            mEtCarWeight.setSelection(mWeight.length());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void back(View view) {
        // The screen closes at once only when all four fields are empty. Any text, including
        // values loaded in edit mode, asks for confirmation first.
        if (StringUtil.isEmpty(mEtCarName.getText().toString()) && StringUtil.isEmpty(mEtCarNum.getText().toString())
                && StringUtil.isEmpty(mEtCarPeople.getText().toString()) && StringUtil.isEmpty(mEtCarWeight.getText().toString())) {
            finish();
        } else {
            AddOrUpdateCarDialog cancelDialog = new AddOrUpdateCarDialog(this, getResources().getString(R.string.dialog_cancel), this);
            cancelDialog.show();
        }
    }
}
