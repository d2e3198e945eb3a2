/*
 * Process-wide static slot for the SDK init listener. CloudSdkOptions.Builder writes it, and
 * AppCallService.getSDKOptions reads it to start init lazily.
 */
package com.transsion.cloud_client_sdk;

import com.transsion.cloud_client_sdk.listener.CloudSDKInitListener;

public class CloudSDKInitHelper {
    /**
     * Public as well, so it can be assigned directly without going through the setter.
     */
    public static CloudSDKInitListener cloudSDKInitListener;

    public static CloudSDKInitListener getCloudSDKInitListener() {
        return cloudSDKInitListener;
    }

    public static void setCloudSDKInitListener(CloudSDKInitListener cloudSDKInitListener) {
        CloudSDKInitHelper.cloudSDKInitListener = cloudSDKInitListener;
    }
}
