/*
 * Shows a business card for the current user or for another user, and lets the current user
 * replace their avatar. The type extra (0 for the own card) and the id extra are read first; then
 * initData creates a MineBusinessCardPresenter whose loadData answers through setData. On the own
 * card, tapping the header opens HeadPortraitDialog, which calls back into getfromePhoto or
 * doPickPhotoFromGallery. FetchImageUtils reports the picked image through pickCallback, and
 * uploadpic posts it Base64-encoded. On success the card is loaded again so setData stores the new
 * avatar URL in Token, and handler shows the upload outcome as a toast.
 */
package com.brarotra.dahe.MVP.Activity.MineBussinessCard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.deprecate.NXResponse;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.brarotra.dahe.MVP.Activity.Dialog.HeadPortraitDialog;
import com.brarotra.dahe.MVP.Activity.Dialog.HeadPortraitView;
import com.brarotra.dahe.MVP.Common.AppCallBack;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.UI.TimeSelector.Utils.TextUtil;
import com.brarotra.dahe.MVP.Utils.FetchImageUtils;
import com.brarotra.dahe.MVP.Utils.LoaderImage;
import com.brarotra.dahe.MVP.Utils.NXGlideUtils.NXGlide;
import com.brarotra.dahe.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import com.brarotra.dahe.MVP.Utils.sun.misc.BASE64Encoder;

public class MineBusinessCardActivity extends EduActivity implements MineBusinessCardView, HeadPortraitView {

    private LinearLayout mLlCardPersonalInformation;
    private ImageView mIvMineCardAccountPicture;
    private TextView mTvMineCardUsername;

