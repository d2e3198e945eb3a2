/*
 * Holds a CloudDiskHttpHelper behind a static getInstance. The constructor is private and takes a
 * Context that it does not keep.
 */
package com.transsion.cloud_client_sdk;

import android.content.Context;

import com.transsion.cloud_client_sdk.httpservice.CloudDiskHttpHelper;

public class CloudSDKDiskManager {

    public CloudDiskHttpHelper helper;
    private static CloudSDKDiskManager mInstance;

    public static CloudSDKDiskManager getInstance() {
        return mInstance;
    }

    private CloudSDKDiskManager(Context context) {
    }
}
