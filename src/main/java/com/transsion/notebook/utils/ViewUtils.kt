/*
 * Stateless helpers for package and activity checks, display rotation and gesture insets, theme
 * and color lookup, date patterns adjusted by language, style ranges and highlight spans, and
 * small string and flag tests. A few of them form chains: isLandscape reads getDisplayRotation,
 * hasGestureNavBar reads getBottomGestureInset, and openCloudServer launches through
 * startActivitySafely. highlightText builds the spans that setTextWithHighlight applies to a
 * TextView.
 */
package com.transsion.notebook.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Process
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.Surface
import android.view.WindowInsets
import android.view.WindowManager
import androidx.appcompat.content.res.AppCompatResources
import androidx.palette.graphics.Palette
import app.creation.RecycleItem
import app.resources.ColorRes
import com.transsion.notebook.beans.span.InlineStyleEntity
import com.transsion.notebook.widget.controller.TextFormatType
import com.transsion.widgetslib.util.DensityUtils
import eightbitlab.com.blurview.BlurAlgorithm
import eightbitlab.com.blurview.RenderEffectBlur
import eightbitlab.com.blurview.RenderScriptBlur
import java.util.Locale

fun isPackageEnabled(context: Context, pkgName: String?): Boolean {
    if (!pkgName.isNullOrEmpty()) {
        try {
            // getPackageInfo throws for an unknown package, and the catch turns that into false;
            // any state other than the three disabled ones counts as enabled.
            val info: PackageInfo? = context.packageManager.getPackageInfo(pkgName, 0)
            if (info != null) {
                val enableFlag: Int = context.packageManager.getApplicationEnabledSetting(pkgName)
                if (
                    enableFlag == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
                    enableFlag == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER ||
                    enableFlag == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
                ) {
                    Log.d("PackageIsEnable", "pkgName: $pkgName, enableFlag: $enableFlag ")
                    return false
                } else {
                    return true
                }
            }
        } catch (e: Exception) {
            Log.d("PackageIsEnable", "exception: $e")
        }
    }
    return false
}

fun Context.startActivitySafely(intent: Intent): Boolean {
    return try {
        // Any exception from startActivity, such as no matching activity, yields false instead of
        // propagating.
        startActivity(intent)
        true
    } catch (e: Exception) {
        false
    }
}

fun Context.isLandscape(): Boolean {
    // Landscape is judged from display rotation rather than configuration: 90 or 270 degrees
    // counts.
    return getDisplayRotation() == Surface.ROTATION_90 || getDisplayRotation() == Surface.ROTATION_270
}
fun hasGestureNavBar(context: Context) = getBottomGestureInset(context).let {
    // True only when the bottom mandatory gesture inset equals exactly 24dp or 50dp in pixels; any
    // other value, including 0, gives false.
    DensityUtils.dp2px(context, 24) == it || DensityUtils.dp2px(context, 50) == it
}

fun StringBuilder.appendStyledText(
    spp: String = "",
    list: MutableList<InlineStyleEntity>,
    hasBold: Boolean = true,
    hasItalic: Boolean = false,
    hasUnderline: Boolean = false
): StringBuilder {
    // Records one InlineStyleEntity per enabled style, each covering the appended range, e.g.
    // builder length 5 with spp "Title", bold and underline adds two entries spanning 5 to 10.
    try {
        val start = length
        this.append(spp)
        val mutableList = mutableListOf<TextFormatType>().apply {
            if (hasBold) this.add(TextFormatType.TYPE_BOLD)
            if (hasItalic) this.add(TextFormatType.TYPE_ITALIC)
            if (hasUnderline) this.add(TextFormatType.TYPE_UNDERLINE)
        }
        mutableList.forEach {
            val mData = InlineStyleEntity()
            mData.inlineType = it
            // 设置样式起始位置
            mData.start = start
            // 设置样式结束位置
            mData.end = start + spp.length
            list.add(mData)
        }
    } catch (_: Exception) {
    }
    return this
}

fun getAvailableHeight(context: Context, offset: Int): Int = run {
    val realScreenHeight: Int =
        ScreenUtils.getRealScreenHeight(context) - if (DensityUtils.isStatusBarHidden(context)) {
            0
        } else {
            StatusBarUtils.getStatusBarHeight(context)
        }
    realScreenHeight - offset
}

