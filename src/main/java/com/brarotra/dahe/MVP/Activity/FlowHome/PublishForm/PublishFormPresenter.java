/*
 * Runs the network side of the publish form: it loads the form definition, uploads picked images
 * as Base64 JPEGs, submits or drafts the form, and assigns a handler when the server asks for one.
 * Each result goes back to IPublishFormView through callbacks. Every request is tagged with this
 * presenter, so onActivityDestroy cancels any that are still pending. A submit whose response has
 * nextStep "1" passes a post name and task id to the view, and postAssigneer then sends those
 * values back with the chosen assignee.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm;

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
import com.brarotra.dahe.MVP.Common.AppCallBack;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.UI.pictureGridView.ImageInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.brarotra.dahe.MVP.Utils.sun.misc.BASE64Encoder;

public class PublishFormPresenter extends BasePresenter<IPublishFormView> {
    public PublishFormPresenter(Context ctx, IPublishFormView view) {
        super(ctx, view);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        // Cancels the requests sent under this presenter's tag, so no callback reaches a destroyed
        // view.
        NXHttpManager.getInstance().cancelTag(this);
    }


    /**
     * A null bitmap sends nothing and calls back nothing. Otherwise the bitmap is encoded and
     * recycled before the request goes out.
     */
    public void updateImageFromUri(Bitmap bitmap, final String path) {
        if (bitmap != null) {
            String pic = bitmapToBase64(bitmap);
            // The file name is the current millisecond count followed by ".jpg".
            String name = String.format("%s.jpg", System.currentTimeMillis());
            HttpParams httpParams = Token.createRequest();
            httpParams.put("filename", name);
            httpParams.put("type", "3");
            httpParams.put("avatar", pic);


            NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.Avatar)
                    .params(httpParams)
                    .tag(this)
                    .execute(new AppCallBack<NXResponse>(view) {

                        @Override
                        protected void onNiuTanSuccess(Response<NXResponse> httpResponse) {
                            NXResponse communityResponse = httpResponse.body();
                            if (communityResponse.isSucceed()) {
                                // The returned head_img value is used as the image's id, key and
                                // URL. Type 3 matches the "type" field sent in the request, and
                                // path keeps the local source of the image.
                                String picUrl = communityResponse.getString("head_img");
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setId(picUrl);
                                imageInfo.setType(3);
                                imageInfo.setKey(picUrl);
                                imageInfo.setUrl(picUrl);
                                imageInfo.setPath(path);

                                view.addImage(imageInfo);

                            } else {
                                // Setting progress to 100 of 100 ends the progress display before
                                // the failure toast appears.
                                view.onProgress(100, 100);
                                view.showToastMessage("附件上传失败");


                            }
                        }

                        @Override
                        public void onError(Response<NXResponse> response) {
                            super.onError(response);
                            view.onProgress(100, 100);
                            view.showToastMessage("附件上传失败");

                        }
                    });
        }
    }


    // Encodes the bitmap as a JPEG in Base64; the bitmap is recycled afterwards.
    public String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG quality 30 on Android's 0–100 scale trades image quality for a smaller
                // upload.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                BASE64Encoder bsse64 = new BASE64Encoder();

                result = bsse64.encode(bitmapBytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }

                if (bitmap != null) {
                    bitmap.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Loads the form definition for the given process and business key. On success the view
     * receives the form, and on error getNoneData is called.
     */
    public void getData(String bpmProcessId,String businessKey,String type)
    {
        HttpParams httpParams = Token.createRequest();
        httpParams.put("bpmProcessId",bpmProcessId);
        httpParams.put("businessKey",businessKey);
        httpParams.put("type",type);


        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.START_PROCESS)
                .params(httpParams)
                .tag(this)
                .execute(new AppCallBackToBean<PublishFormBean>(view) {

                    @Override
                    protected void onPocketNonoSuccess(Response<PublishFormBean> httpResponse) {
                        PublishFormBean publishFormBean = httpResponse.body();
                        for(PublishFormBean.DataBean.ConsultBean consultBean:publishFormBean.getData().getConsult())
                        {
                            // A missing or empty type is normalised to the empty string, so the
                            // adapter's type lookup gets a non-null string and falls back to its
                            // default view type.
                            if(StringUtil.isEmpty(consultBean.getType()))
                            {
                                consultBean.setType("");


                            }
                        }
                        view.setData(publishFormBean);
                    }

                    @Override
                    public void onError(Response<PublishFormBean> response) {
                        super.onError(response);
                        view.getNoneData();
                    }
                });
    }
    /**
     * Type "0" stores the data as a draft. Any other type submits it and lets the response's
     * nextStep decide what happens next. There is no onError override here, so failures get only
     * AppCallBackToBean's handling.
     */
    void saveInDraft(String type,String data)
    {
        HttpParams httpParams = Token.createRequest();
        httpParams.put("type",type);
        httpParams.put("data",data);


        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.START_PROCESS_COMMIT)
                .params(httpParams)
                .tag(this)
                .execute(new AppCallBackToBean<CommitSaveBean>(view) {

                    @Override
                    protected void onPocketNonoSuccess(Response<CommitSaveBean> httpResponse) {
                        if("0".equals(type))
                        {
                            view.saveSucess();
                        }
                        else {

                            // nextStep "1" means a handler must be picked: the post name and task
                            // id go to the view, which later passes them to postAssigneer. "0"
                            // means the submit is finished, and any other value shows the server's
                            // message.
                            if("1".equals(httpResponse.body().getData().getNextStep())) {
                                view.selectProcessingPerson(httpResponse.body().getData().getPostName(),httpResponse.body().getData().getTaskId());
                            }
                            else if("0".equals(httpResponse.body().getData().getNextStep()))
                            {
                                view.commitSucess();
                            }
                            else {
                                view.showToastMessage(httpResponse.body().getResMsg());

                            }
                        }
                    }
                });
    }


    /**
     * Sends the chosen assignee with the post name and task id from a submit response whose
     * nextStep was "1". The view is told whether the request succeeded or failed.
     */
    void postAssigneer(String assigneeId,String postName,String taskId) {
        HttpParams httpParams = Token.createRequest();
        httpParams.put("assigneeId",assigneeId);
        httpParams.put("postName",postName);
        httpParams.put("taskId",taskId);


        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.SETASSIGNEEUSERID)
                .params(httpParams)
                .tag(this)
                .execute(new AppCallBackToBean<BaseBean>(view) {

                    @Override
                    protected void onPocketNonoSuccess(Response<BaseBean> httpResponse) {

                        view.onPostAssigneerSuccess();
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        view.onPostAssigneerError();
                    }
                });
    }

}
