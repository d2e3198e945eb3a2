/*
 * Base of the upload tasks that run as Runnables. run only calls startToUpload, which here just
 * logs the key and the subclass's getUpType. Subclasses override it with the upload itself and end
 * through completeAction. completeAction passes the result, the request's key and the body to the
 * handler.
 */
package com.transsion.cloud_upload_sdk.storage;

import com.transsion.cloud_upload_sdk.utils.LogUtil;
import com.transsion.cloud_upload_sdk.utils.StringUtils;
import com.transsion.lib_http.bean.BaseResult;

import org.json.JSONObject;

/**
 * An upload task that the upload manager submits to the configured executor: it runs
 * startToUpload and reports its end once through the completion handler.
 */
public abstract class BaseUpload implements Runnable {

    public interface UpTaskCompletionHandler {
        void complete(BaseResult<JSONObject> result, String key, String body);
    }

    protected final UploadRequest uploadRequest;
    protected final String key;
    protected final Configuration config;
    protected final UpTaskCompletionHandler completionHandler;

    protected BaseUpload(UploadRequest uploadRequest, UpTaskCompletionHandler completionHandler) {
        this.uploadRequest = uploadRequest;
        // Key and config are copied out of the request once, so later reads do not go through
        // uploadRequest.
        this.key = uploadRequest.key;
        this.config = uploadRequest.config;
        this.completionHandler = completionHandler;
    }

    public abstract String getUpType();

    protected void startToUpload() {
        LogUtil.i("key:" + StringUtils.toNonnullString(key) + " upType:" + getUpType() + " start");
    }

    protected void completeAction(BaseResult<JSONObject> result, String body) {
        // A task built without a handler completes without telling anyone.
        if (completionHandler != null) {
            completionHandler.complete(result, key, body);
        }
    }

    @Override
    public void run() {
        startToUpload();
    }
}
