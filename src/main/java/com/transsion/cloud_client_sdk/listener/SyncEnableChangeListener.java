/*
 * Single-method callback interface that receives the new boolean state whenever sync enablement
 * changes.
 */
package com.transsion.cloud_client_sdk.listener;

public interface SyncEnableChangeListener {
    void onEnableChange(boolean isEnable);
}