fun configChangesToString(configChanges: Int): String {
    val list: MutableList<String> = ArrayList()
    if (configChanges and ActivityInfo.CONFIG_MCC != 0) list.add("CONFIG_MCC")
    if (configChanges and ActivityInfo.CONFIG_MNC != 0) list.add("CONFIG_MNC")
    if (configChanges and ActivityInfo.CONFIG_LOCALE != 0) list.add("CONFIG_LOCALE")
    if (configChanges and ActivityInfo.CONFIG_TOUCHSCREEN != 0) list.add("CONFIG_TOUCHSCREEN")
    if (configChanges and ActivityInfo.CONFIG_KEYBOARD != 0) list.add("CONFIG_KEYBOARD")
    if (configChanges and ActivityInfo.CONFIG_KEYBOARD_HIDDEN != 0) list.add("CONFIG_KEYBOARD_HIDDEN")
    if (configChanges and ActivityInfo.CONFIG_NAVIGATION != 0) list.add("CONFIG_NAVIGATION")
    if (configChanges and ActivityInfo.CONFIG_ORIENTATION != 0) list.add("CONFIG_ORIENTATION")
    if (configChanges and ActivityInfo.CONFIG_SCREEN_LAYOUT != 0) list.add("CONFIG_SCREEN_LAYOUT")
    if (configChanges and ActivityInfo.CONFIG_COLOR_MODE != 0) list.add("CONFIG_COLOR_MODE")
    if (configChanges and ActivityInfo.CONFIG_UI_MODE != 0) list.add("CONFIG_UI_MODE")
    if (configChanges and ActivityInfo.CONFIG_SCREEN_SIZE != 0) list.add("CONFIG_SCREEN_SIZE")
    if (configChanges and ActivityInfo.CONFIG_SMALLEST_SCREEN_SIZE != 0) list.add("CONFIG_SMALLEST_SCREEN_SIZE")
    if (configChanges and ActivityInfo.CONFIG_DENSITY != 0) list.add("CONFIG_DENSITY")
    if (configChanges and ActivityInfo.CONFIG_LAYOUT_DIRECTION != 0) list.add("CONFIG_LAYOUT_DIRECTION")
    if (configChanges and ActivityInfo.CONFIG_FONT_SCALE != 0) list.add("CONFIG_FONT_SCALE")
    if (configChanges and ActivityInfo.CONFIG_ASSETS_PATHS != 0) list.add("CONFIG_ASSETS_PATHS")
    if (configChanges and ActivityInfo.CONFIG_WINDOW_CONFIGURATION != 0) list.add("CONFIG_WINDOW_" + "CONFIGURATION")
    // This flag is reported under the label CONFIG_AUTO_BOLD_TEXT rather than its constant name.
    if (configChanges and ActivityInfo.CONFIG_FONT_WEIGHT_ADJUSTMENT != 0) list.add("CONFIG_AUTO_BOLD_TEXT")
    val sb = StringBuilder()
    sb.append("{")
    val size = list.size
    // Joins without a trailing separator, e.g. orientation plus screen size gives
    // {CONFIG_ORIENTATION, CONFIG_SCREEN_SIZE}, and 0 gives {}.
    for (i in 0 until size) {
        sb.append(list[i])
        if (i != size - 1) {
            sb.append(", ")
        }
    }
    sb.append("}")
    return sb.toString()
}

/**
 * The result is Any?, so callers cast it, as setCursorPosition does to Int.
 */
fun selectValue(condition: Boolean, valueA: Any?, valueB: Any?) = if (condition) valueA else valueB
fun formatDate(context: Context?, timestamp: Long, format: String): String {
    // Without a context the pattern string itself is returned, not a formatted date.
    context ?: return format
    @Suppress("DEPRECATION")
    val language = context.resources.configuration.locale.getLanguage()
    var pattern = format
    // For vi and sr, dd and MM swap places, and the # markers stop the second replace from
    // matching what the first wrote, e.g. dd/MM becomes M#M/d#d and then MM/dd.
    if (language == Locale("vi").getLanguage()) {
        //tiếng Việt 月和日不能用M、d
        pattern =
            pattern.replace("dd", "M#M").replace("MM", "d#d").replace("#", "")
    } else if (language == Locale("sr").getLanguage()) {
        //Српски 月和日不能用M、d
        pattern =
            pattern.replace("dd", "M#M").replace("MM", "d#d").replace("#", "")
    }
    // Czech turns slash dates into dot form, e.g. MM/dd/yyyy becomes dd.MM.yyyy, and any remaining
    // slash becomes a dot.
    if (language == Locale("cs").getLanguage()) {
        //Čeština 改为 app.resources.MM.yyyy
        pattern = pattern.replace("MM/dd/yyyy", "dd.MM.yyyy").replace("MM/dd", "dd.MM.")
            .replace("/", ".")
    }
    return (DateUtils2.formatDateWithPattern(context, timestamp, pattern))
}

/**
 * RenderEffectBlur requires API 31 (S) or later, so older versions use the RenderScript blur.
 */
fun createBlurAlgorithm(context: Activity): BlurAlgorithm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
    RenderEffectBlur()
} else {
    RenderScriptBlur(context)
}

fun Context.resolveThemeColor(attr: Int): Int = TypedValue()
    .apply { theme.resolveAttribute(attr, this, true) }
    .run { getColor(resourceId) }

/**
 * Only the first supported ABI is checked, e.g. arm64-v8a maps to ARMv8a and x86_64 to Unknown.
 */
fun getCpuAbi(): String = (Build.SUPPORTED_ABIS[0] as String).run {
    when {
        contains("arm64-v8a") -> "ARMv8a"
        contains("armeabi-v7a") -> "ARMv7a"
        else -> "Unknown"
    }
}

