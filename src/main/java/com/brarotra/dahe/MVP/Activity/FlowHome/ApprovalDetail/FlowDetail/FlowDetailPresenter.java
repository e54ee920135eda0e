/*
 * Runs the network calls of the flow detail screen and hands the results to IFlowDetailView:
 * loading the task form, submitting it, setting an assignee and uploading a photo attachment.
 * Every request starts from Token.createRequest(), is posted to ConstantValue.ServerURL plus an
 * endpoint, and is tagged with this presenter so that onActivityDestroy can cancel them together.
 * A photo upload first compresses the bitmap to JPEG and Base64-encodes it, then turns the
 * returned URL into an ImageInfo for the view.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.commonlibrary.Utils.LogUtil;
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

public class FlowDetailPresenter extends BasePresenter<IFlowDetailView> {
    
    public FlowDetailPresenter(Context context, IFlowDetailView baseView) {
        super(context, baseView);
    }
    
    @Override
    public void onActivityResume() {
        
    }
    
    @Override
    public void onActivityDestroy() {
        // Requests still running are cancelled here through the tag each one was given.
        NXHttpManager.getInstance().cancelTag(this);
    }
    
    /**
     * A null bitmap returns without a request or any callback, so the view gets no progress or
     * error update in that case.
     */
    public void updateImageFromUri(Bitmap bitmap, final String path) {
        if (bitmap == null) {
            return;
        }
        
        String pic = bitmapToBase64(bitmap);
        // The file name is the current millisecond count plus ".jpg"; a count of 123456 gives
        // "123456.jpg".
        String name = System.currentTimeMillis() + ".jpg";
        
        HttpParams params = Token.createRequest();
        params.put("filename", name);
        // Type "3" matches the type set on the ImageInfo built on success.
        params.put("type", "3");
        params.put("avatar", pic);
        PostRequest mPostRequest= NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.Avatar).params(params).tag(this);
        mPostRequest.execute(new AppCallBack<NXResponse>(view) {
            @Override
            protected void onNiuTanSuccess(Response<NXResponse> responseResponse) {
                NXResponse nxResponse = responseResponse.body();
                // On success, the server's head_img value becomes the id, key and URL of the new
                // ImageInfo, and the caller's local path is stored with it.
                if (nxResponse.isSucceed()){
                    String picUrl = nxResponse.getString("head_img");
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setId(picUrl);
                    imageInfo.setType(3);
                    imageInfo.setKey(picUrl);
                    imageInfo.setUrl(picUrl);
                    imageInfo.setPath(path);
                    view.addImage(imageInfo);
                }else{
                    // A failure reported in the body sets progress to 100 of 100 and shows a
                    // toast, just as onError does.
                    view.onProgress(100,100);
                   view.showToastMessage("附件上传失败");
                }
            }
    
            @Override
            public void onError(Response<NXResponse> response) {
                super.onError(response);
                view.onProgress(100,100);
                view.showToastMessage("附件上传失败");
            }
        });
        
    }
    
    /**
     * Compresses the bitmap to JPEG at quality 30 and Base64-encodes the bytes. It returns null
     * for a null bitmap or on an IOException. The bitmap is recycled in finally, so callers must
     * not use it after this call.
     */
    public String bitmapToBase64(Bitmap bitmap) {
        
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                //将bitmap压缩成字节数组输出流
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                //将字节数组输出流转化成字节数组byte[]
                baos.flush();
                // Closing a ByteArrayOutputStream leaves its buffer readable, so toByteArray still
                // works here and the second flush and close in finally do no harm.
                baos.close();
                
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
     * Loads the task form for the given process instance and task. The parsed FlowDetailBean goes
     * to view.setData, and errors are left to the base callback's onError.
     */
    public void getData(String processInstId, String type, String listCategory, String taskId) {
        HttpParams params = Token.createRequest();
        params.put("processInstId",processInstId);
        params.put("type",type);
        params.put("listCategory",listCategory);
        params.put("taskId",taskId);
        PostRequest mPostRequest= NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.VIEWTASKFORM).params(params).tag(this);
        mPostRequest.execute(new AppCallBackToBean<FlowDetailBean>(view){
    
            @Override
            protected void onPocketNonoSuccess(Response<FlowDetailBean> response) {
                view.setData(response.body());
            }
    
            @Override
            public void onError(Response<FlowDetailBean> response) {
                super.onError(response);
            }
        });
    }
    
    public void  accessServer(FlowDetailBean.DataBean data, String listCategory){
        // serializeNulls keeps null fields in the JSON, so the server receives every key of the
        // data bean even when it is unset.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(data);
        LogUtil.d(json);
        HttpParams params = Token.createRequest();
        params.put("listCategory",listCategory);
        params.put("data",json);
        PostRequest mPostRequest= NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.COMPLETETASK).params(params).tag(this);
        mPostRequest.execute(new AppCallBackToBean<FlowButtoClicknBean>(view){
            @Override
            protected void onPocketNonoSuccess(Response<FlowButtoClicknBean> response) {
                view.setButtonClickData(response.body());
            }
    
            @Override
            public void onError(Response<FlowButtoClicknBean> response) {
                super.onError(response);
            }
        });
    }
    
    /**
     * Assigns a user to the task for the given post. On success the view is only notified and the
     * response body is not read.
     */
    public void  postAssigneer(String assigneeuserId, String postName, String taskId){
        HttpParams params = Token.createRequest();
        params.put("assigneeId",assigneeuserId);
        params.put("postName",postName);
        params.put("taskId",taskId);
        PostRequest mPostRequest= NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.SETASSIGNEEUSERID).params(params).tag(this);
        mPostRequest.execute(new AppCallBackToBean<BaseBean>(view){
    
    
            @Override
            protected void onPocketNonoSuccess(Response<BaseBean> response) {
                view.onPostAssigneerSuccess();
            }
    
            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
            }
        });
    }
}
