/*
 * Single-method callback interface; implementers receive an Android Context once SDK setup
 * finishes.
 */
package com.transsion.cloud_client_sdk.listener;

import android.content.Context;

public interface CloudSDKInitListener {

    /** 当参数都初始化完之后，走次回调 */
    void onSDKInit(Context context);

}
