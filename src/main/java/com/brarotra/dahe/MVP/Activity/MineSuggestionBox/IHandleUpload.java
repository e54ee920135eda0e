/*
 * Upload view contract with submit-finished and failure callbacks added.
 */
package com.brarotra.dahe.MVP.Activity.MineSuggestionBox;

/**
 * 上传处理接口
 */
public interface IHandleUpload extends IUploadResource {
    abstract public void onSubmitOver();
    abstract public void onFailOver();
}
