/*
 * Upload callbacks that add completion and failure notices to IUploadResource.
 */
package com.brarotra.dahe.MVP.Bean;

public interface IHandleUpload extends IUploadResource {
    public void onSubmitOver();

    public void onFailOver();
}
