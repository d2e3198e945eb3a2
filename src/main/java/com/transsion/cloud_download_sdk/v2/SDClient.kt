/*
 * Process-wide singleton holding the SDK configuration, application context and database. init
 * must run before any of these lateinit properties is read, or reading them throws
 * UninitializedPropertyAccessException.
 */
package com.transsion.cloud_download_sdk.v2

import android.content.Context
import com.transsion.cloud_download_sdk.v2.database.DatabaseHelper

class SDClient {

    lateinit var config: SDConfig
    lateinit var appContext: Context
    internal lateinit var database: DatabaseHelper

    fun init(context: Context, config: SDConfig) {
        this.config = config
        this.appContext = context.applicationContext
        this.database = DatabaseHelper(appContext, config.databaseName, 1)
    }

    companion object {
        @JvmField
        val instance = SDClient()
    }
}
