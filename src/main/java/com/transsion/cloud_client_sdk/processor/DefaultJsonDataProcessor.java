/*
 * Stores one JSON string in a SharedPreferences file named after the client SDK package, under a
 * fixed key. saveData overwrites any earlier value, and uploadAllData returns the stored text or
 * an empty string if nothing was saved.
 */
package com.transsion.cloud_client_sdk.processor;

import com.transsion.lib_common.handler.IJsonDataProcessor;
import com.blankj.utilcode.util.SPUtils;

public class DefaultJsonDataProcessor implements IJsonDataProcessor {
    public static final String packageName = "com.transsion.cloud_client_sdk";
    public static final String NAME = "cloud_DefaultJsonDataProcessor";

    @Override
    public void saveData(String json) {
        SPUtils.getInstance(packageName).put(NAME, json);
    }

    @Override
    public String uploadAllData() {
        return SPUtils.getInstance(packageName).getString(NAME, "");
    }
}
