/*
 * Shows the signed-in user's profile summary (avatar, name, position and department, mobile) and
 * opens other screens from its rows. init finds the views, initHeadData sets up the title bar, and
 * initListener makes the fragment the click listener for the five rows that onClickEvent
 * dispatches by id. Profile fields come only from the static Token values, which are read again in
 * each onResume. Changes written to Token elsewhere therefore show up when the user returns here,
 * such as the avatar URL that MineBusinessCardActivity stores after loading the own card.
 */
package com.brarotra.dahe.MVP.Activity.Mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nx.commonlibrary.Utils.LogUtil;
import com.brarotra.dahe.MVP.Activity.CarManage.CarListActivity;
import com.brarotra.dahe.MVP.Activity.Message.MessageActivity;
import com.brarotra.dahe.MVP.Activity.MineBussinessCard.MineBusinessCardActivity;
import com.brarotra.dahe.MVP.Activity.MineBussinessCard.MineBusinessCardBean;
import com.brarotra.dahe.MVP.Activity.MineBussinessCard.MineBusinessCardPresenter;
import com.brarotra.dahe.MVP.Activity.MineBussinessCard.MineBusinessCardView;
import com.brarotra.dahe.MVP.Activity.MineCar.MineCarActivity;
import com.brarotra.dahe.MVP.Activity.MineMetting.MineMettingActivity;
import com.brarotra.dahe.MVP.Activity.MineSet.MineSetActivity;
import com.brarotra.dahe.MVP.Common.EduFragment;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.Utils.NXGlideUtils.NXGlide;
import com.brarotra.dahe.R;

@SuppressLint("ValidFragment")
public class MineFragment extends EduFragment implements MineBusinessCardView {

    private LinearLayout mLlPersonalInformation;
    private ImageView mIvMineAccountPicture;
    private TextView mTvMineUsername;
    private TextView mTvMineDepartmentPosition;
    private TextView mTvMineMobil;
    private RelativeLayout mRlMineMessage;
    private RelativeLayout mRlMineMeAppointmentCar;
    private RelativeLayout mRlMineMinemetting;
    private RelativeLayout mRlMineSet;
    private MineBusinessCardPresenter mPresenter;
    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it 0.
     */
    private int poi;

    @Override
    public Integer getContentLayout() {
        return R.layout.activity_mine;
    }

    public MineFragment() {
    }

    @SuppressLint("ValidFragment")
    public MineFragment(int poi) {
        this.poi = poi;
    }

    /**
     * initListener and onResume use the fields assigned here, so these lookups in the inflated
     * layout must succeed first.
     */
    @Override
    protected void init(View mContentView) {
        mLlPersonalInformation = (LinearLayout) mContentView.findViewById(R.id.ll_personal_information);
        mIvMineAccountPicture = (ImageView) mContentView.findViewById(R.id.iv_mine_account_picture);
        mTvMineUsername = (TextView) mContentView.findViewById(R.id.tv_mine_username);
        mTvMineDepartmentPosition = (TextView) mContentView.findViewById(R.id.tv_mine_department_position);
        mTvMineMobil = (TextView) mContentView.findViewById(R.id.tv_mine_mobile);
        mRlMineMessage = (RelativeLayout) mContentView.findViewById(R.id.rl_mine_message);
        mRlMineMeAppointmentCar = (RelativeLayout) mContentView.findViewById(R.id.rl_mine_me_appointment_car);
        mRlMineMinemetting = (RelativeLayout) mContentView.findViewById(R.id.rl_mine_minemetting);
        mRlMineSet = (RelativeLayout) mContentView.findViewById(R.id.rl_mine_set);
    }

    @Override
    protected void initHeadData(View rootView) {
        // The title itself is clickable and opens the car list, separate from the rows wired in
        // initListener.
        TextView mTvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        mTvTitle.setText("我的");
        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent inteInformation = new Intent(mContext, CarListActivity.class);
                startActivity(inteInformation);
            }
        });
        LinearLayout lllBack = (LinearLayout) rootView.findViewById(R.id.ll_back);
        lllBack.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        // Each view registered here needs a matching case in onClickEvent; an id with no case is
        // ignored by the switch.
        mLlPersonalInformation.setOnClickListener(this);
        mRlMineMessage.setOnClickListener(this);
        mRlMineMeAppointmentCar.setOnClickListener(this);
        mRlMineMinemetting.setOnClickListener(this);
        mRlMineSet.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClickEvent(View view) {
        // Dispatches on the id of the tapped view; each case opens one activity with a fresh
        // Intent and expects nothing back.
        switch (view.getId()) {
            case R.id.ll_personal_information:
                // type 0 tells MineBusinessCardActivity to show the user's own card, which enables
                // avatar upload and stores the loaded avatar in Token. No id extra is sent, so the
                // activity's id is null.
                Intent inteInformation = new Intent(mContext, MineBusinessCardActivity.class);
                inteInformation.putExtra("type", 0);
                startActivity(inteInformation);
                break;
            case R.id.rl_mine_message:
                mContext.startActivity(new Intent(mContext, MessageActivity.class));
                break;
            case R.id.rl_mine_me_appointment_car:
                startActivity(new Intent(getContext(), MineCarActivity.class));

                break;
            case R.id.rl_mine_minemetting:
                Intent intentMetting = new Intent(mContext, MineMettingActivity.class);
                startActivity(intentMetting);
                break;
            case R.id.rl_mine_set:
                Intent intentset = new Intent(mContext, MineSetActivity.class);
                startActivity(intentset);
                break;
        }
    }

    /**
     * Left empty: this fragment fills its views from Token in onResume rather than from a loaded
     * bean.
     */
    @Override
    public void setData(MineBusinessCardBean bean) {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("头像＝＝＝＝＝＝＝" + Token.getHeader_img());
        // Re-read on every resume so an avatar URL written to Token by the business card screen is
        // shown when the user comes back.
        NXGlide.loadHeadImg(Token.getHeader_img(), mIvMineAccountPicture);
        mTvMineUsername.setText(Token.getUser_name());
        // Combines position and department. Both present gives "position | department", for
        // example "Engineer | IT". If only one is present, that one is shown alone; if neither is,
        // the text is cleared.
        if (!TextUtils.isEmpty(Token.getUser_position()) && !TextUtils.isEmpty(Token.getUser_department())) {
            mTvMineDepartmentPosition.setText(Token.getUser_position() + " | " + Token.getUser_department());
        } else {
            if (TextUtils.isEmpty(Token.getUser_position()) && !TextUtils.isEmpty(Token.getUser_department())) {
                mTvMineDepartmentPosition.setText(Token.getUser_department());
            } else {
                if (!TextUtils.isEmpty(Token.getUser_position()) && TextUtils.isEmpty(Token.getUser_department())) {
                    mTvMineDepartmentPosition.setText(Token.getUser_position());
                } else {
                    mTvMineDepartmentPosition.setText("");
                }
            }
        }
        mTvMineMobil.setText(Token.getUser_mobile());
    }
}
