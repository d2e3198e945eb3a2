/*
 * Stand-in for the update SDK's answer beans (the SDK's core is not in the tree): the fields that
 * the update check reads, as the update server sends them (Gson names are the field names).
 */
package com.cloud.tupdate.bean

/** The SDK's remote switch: with [openSdkCache] false, the app versions in [closeVersions] check no more. */
class SdkConfigInfo {
    var openSdkCache: Boolean? = null
    var closeVersions: String? = null

    override fun toString() = "SdkConfigInfo(openSdkCache=$openSdkCache, closeVersions=$closeVersions)"
}

/** One answer of the update server. */
class UpdateEntity {
    var updateContent: UpdateContent? = null
    var appScoreContent: AppScoreContent? = null
    var sdkConfig: SdkConfigInfo? = null
}

/** The newer version on offer; [updateInterval] holds the days between reminders. */
class UpdateContent {
    var showDialog: Boolean? = null
    var force: Boolean? = null
    var updateVersion: String? = null
    var updateUrl: String? = null
    var updateInterval: List<Float>? = null
    var criteriaResult: String? = null
    var updateTitle: String? = null
    var updateContent: String? = null
    var ignoreUpdateTips: String? = null
    var updateButton: String? = null
    var cancelUpdateButton: String? = null
}

/** The request to rate the app; [intervalDays] holds the days between requests. */
class AppScoreContent {
    var showAfterUpdate: Boolean? = null
    var intervalDays: List<Float> = emptyList()
    var scoreTitle: String? = null
    var scoreContent: String? = null
    var scoreButton: String? = null
    var cancelScoreButton: String? = null
    var scoreUrl: String? = null
}
