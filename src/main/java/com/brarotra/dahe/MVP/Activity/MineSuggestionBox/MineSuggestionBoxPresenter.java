/*
 * Presenter that submits the feedback text with its picture keys and uploads each picked picture
 * on its own. It holds one view object under two interfaces: MineSuggestionBoxView for submit and
 * delete results, and IHandleUpload for picture, progress and failure callbacks. Uploads go
 * through FileResourceClient with this presenter as their tag, which is how onActivityDestroy
 * cancels the ones still running.
 */
package com.brarotra.dahe.MVP.Activity.MineSuggestionBox;

import android.content.Context;
import android.net.Uri;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.commonlibrary.BaseView.IBaseView;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.deprecate.NXResponse;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Progress;
import com.nx.httplibrary.okhttp.model.Response;
import com.nx.httplibrary.okhttp.request.PostRequest;
import com.brarotra.dahe.MVP.Common.AppCallBack;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.Http.FileResourceClient;
import com.brarotra.dahe.MVP.UI.pictureGridView.ImageInfo;
import com.brarotra.dahe.MVP.Utils.ImageUtil;

/**
 * 描述：意见反馈提交与图片上传
 */
public class MineSuggestionBoxPresenter extends BasePresenter {

    private MineSuggestionBoxView boxView;
    private IHandleUpload view = null;
    private Context context;

    /**
     * The view must implement both MineSuggestionBoxView and IHandleUpload, or the casts below
     * throw ClassCastException.
     */
    public MineSuggestionBoxPresenter(Context context, IBaseView view) {
        super(context, view);
        boxView = (MineSuggestionBoxView) view;
        this.view = (IHandleUpload) view;
        this.context = context;
    }

    /**
     * Resolves a content Uri to a file path with ImageUtil, then uploads through the String
     * overload.
     */
    public void updateImageFromUri(Uri uri) {
        final String path = ImageUtil.getImgPath(context, uri);
        updateImageFromUri(path);
    }

    /**
     * 提交
     *
     * @param content
     * @param imageList
     */
    public void load(String content, String imageList) {
        // Parameters start from Token, then the text and the key list are added as given.
        HttpParams params = Token.createRequest();
        params.put("content", content);
        params.put("imageList", imageList);
        PostRequest<NXResponse> model = NXHttpManager.post(ConstantValue.ServerURL)//
                .params(params).tag(this);
        model.execute(new AppCallBack<NXResponse>(view) {

            @Override
            public void onNiuTanSuccess(Response<NXResponse> nxResponse) {
                NXResponse response = nxResponse.body();
                // Only the body's success flag decides the result; onError here just defers to the
                // base callback.
                if (response.isSucceed()) {
                    MineSuggestionBoxPresenter.this.boxView.LoadSucceed(true);
                } else {
                    MineSuggestionBoxPresenter.this.boxView.LoadSucceed(false);
                }
            }

            @Override
            public void onError(Response<NXResponse> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 上传图片
     *
     * @param path 本地照片路径
     */
    public void updateImageFromUri(final String path) {
        FileResourceClient.uploadToAppService(this, new AppCallBack<NXResponse>(view) {
            @Override
            protected void onNiuTanSuccess(Response<NXResponse> response) {

                NXResponse body = response.body();
                if (!body.isSucceed()) {
                    MineSuggestionBoxPresenter.this.view.showToastMessage("图片上传失败：" + body.getResMsg());
                } else {

                    // The server returns the picture address under header_img, and it serves as
                    // id, key and url. Type 3 is set on every uploaded picture, while path keeps
                    // the local file.
                    String picUrl = body.getString("header_img");
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setId(picUrl);
                    imageInfo.setType(3);
                    imageInfo.setKey(picUrl);
                    imageInfo.setUrl(picUrl);
                    imageInfo.setPath(path);
                    MineSuggestionBoxPresenter.this.view.addImage(imageInfo);
                }
            }

            @Override
            public void uploadProgress(Progress progress) {
                // Byte counts are narrowed to int for the view, and onProgress does the percent
                // math in long.
                MineSuggestionBoxPresenter.this.view.onProgress((int) progress.currentSize, (int) progress.totalSize);
                super.uploadProgress(progress);
            }

            @Override
            public void onError(Response<NXResponse> response) {
                super.onError(response);
                // After a failure the label is cleared, and onProgress(100, 100) also leaves it
                // blank because current is not below total.
                MineSuggestionBoxPresenter.this.view.onFailOver();
                MineSuggestionBoxPresenter.this.view.onProgress(100, 100);
                MineSuggestionBoxPresenter.this.view.showToastMessage("图片发送失败");
            }
        }, path);
    }

    public void delectImage(String imagekey, int position) {
        // Deletion is local only: success is reported at once, with the key passed in the message
        // slot.
        boxView.DelectImage(true, imagekey, position);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        // Cancels uploads that were started with this presenter as their tag.
        FileResourceClient.cancelUploadToAppService(this);
    }
}
