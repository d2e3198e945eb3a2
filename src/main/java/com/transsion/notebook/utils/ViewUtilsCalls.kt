/*
 * Several names lead to one function: resolveThemeColor and getAttrColor both resolve a theme
 * colour, isStylusEvent and isPenEvent both test for a stylus, and isAppInstalled asks
 * isPackageEnabled. No state is held, and each call returns what its target returns.
 */
package com.transsion.notebook.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import app.creation.RecycleItem
import eightbitlab.com.blurview.BlurAlgorithm

/**
 * The ViewUtils.x calls of Java and Kotlin callers, each handed to the function of ViewUtils.kt
 * that does the work (the file's own facade is ViewUtilsKt).
 */
object ViewUtils {
    @JvmStatic
    fun getCpuAbi(): String = com.transsion.notebook.utils.getCpuAbi()

    /** valueA when the condition holds, else valueB. */
    @JvmStatic
    fun <T> selectValue(condition: Boolean, valueA: T, valueB: T): T =
        @Suppress("UNCHECKED_CAST")
        (com.transsion.notebook.utils.selectValue(condition, valueA, valueB) as T)

    @JvmStatic
    fun isNightMode(context: Context): Boolean = com.transsion.notebook.utils.isNightMode(context)

    @JvmStatic
    fun resolveThemeColor(context: Context, attr: Int): Int = context.resolveThemeColor(attr)

    /**
     * Makes the same call as resolveThemeColor under another name.
     */
    @JvmStatic
    fun getAttrColor(context: Context, attr: Int): Int = context.resolveThemeColor(attr)

    @JvmStatic
    fun resolveThemeDrawable(context: Context, attr: Int): Drawable? = context.resolveThemeDrawable(attr)

    @JvmStatic
    fun getBottomGestureInset(context: Context): Int = com.transsion.notebook.utils.getBottomGestureInset(context)

    @JvmStatic
    fun hasGestureNavBar(context: Context): Boolean = com.transsion.notebook.utils.hasGestureNavBar(context)

    @JvmStatic
    fun getAvailableHeight(context: Context, offset: Int): Int =
        com.transsion.notebook.utils.getAvailableHeight(context, offset)

    @JvmStatic
    fun colorToHex(color: Int): String = com.transsion.notebook.utils.colorToHex(color)

    @JvmStatic
    fun applyPaletteColor(context: Context, item: RecycleItem, bgBitmap: Bitmap) =
        com.transsion.notebook.utils.applyPaletteColor(context, item, bgBitmap)

    @JvmStatic
    fun openCloudServer(context: Context?) = com.transsion.notebook.utils.openCloudServer(context)

    @JvmStatic
    fun isLandscape(context: Context): Boolean = context.isLandscape()

    /**
     * Returns whatever isPackageEnabled reports for the package name.
     */
    @JvmStatic
    fun isAppInstalled(context: Context, pkgName: String?): Boolean = isPackageEnabled(context, pkgName)

    @JvmStatic
    fun isStylusEvent(event: MotionEvent): Boolean = event.isStylusEvent()

    /**
     * Performs the same test as isStylusEvent.
     */
    @JvmStatic
    fun isPenEvent(event: MotionEvent): Boolean = event.isStylusEvent()

    @JvmStatic
    fun formatDate(context: Context?, timestamp: Long, format: String): String =
        com.transsion.notebook.utils.formatDate(context, timestamp, format)

    @JvmStatic
    fun createBlurAlgorithm(context: Activity): BlurAlgorithm = com.transsion.notebook.utils.createBlurAlgorithm(context)

    /**
     * The spread operator passes flags on as the target's own vararg.
     */
    @JvmStatic
    fun anyFlagSet(mask: Int, vararg flags: Int): Boolean = com.transsion.notebook.utils.anyFlagSet(mask, *flags)

    @JvmStatic
    fun segmentBetweenUnderscores(input: String): String = getSegmentBetweenUnderscores(input)

    /** Half of the dimension, as the photo editor shifts its overlay by. */
    @JvmStatic
    fun scaleDimension(dimension: Float): Float = dimension.halve()

    /**
     * Only the text's string form is passed on, so any spans already on text are dropped before
     * highlighting.
     */
    @JvmStatic
    fun highlightText(text: CharSequence, highlight: String?, highlightTextColor: Int): CharSequence =
        text.toString().highlightText(highlight, highlightTextColor)
}
