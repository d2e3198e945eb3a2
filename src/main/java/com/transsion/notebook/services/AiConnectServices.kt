package com.transsion.notebook.services

import onenote.widget.TodoProvider
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.IBinder
import com.transsion.notebook.application.NotePadApplication

class AiConnectServices : Service() {

    // Reads the feature key and version from the service's meta-data
    private fun readServiceConfig(context: Context): Pair<String?, String> {
        var key: String?
        var version: String
        try {
            val componentName = ComponentName(context, AiConnectServices::class.java)
            val info = context.packageManager.getServiceInfo(
                componentName,
                PackageManager.GET_META_DATA
            )
            key = info.metaData.getString("com.transsion.notebook.services.AiConnectServices")
            // The version is stored as a float, defaults to 1.0f and is turned into text, so 1.0f
            // becomes "1.0".
            version = info.metaData
                .getFloat("com.transsion.notebook.services.AiConnectServices.version", 1.0f)
                .toString()
        } catch (e: PackageManager.NameNotFoundException) {
            key = "2024_03_03_ai_feature"
            version = "1.0"
        }

        return Pair(key, version)
    }

    /**
     * The lazy delays the package-manager lookup until first use, which comes after the service's
     * context is attached.
     */
    private val configLazy = lazy { readServiceConfig(this) }
    private fun getConfig(): Pair<String?, String> = configLazy.value

    /**
     * Both getConfig calls read the same cached pair, so meta-data is looked up at most once.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return TodoProvider(
            NotePadApplication.getApplication(),
            getConfig().first!!,
            getConfig().second
        )
    }
}