fun Context.resolveThemeDrawable(attr: Int): Drawable? = TypedValue()
    .apply { theme.resolveAttribute(attr, this, true) }
    .run { AppCompatResources.getDrawable(this@resolveThemeDrawable, resourceId) }

fun colorToHex(color: Int): String {
    val alpha = Color.alpha(color)
    val red = Color.red(color)
    val green = Color.green(color)
    val blue = Color.blue(color)
    // Uppercase #AARRGGBB, e.g. opaque red gives #FFFF0000.
    return String.format("#%02X%02X%02X%02X", alpha, red, green, blue)
}

fun applyPaletteColor(context: Context, item: RecycleItem, bgBitmap: Bitmap) {
    bgBitmap.let {
        // Palette generation with a listener runs asynchronously, so the item's flag is set later,
        // off this call.
        Palette.from(it).generate {
            setPaletteTextColor(item, context, it)
        }
    }
}

private fun setPaletteTextColor(textColorItem: RecycleItem, context: Context, mPalette: Palette?) {
    mPalette?.let {
        // Falls back to the os_liv_hios_normal color when no dominant swatch exists.
        val dominantColor = it.getDominantColor(context.getColor(ColorRes.os_liv_hios_normal))
        textColorItem.setLayoutFlag(dominantColor)
    }
}

@Suppress("DEPRECATION")
fun Context.getDisplayRotation(): Int {
    return this.getSystemService(Context.WINDOW_SERVICE).run {
        (this as WindowManager).defaultDisplay
    }.rotation
}

/**
 * Returns the text between the first two underscores, or empty when either is missing or they are
 * adjacent, e.g. "img_cover_01" gives "cover", and "a__b" or "ab_" give "".
 */
fun getSegmentBetweenUnderscores(input: String): String {
    if (input.isEmpty()) return ""

    val length = input.length
    var firstUnderscore = -1
    var secondUnderscore = -1

    var i = 0
    while (i < length) {
        if (input[i] == '_') {
            firstUnderscore = i
            break
        }
        i++
    }

    // 如果找不到第一个下划线，或者第一个下划线就是最后一个字符
    if (firstUnderscore == -1 || firstUnderscore == length - 1) {
        return ""
    }

    i = firstUnderscore + 1
    while (i < length) {
        if (input[i] == '_') {
            secondUnderscore = i
            break
        }
        i++
    }

    // 如果找不到第二个下划线，或者两个下划线相邻
    if (secondUnderscore == -1 || secondUnderscore <= firstUnderscore + 1) {
        return ""
    }

    return input.substring(firstUnderscore + 1, secondUnderscore)
}

fun getBottomGestureInset(context: Context): Int {
    // maximumWindowMetrics and WindowInsets.Type require API 30 or later.
    val windowMetrics = context.getSystemService(WindowManager::class.java).maximumWindowMetrics
    return windowMetrics.windowInsets.getInsets(WindowInsets.Type.mandatorySystemGestures()).bottom
}

internal fun Float.halve() = this * 0.5f

fun String.highlightText(highlight: String?, highlightTextColor: Int): SpannableString {
    val spString = SpannableString(this)
    if (highlight.isNullOrEmpty()) return spString
    var startIndex = 0
    while (startIndex < this.length) {
        // The search ignores case and resumes after each match, so matches never overlap, e.g.
        // "aaa" with "aa" colors only 0 to 2.
        val indexOfStr = this.indexOf(highlight, startIndex, true)
        if (indexOfStr == -1) break

        // 将指定范围内的文字设置为高亮颜色
        spString.setSpan(
            ForegroundColorSpan(highlightTextColor),
            indexOfStr,
            indexOfStr + highlight.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        startIndex = indexOfStr + highlight.length
    }

    return spString
}

/**
 * True when any flag shares a bit with mask; with no flags it is false.
 */
fun anyFlagSet(mask: Int, vararg flags: Int): Boolean = flags.any { it and mask != 0 }

// 非空且仅由空白字符组成时返回 true
fun isWhitespaceOnly(str: String): Boolean = str.isNotEmpty() && str.isBlank()

fun isNightMode(context: Context): Boolean =
    (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

/**
 * Integer division gives zero only for uids below 100000, e.g. 10123 gives true and 1010123 gives
 * false.
 */
fun isOwnerUser(): Boolean = Process.myUid() / 100000 == 0

/**
 * At least one digit is required, so an empty string gives false.
 */
fun isDigitsOnly(str: String): Boolean = str.matches(Regex("\\d+"))

fun MotionEvent.isStylusEvent(): Boolean {
    // Only the first pointer's tool type is checked, and both stylus and eraser count.
    val toolType = getToolType(0)
    return toolType == MotionEvent.TOOL_TYPE_STYLUS || toolType == MotionEvent.TOOL_TYPE_ERASER
}

fun openCloudServer(context: Context?) {
    val intent = Intent()
    intent.action = "transsion.intent.action.CloudServer"
    intent.setPackage("com.transsion.cloudserver")
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    intent.putExtra("sourceApp", context?.packageName)
    // With a null context nothing is launched, and the launch result is ignored.
    context?.startActivitySafely(intent)
}
