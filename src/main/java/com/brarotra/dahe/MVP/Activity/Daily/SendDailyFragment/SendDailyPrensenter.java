/*
 * Presenter for the send-daily screen that talks to the server and reports results to a
 * SendDailyView. getSendDaily posts the daily's fields and hands the returned id to the view.
 * getDetelPicture removes an attachment. updateImageFromUri turns a bitmap into Base64 through
 * bitmapToBase64, uploads it and gives the view an ImageInfo for the new picture. getSubmitedUsers
 * loads a user list into MailListBean objects. Every request is tagged with this presenter, so
 * onActivityDestroy can cancel all of them with one cancelTag call.
 */
package com.brarotra.dahe.MVP.Activity.Daily.SendDailyFragment;

import android.content.Context;
import android.graphics.Bitmap;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.commonlibrary.Utils.StringUtil;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.deprecate.BaseBean;
import com.nx.httplibrary.deprecate.NXResponse;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.nx.httplibrary.okhttp.request.PostRequest;
import com.brarotra.dahe.MVP.Activity.MailList.MailListBean;
import com.brarotra.dahe.MVP.Common.AppCallBack;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.UI.pictureGridView.ImageInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.brarotra.dahe.MVP.Utils.sun.misc.BASE64Encoder;

public class SendDailyPrensenter extends BasePresenter<SendDailyView>{
    public SendDailyPrensenter(Context context, SendDailyView view) {
        super(context, view);
    }

    @Override
    public void onActivityResume() {

    }
    //提交发送日志
    public void getSendDaily(SendDailyBean senddailypageBean){
        // Token.createRequest supplies the base parameter set; the daily fields are added on top
        // of it, each under the key the save endpoint reads.
        HttpParams params = Token.createRequest();
        params.put("daily_id",senddailypageBean.getDaily_id());
        params.put("type",senddailypageBean.getType());
        params.put("finished_job",senddailypageBean.getFinished_job());
        params.put("unfinished_job",senddailypageBean.getUnfinished_job());
        params.put("coordinated_job",senddailypageBean.getCoordinated_job());
        params.put("memo",senddailypageBean.getMemo());
        params.put("receive_users",senddailypageBean.getReceive_users());
        params.put("attachment_file",senddailypageBean.getAttachment_file());
        NXHttpManager.post(ConstantValue.ServerURL+ ConstantValue.DailyInfoSaveUrl)
                .params(params)
                .tag(this)
                .execute(new AppCallBackToBean<SendSuccessBean>(view) {
                    @Override
                    protected void onPocketNonoSuccess(Response<SendSuccessBean> info) {
                        // Only a result code of "0000" counts as success; any other code shows a
                        // failure toast and the view gets no id.
                        if ("0000".equals(info.body().getResCode())){
                            // A successful response without a data object still reports success,
                            // with an empty id, so the view always receives a string.
                            if (info.body().getData() != null){
                                view.getSendDailySuccess(info.body().getData().getDaily_id());
                            }else {
                                view.getSendDailySuccess("");
                            }
                        }else {
                            view.showToastMessage("日志发送失败");
                        }
                    }
                });
    }

    //删除图片
    public void getDetelPicture(String attachment_id){
        HttpParams params = Token.createRequest();
        params.put("attachment_id",attachment_id);
        NXHttpManager.post(ConstantValue.ServerURL+ ConstantValue.DailyRemoveAttachmentUrl)
                .params(params)
                .tag(this)
                .execute(new AppCallBackToBean<BaseBean>(view) {
                    @Override
                    protected void onPocketNonoSuccess(Response<BaseBean> info) {
                        // The response body is not checked here: any response that reaches this
                        // callback is reported to the view as a successful delete.
                        view.getDetelDailyPictureSuccess();
                    }
                });
    }

