/*
 * Receives the result of a config load: the loaded config, or an error code and message.
 */
package com.cloud.tupdate.config;

import com.cloud.tupdate.bean.SdkConfigInfo;

public interface ConfigCallback {
    void onConfigLoaded(SdkConfigInfo config);
    void onError(int code, String message);
}
