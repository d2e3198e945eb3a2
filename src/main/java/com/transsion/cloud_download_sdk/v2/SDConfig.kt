package com.transsion.cloud_download_sdk.v2

import okhttp3.OkHttpClient

/** Settings of the download module: the database of its block records and its HTTP client. */
class SDConfig(
    val databaseName: String,
    val okHttpClient: OkHttpClient = OkHttpClient(),
)