    /**
     * 0 for the user's own card, any other value for someone else's. It decides the title, whether
     * tapping the header uploads an avatar, and where the position line comes from.
     */
    private int Tag;
    private MineBusinessCardPresenter mPresenter;
    private String id;
    private TextView mTvMineCardPositionTitle;
    private TextView mTvMineCardPhonenum;
    private TextView mTvMineCardEmailnum;
    private TextView mTvMineCardDepartmentname;
    private TextView mTvMineCardMaindutyLocation;
    private TextView mTvTitle;
    /**
     * Created lazily on the first header tap; the photo callbacks and onActivityResult depend on
     * it.
     */
    private FetchImageUtils mImageUtil;
    private String headPic;
    private LoaderImage loaderImage = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_business_card;
    }

    @Override
    protected void initHeadData() {
        // A missing type extra defaults to 0, so a caller that sends none gets the own-card
        // behaviour. A missing id extra leaves id null, which is passed to loadData as is.
        Tag = getIntent().getIntExtra("type", 0);
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initView() {
        mIvMineCardAccountPicture = (ImageView) findViewById(R.id.iv_mine_card_account_picture);
        mTvMineCardUsername = (TextView) findViewById(R.id.tv_mine_card_username);
        mTvMineCardPositionTitle = (TextView) findViewById(R.id.tv_mine_card_position_title);
        mTvMineCardPhonenum = (TextView) findViewById(R.id.tv_mine_card_phonenum);
        mTvMineCardEmailnum = (TextView) findViewById(R.id.tv_mine_card_emailnum);
        mTvMineCardDepartmentname = (TextView) findViewById(R.id.tv_mine_card_departmentname);
        mTvMineCardMaindutyLocation = (TextView) findViewById(R.id.tv_mine_card_mainduty_location);
        mLlCardPersonalInformation = (LinearLayout) findViewById(R.id.ll_card_personal_information);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void initListener() {
        mLlCardPersonalInformation.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // initData needs id from initHeadData, and setData needs the views from initView, so both
        // must have run before this.
        mPresenter = new MineBusinessCardPresenter(this, this);
        mPresenter.loadData(id);
    }
    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_card_personal_information:
                if (Tag == 0) {
                    // 上传头像
                    if(mImageUtil == null) {
                        mImageUtil = new FetchImageUtils(this);
                    }
                    HeadPortraitDialog headPortraitDialog = new HeadPortraitDialog(this,this);
                    headPortraitDialog.show();
                }
                break;
        }
    }

    @Override
    public void setData(MineBusinessCardBean bean) {
        //我的名片
        if (Tag == 0) {
            mTvTitle.setText("我的名片");
            // Stores the avatar URL in Token so MineFragment shows it on its next resume. This is
            // also how a new avatar is picked up after uploadpic reloads the card.
            Token.setHeader_img(bean.getUser_header());
        } else {
            mTvTitle.setText(bean.getUser_name() + "的名片");
        }
        mTvMineCardUsername.setText(bean.getUser_name());

        // The mobile number is shown only when user_auth is exactly "1"; any other value shows
        // "****".
        if (bean.getUser_auth().equals("1")) {
            mTvMineCardPhonenum.setText(bean.getUser_mobile());
        } else {
            mTvMineCardPhonenum.setText("****");
        }

        mTvMineCardDepartmentname.setText(bean.getUser_department());
        mTvMineCardMaindutyLocation.setText(bean.getUser_post());

        if(Tag==0){
            // For the own card the line is built from Token, as in MineFragment: "position |
            // department", or whichever one is present, or empty.
            if (!TextUtils.isEmpty(Token.getUser_position()) && !TextUtils.isEmpty(Token.getUser_department())) {
                mTvMineCardPositionTitle.setText(Token.getUser_position() + " | " + Token.getUser_department());
            } else {
                if (TextUtils.isEmpty(Token.getUser_position()) && !TextUtils.isEmpty(Token.getUser_department())) {
                    mTvMineCardPositionTitle.setText(Token.getUser_department());
                } else {
                    if (!TextUtils.isEmpty(Token.getUser_position()) && TextUtils.isEmpty(Token.getUser_department())) {
                        mTvMineCardPositionTitle.setText(Token.getUser_position());
                    } else {
                        mTvMineCardPositionTitle.setText("");
                    }
                }
            }
        }else{
            // For another user the line comes from the bean and uses department and post, in the
            // order "department | post". When both are empty no branch sets it, so the text from
            // the layout stays.
            if (TextUtil.isEmpty(bean.getUser_department()) && !TextUtil.isEmpty(bean.getUser_post())) {
                mTvMineCardPositionTitle.setText(bean.getUser_post());
            } else {
                if (TextUtil.isEmpty(bean.getUser_post()) && !TextUtil.isEmpty(bean.getUser_department())) {
                    mTvMineCardPositionTitle.setText(bean.getUser_department());
                } else {
                    if (!TextUtil.isEmpty(bean.getUser_department()) && !TextUtil.isEmpty(bean.getUser_post())) {
                        mTvMineCardPositionTitle.setText(bean.getUser_department() + " | " + bean.getUser_post());
                    }
                }
            }
        }

        mTvMineCardEmailnum.setText(bean.getUser_email());
        NXGlide.loadHeadImg(bean.getUser_header(),mIvMineCardAccountPicture);
    }

    private FetchImageUtils.OnPickFinishedCallback pickCallback = new FetchImageUtils.OnPickFinishedCallback() {

        @Override
        public void onPickSuccessed(File file, Bitmap bm) {
            // Uploads only when both the file and the bitmap are present; otherwise the failure
            // toast is shown.
            if (file != null && bm != null) {
                uploadpic(bm);
            } else
                handler.sendEmptyMessage(1);
        }

        @Override
        public void onPickFailed() {
            handler.sendEmptyMessage(1);
        }
    };

    @Override
    public void getfromePhoto() {
        mImageUtil.doTakePhoto(pickCallback);
    }

    @Override
    public void doPickPhotoFromGallery() {
        mImageUtil.doPickPhotoFromGallery(pickCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards camera and gallery results to FetchImageUtils so it can finish the pick and
        // call pickCallback. The null check skips this when no pick was ever started.
        if(mImageUtil != null) {
            mImageUtil.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode,data);
    }

    private void uploadpic(Bitmap bitmap) {
        if (bitmap != null) {
            String pic = "";
            pic = bitmapToBase64(bitmap);
            // The file name is the current time in milliseconds plus ".jpg", so uploads made at
            // different moments get different names.
            String name = System.currentTimeMillis() + ".jpg";
            HttpParams params = Token.createRequest();
            params.put("filename", name);
            params.put("type", "1");
            params.put("avatar", pic);
            NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.Avatar)
                    .params(params).tag(this).execute(new AppCallBack<NXResponse>(this) {
                @Override
                public void onError(Response<NXResponse> nxResponse) {
                    super.onError(nxResponse);
                    handler.sendEmptyMessage(1);
                }

                @Override
                protected void onNiuTanSuccess(Response<NXResponse> nxResponse) {
                    NXResponse response = nxResponse.body();
                    if (response.isSucceed()) {
                        String headerImg = response.getString("head_img");
                        Log.w("MineBusinessCard","onMyResponse: "+ConstantValue.BaseURL + headerImg);
                        // Reloading the card makes setData write the server's new avatar URL into
                        // Token and redraw the header image; the head_img value from this response
                        // is only logged.
                        mPresenter.loadData(id);
                        handler.sendEmptyMessage(0);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
            });
        }

    }

    /**
     * Encodes the bitmap as a JPEG at quality 100 and returns its Base64 text. Returns null when
     * the bitmap is null or writing the stream throws IOException.
     */
    public String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();

                BASE64Encoder base64Encoder = new BASE64Encoder();
                result =  base64Encoder.encode(bitmapBytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Message 0 shows the success toast and 1 the failure toast; pickCallback and the upload
     * callbacks send them.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    Toast.makeText(MineBusinessCardActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(MineBusinessCardActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
