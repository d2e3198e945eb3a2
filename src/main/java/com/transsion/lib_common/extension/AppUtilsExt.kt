/*
 * Helpers for app icons and per-app-id sync times. getIcon calls hidden framework methods by
 * reflection to get a user-badged icon, and falls back to AppUtils if anything throws. Sync
 * timestamps are stored in SPUtils under a prefixed key. getSPSyncTime writes the current time the
 * first time a key is read, and getSyncTimeStr turns a timestamp into a relative label.
 */
package com.transsion.lib_common.extension

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageItemInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.os.UserHandle
import android.provider.ContactsContract
import android.util.Log

import com.transsion.lib_common.R
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils

import java.lang.reflect.InvocationTargetException
import java.util.Calendar

object AppUtilsExt {

    /**
     * The appId is appended directly to this prefix, so each id gets its own SharedPreferences key
     * and timestamp.
     */
    private const val KEY_APPID_SYNC_TIME_PREFIX = "appid_sync_time_"

    /**
     * Returns the first activity that can view the contacts URI, or null when none resolves;
     * getIcon badges this activity's icon.
     */
    private fun getContactResolveInfo(packageManager: PackageManager): ResolveInfo? {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = ContactsContract.Contacts.CONTENT_URI
        }
        return packageManager.queryIntentActivities(intent, 0).firstOrNull()
    }

    /**
     * Builds a UserHandle for the current user through two reflective static calls. Returns null
     * when either method is missing, inaccessible or throws, because those three exceptions are
     * only printed.
     */
    private fun getUserHandle(): UserHandle? {
        var userHandle: UserHandle? = null
        try {
            val method = ActivityManager::class.java.getMethod("getCurrentUser")
            val currentUserId = method.invoke(null) as Int
            val paramArgs = arrayOf<Any?>(currentUserId)
            // 静态反射工具类，UserHandle类.方法名
            val methodOfUserHandle = UserHandle::class.java.getDeclaredMethod("of", Int::class.javaPrimitiveType)
            //反射调用方法
            userHandle = methodOfUserHandle.invoke(null, *paramArgs) as UserHandle
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        return userHandle
    }

    //获取今日0时毫秒值
    private fun getWeeOfToday(): Long {
        // Calendar.getInstance uses the default time zone, so the result is local midnight, not
        // UTC midnight.
        val cal: Calendar = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.timeInMillis
    }

    /**
     * Everything below uses reflection, and any exception falls back to AppUtils.getAppIcon. The
     * lookup of appInfo runs even when isContact is true, so a package that cannot be resolved ends in
     * the fallback on both paths.
     */
    fun getIcon(context: Context, packageName: String, isContact: Boolean = false): Drawable? {
        return try {
            val pm = context.packageManager
            // The user id read here is passed to both the application-info lookup and the contacts
            // badging call.
            val currentUserId = ActivityManager::class.java.getMethod("getCurrentUser").invoke(null) as Int
            val iconFactoryClass = Class.forName("android.util.IconDrawableFactory")
            val iconDrawableFactory = iconFactoryClass
                .getDeclaredMethod("newInstance", Context::class.java)
                .invoke(iconFactoryClass, context)
            // If the package is not installed for this user, invoke throws, and the catch returns
            // the fallback icon.
            val appInfo = pm.javaClass.getMethod("getApplicationInfoAsUser", String::class.java, Int::class.java, Int::class.java).invoke(pm, packageName, PackageManager.GET_META_DATA, currentUserId)
            // The contacts branch badges the first contacts-viewing activity's icon for the current user,
            // not the icon of packageName.
            if (isContact) {
                val getBadgedIconMethod = iconFactoryClass.getMethod("getBadgedIcon", PackageItemInfo::class.java, ApplicationInfo::class.java, Integer.TYPE)
                val contactResolveInfo = getContactResolveInfo(pm)
                return getBadgedIconMethod.invoke(iconDrawableFactory, contactResolveInfo?.activityInfo, contactResolveInfo?.activityInfo?.applicationInfo, currentUserId) as Drawable?
            } else {
                val getBadgedIconMethod = iconFactoryClass.getMethod("getBadgedIcon", ApplicationInfo::class.java)
                return getBadgedIconMethod.invoke(iconDrawableFactory, appInfo) as Drawable?
            }
        } catch (e: Exception) {
            Log.e("AppUtilsExt", "getBadgedIcon: exception: $e")
            AppUtils.getAppIcon(packageName)
        }
    }

    /**
     * The third argument makes SPUtils commit the write synchronously rather than applying it in
     * the background.
     */
    fun updateSPSyncTime(appId: String) {
        SPUtils.getInstance().put("$KEY_APPID_SYNC_TIME_PREFIX$appId", System.currentTimeMillis(), true)
    }

    fun getSPSyncTime(appId: String): Long {
        // A missing key reads as SPUtils' default of -1, so the first read for an appId falls into
        // the branch below.
        var time = SPUtils.getInstance().getLong("$KEY_APPID_SYNC_TIME_PREFIX$appId")
        if (time <= 0) {
            time = System.currentTimeMillis()
            // The time returned and the time stored come from two separate clock reads, so they
            // can differ by a few milliseconds.
            updateSPSyncTime(appId)
        }
        return time
    }

    fun getSyncTimeStr(millis: Long): String {
        val nowTime = System.currentTimeMillis()
        // Five minutes is 300,000 ms. A timestamp two minutes old gives 120,000 and returns the
        // just-now string. A future timestamp gives a negative difference and also lands here.
        if (nowTime - millis < 5 * 60 * 1000) {
            return Utils.getApp().getString(R.string.common_time_just_now)
        }

        val today = getWeeOfToday()
        // With midnight at M, millis >= M counts as today, millis from M - 86,400,000 up to M
        // counts as yesterday, and anything older uses the absolute format.
        return if (millis >= today) {
            String.format(Utils.getApp().getString(R.string.common_today_time_format), millis)
        } else if (millis >= today - 24 * 60 * 60 * 1000) {
            String.format(Utils.getApp().getString(R.string.common_yesterday_time_format), millis)
        } else {
            // Shows month, day and 24-hour time with no year, e.g. 03-07 14:05.
            TimeUtils.millis2String(millis, "MM-dd HH:mm")
        }
    }
}
