/*
 * Holds shared scene codes, error codes, unit sizes and UI values, with lookups between them.
 * Scenes are either numeric strings for app data types or word strings for other content.
 * APPID_SCENE_MAP links app ids to six numeric scenes in both directions. getScenePackName and
 * getSceneTypeResId turn a scene into a package name or a string resource and return null for any
 * scene they do not list.
 */
package com.transsion.lib_common

import androidx.annotation.StringRes
import java.util.ArrayList

object Constants {

    const val SCENE_CONTACTS = "1"
    const val SCENE_CONTACT_GROUP = "2"
    const val SCENE_BLOCK_NUMBERS = "3"
    const val SCENE_NOTEPAD = "4"
    const val SCENE_CALENDAR = "5"
    const val SCENE_SPORTS_HEALTH = "6"
    const val SCENE_WLAN_CODE = "7"
    const val SCENE_WALLPAPER_CODE = "10"

    const val SCENE_SMS = "sms"
    const val SCENE_CALL_LOG = "callLog"
    const val SCENE_LAYOUT = "layout"
    const val SCENE_SETTING = "setting"
    const val SCENE_WALLPAPER = "wallpaper"
    const val SCENE_APK = "apk"

    /**
     * Contact group ("2") and wallpaper ("10") have no app id, so getAppIdByScene returns null for
     * them and getSceneByAppId never returns them.
     */
    private val APPID_SCENE_MAP = mapOf(
        "phone-contact" to SCENE_CONTACTS,
        "blocknums" to SCENE_BLOCK_NUMBERS,
        "notebook" to SCENE_NOTEPAD,
        "calendar" to SCENE_CALENDAR,
        "healthlife" to SCENE_SPORTS_HEALTH,
        "wlan" to SCENE_WLAN_CODE,
    )

    /**
     * Built once from the map keys in insertion order, since mapOf keeps its entries ordered.
     */
    private val appIdList = ArrayList<String>(APPID_SCENE_MAP.keys)

    fun getAppIdByScene(scene: String):String? {
        // This is a linear reverse lookup. The scene values are distinct, so at most one key
        // matches; for example, "4" gives "notebook".
        APPID_SCENE_MAP.forEach {
            if (it.value == scene) {
                return it.key
            }
        }
        return null
    }

    fun getSceneByAppId(appId: String):String? {
        return APPID_SCENE_MAP[appId]
    }

    /**
     * Returns the same list instance on each call, so a change made by one caller is seen by all
     * later callers.
     */
    fun getAllAppID(): ArrayList<String> {
        return appIdList
    }

    const val CONTACTS_PACKAGE_NAME = "com.sh.smart.caller"
    const val BLOCK_NUMBERS_NAME = "com.android.phone"
    const val NOTEBOOK_PACKAGE_NAME = "com.transsion.notebook"
    const val HEALTH_LIFE_PACKAGE_NAME = "com.transsion.healthlife"
    const val CALENDAR_PACKAGE_NAME = "com.transsion.calendar"
    const val WLAN_PACKAGE_NAME = "com.transsion.cloudserver"
    const val INVALID_POSITION = -1
    const val INVALID_NUMBER = -1
    const val RECYCLE_BIN_DATA_RETENTION_TIME = "RECYCLE_BIN_DATA_RETENTION_TIME"
    const val IS_BACKUP = "isBackup"

    const val ERROR_REQUEST_FAILED = -1
    /**
     * 请求暂停
     */
    const val ERROR_REQUEST_PAUSE = 1
    /**
     * 请求取消
     */
    const val ERROR_REQUEST_CANCEL = 2
    /**
     * 请求未获取到token
     */
    const val ERROR_REQUEST_NEED_TOKEN = 3
    /**
     * 请求未获取到更新数据
     */
    const val ERROR_REQUEST_NO_DATA = 4

    /**
     * 更新已存在
     */
    const val ERROR_REQUEST_HAS_FILE = 5
    const val ERROR_DOWNLOAD_STORAGE_FULL = 20
    const val ERROR_CLOUD_STORAGE_FULL = 21
    /**
     * 60*60*4*1000 is 14,400,000 as an Int, and multiplying by 1.0 makes the constant a Double.
     */
    const val UNKNOW_TRANS_TIME = 60*60*4*1000 *1.0

    const val TYPE_LEVEL_0 = 0;
    const val TYPE_LEVEL_1 = 1;
    const val BASE_TOTAL_SIZE = 1024
    const val UNIT_STORAGE_KB = 1024
    const val UNIT_STORAGE_M = 1024 * 1024
    /**
     * 1024^3 is 1,073,741,824, which still fits in an Int; one more factor of 1024 would overflow.
     */
    const val UNIT_STORAGE_G = 1024 * 1024 * 1024
    const val UNIT_TIME_MINUTE = 60

    const val SANS_SERIF = "sans-serif"
    const val SANS_SERIF_MEDIUM = "sans-serif-medium"

    const val SPACE_CHAR = " "

    const val TEMP_BACKUP_DIR = "/data/data/com.transsion.cloudserver/files/tempbackup"

    /**
     * 单行的时候最多占用屏幕的46%
     */
    const val SINGLE_BOTTOM_SCREEN_PERCENT = 0.46F

    /**
     * getScenePackName 根据场景获取包名
     */
    fun getScenePackName(scene :String):String? {
        return when(scene) {
            SCENE_CONTACTS -> CONTACTS_PACKAGE_NAME
            // Contacts and contact group both resolve to the same contacts package.
            SCENE_CONTACT_GROUP -> CONTACTS_PACKAGE_NAME
            SCENE_BLOCK_NUMBERS -> BLOCK_NUMBERS_NAME
            SCENE_NOTEPAD -> NOTEBOOK_PACKAGE_NAME
            SCENE_CALENDAR -> CALENDAR_PACKAGE_NAME
            SCENE_SPORTS_HEALTH -> HEALTH_LIFE_PACKAGE_NAME
            SCENE_WLAN_CODE -> WLAN_PACKAGE_NAME
            else -> null
        }
    }

    @StringRes
    fun getSceneTypeResId(scene: String): Int? {
        // Covers the same scenes as getScenePackName; wallpaper and word scenes such as SCENE_SMS
        // give null.
        return when(scene) {
            SCENE_CONTACTS -> R.string.common_scene_contacts
            SCENE_CONTACT_GROUP -> R.string.common_contact_group
            SCENE_BLOCK_NUMBERS -> R.string.common_block_numbers
            SCENE_NOTEPAD -> R.string.common_notepad
            SCENE_CALENDAR -> R.string.common_calendar
            SCENE_SPORTS_HEALTH -> R.string.common_sports_health
            SCENE_WLAN_CODE-> R.string.common_wlan
            else -> null
        }
    }

    @JvmField
    val DISABLE_ALPHA = 0.3f
    @JvmField
    val ENABLE_ALPHA = 1.0f
}