    @Override
    public void onActivityDestroy() {
        // Cancels every request tagged with this presenter, so no callback reaches the view after
        // the activity is destroyed.
        NXHttpManager.getInstance().cancelTag(this);
    }
    /**
     * 上传图片
     */
    void updateImageFromUri(Bitmap bitmap, String locPath) {
        // With a null bitmap nothing is sent and the view gets no callback at all, not even a
        // failure.
        if(bitmap != null) {
            String pic = bitmapToBase64(bitmap);
            // The file name is the current millisecond count plus ".jpg", for example
            // "1234567890123.jpg", so two uploads in the same millisecond would get the same name.
            String filename = System.currentTimeMillis() + ".jpg";
            HttpParams params = Token.createRequest();
            params.put("filename", filename);
            params.put("type","2");
            // 将bitmap转为base64，上传给服务器
            params.put("avatar", pic);
            NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.Avatar)
                    .params(params)
                    .tag(this)
                    .execute(new AppCallBack<NXResponse>(view) {
                        @Override
                        protected void onNiuTanSuccess(Response<NXResponse> response) {
                            NXResponse user = response.body();
                            if (user.isSucceed()) {
                                // The server's "head_img" value is used as the id, key and url of
                                // the image, while path keeps the local file so the view can still
                                // show the local copy.
                                String picUrl = user.getString("head_img");
                                ImageInfo info = new ImageInfo();
                                info.setId(picUrl);
                                info.setType(3);
                                info.setKey(picUrl);
                                info.setUrl(picUrl);
                                info.setPath(locPath);
                                // 显示图片
                                view.addImage(info);
                            }else{
                                // On failure the view is told the upload is over and the progress
                                // is set to 100 of 100, which completes any progress display.
                                view.onFailOver();
                                view.onProgress(100,100);
                                // 提示图片发送失败
                                view.showToastMessage("图片发送失败");
                            }
                        }
                        @Override
                        public void onError(Response<NXResponse> response) {
                            // Network errors get the same three view calls as a rejected upload,
                            // after the base callback has done its own error handling.
                            super.onError(response);
                            view.onFailOver();
                            view.onProgress(100,100);
                            view.showToastMessage("图片发送失败");
                        }
                    });

        }
    }
    /**
     * 将bitmap转为base64
     */
    public String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG at quality 30 of 100 keeps the Base64 text small.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);

                baos.flush();
                baos.close();
                // toByteArray still works after close, because closing a ByteArrayOutputStream has
                // no effect on its buffer.
                byte[] bitmapBytes = baos.toByteArray();
                BASE64Encoder encoder = new BASE64Encoder();
                result = encoder.encode(bitmapBytes);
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


        // Returns null when the bitmap is null or an IOException was caught.
        return result;
    }
    //获取提交的用户数据
    public void getSubmitedUsers(){
        HttpParams params = Token.createRequest();
        NXHttpManager.post(ConstantValue.ServerURL+ ConstantValue.DailySubmitedUsers)
                .params(params)
                .tag(this)
                .execute(new AppCallBack<NXResponse>(view){
                    // These lists belong to this single callback instance, so each call to
                    // getSubmitedUsers starts with a new empty list.
                    private List<Map<String, String>> maps = new ArrayList<>();
                    private List<MailListBean> submetedUsersList = new ArrayList<>();
                    @Override
                    protected void onNiuTanSuccess(Response<NXResponse> response) {
                        NXResponse responses = response.body();
                        if(responses.isSucceed()){
                            maps = responses.getListData("submitedusers_list");
                            for (Map<String, String> map : maps) {
                                MailListBean bean = new MailListBean();
                                // StringUtil.toString wraps each map value before it is stored, so
                                // the bean gets that method's result even when a key is absent
                                // from the map.
                                bean.setAddress_id(StringUtil.toString(map.get("address_id")));
                                bean.setAddress_title(StringUtil.toString(map.get("address_title")));
                                bean.setAddress_header(StringUtil.toString(map.get("head_img")));
                                submetedUsersList.add(bean);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The list goes to the view in onFinish, not in the success callback; when
                        // the response does not succeed the view receives the empty list.
                        view.setSubmetedUsers(submetedUsersList);
                    }

                    @Override
                    public void onError(Response<NXResponse> response) {
                        super.onError(response);
                    }
                });
    }
}
