package com.transsion.cloud_upload_sdk.storage;

/**
 * Stand-in: the cloud SDK's concurrent resumable transfer engine is not rebuilt in this build;
 * it sends the files as the multi-part stand-in does.
 */
public class ConcurrentResumeUpload extends MultiFileUpload {

    public ConcurrentResumeUpload(UploadRequest uploadRequest, UpTaskCompletionHandler completionHandler) {
        super(uploadRequest, completionHandler);
    }

    @Override
    public String getUpType() {
        return "concurrent_resume";
    }
}
