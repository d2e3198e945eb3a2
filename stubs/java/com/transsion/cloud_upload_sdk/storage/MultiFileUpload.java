package com.transsion.cloud_upload_sdk.storage;

import com.transsion.lib_http.bean.BaseResult;

/**
 * Stand-in: the cloud SDK's multi-part file transfer engine (its performer and object-storage
 * part uploads) is not rebuilt in this build. A file upload ends at once with error -1.
 */
public class MultiFileUpload extends BaseUpload {

    public MultiFileUpload(UploadRequest uploadRequest, UpTaskCompletionHandler completionHandler) {
        super(uploadRequest, completionHandler);
    }

    @Override
    public String getUpType() {
        return "multi_file";
    }

    @Override
    protected void startToUpload() {
        super.startToUpload();
        completeAction(BaseResult.Companion.error(-1, "file transfer engine not in this build"), null);
    }
}
