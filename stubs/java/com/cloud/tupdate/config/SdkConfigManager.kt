package com.cloud.tupdate.config

import android.content.Context
import com.cloud.tupdate.bean.SdkConfigInfo
import com.cloud.tupdate.utils.SharedPreferencesHelper
import com.google.gson.Gson

/**
 * Stand-in for the update SDK's config manager (the SDK's core is not in the tree): the config
 * is the one the update server sent with its last answer, kept in the SDK's preferences; before
 * any answer there is none.
 */
class SdkConfigManager private constructor() {

    fun loadConfig(callback: ConfigCallback) {
        val json = SharedPreferencesHelper.sdkPrefs().getStringWithDefault(KEY, "")
        if (json.isBlank()) {
            callback.onConfigLoaded(null)
            return
        }
        val config = try {
            Gson().fromJson(json, SdkConfigInfo::class.java)
        } catch (e: RuntimeException) {
            callback.onError(-1, e.message)
            return
        }
        callback.onConfigLoaded(config)
    }

    fun saveConfig(config: SdkConfigInfo) {
        SharedPreferencesHelper.sdkPrefs().putString(KEY, Gson().toJson(config))
    }

    companion object {
        private const val KEY = "sdk_config"
        private val instance = SdkConfigManager()

        fun getInstance(context: Context) = instance
    }
}
