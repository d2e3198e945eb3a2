/*
 * Defines the fixed set of built-in note backgrounds as private negative ids, with one factory per
 * id that returns a fresh BackgroundInfo. Two entry points sit over these factories:
 * buildBackgroundList for the picker order and getBackgroundInfoById for turning a stored id back
 * into a full background. Each factory sets the drawables, type, body text color and share color
 * for its id, so the id alone determines every other field. parseIntSafely turns a stored string
 * into an int that getBackgroundInfoById accepts. The JvmName annotation names the generated
 * class, so Java callers reach these functions as static methods of BackgroundInfoProvider.
 */
@file:JvmName("BackgroundInfoProvider")

package com.transsion.notebook.intelligent

import com.transsion.notebook.utils.NoteUtils
import app.res2.ColorResources as OsColorRes
import app.resources2.ColorRes
import app.resources2.DrawableRes

// Background ID constants
private const val ID_NONE = -1
/**
 * Each id is negative and unique among these constants, which keeps the when in
 * getBackgroundInfoById unambiguous.
 */
private const val ID_GRID_BACKGROUND = -100002
private const val ID_DOT_BACKGROUND = -100003
private const val ID_BLACK_BACKGROUND = -100004
private const val ID_BLUE_BACKGROUND = -100005
private const val ID_GRAY_BACKGROUND = -100006
private const val ID_PAPER_BACKGROUND = -100007
private const val ID_LEAF_BACKGROUND = -100008
private const val ID_HOUSE_BACKGROUND = -100009

/**
 * NoteUtils.IS_INFINIX (an XOS device) is read on each call to pick shareBgColor, so the result
 * follows its current value.
 */
fun createNoneBackgroundInfo(): BackgroundInfo {
    return BackgroundInfo(
        id = ID_NONE,
        resId = DrawableRes.none_bg_item,
        bgResId = DrawableRes.bg_0,
        foldBgResId = DrawableRes.bg_0,
        type = 0,
        bodyColorResId = OsColorRes.os_text_primary_color,
        shareBgColor = if (NoteUtils.IS_INFINIX) ColorRes.share_bg_content_xos else ColorRes.share_bg_content,
        des = "none",
    )
}

/**
 * Each call builds a new instance, so a caller can mutate the result without affecting other lists
 * or lookups.
 */
fun createDotBackgroundInfo(): BackgroundInfo {
    return BackgroundInfo(
        id = ID_DOT_BACKGROUND,
        resId = DrawableRes.bg_item_2,
        bgResId = DrawableRes.bg_2,
        foldBgResId = DrawableRes.bg_2,
        type = 2,
        bodyColorResId = ColorRes.body_color_for_light,
        shareBgColor = ColorRes.bg_dots_color_hios,
        des = "dot",
    )
}

fun createGridBackgroundInfo(): BackgroundInfo {
    return BackgroundInfo(
        id = ID_GRID_BACKGROUND,
        resId = DrawableRes.bg_item_1,
        bgResId = DrawableRes.bg_1,
        foldBgResId = DrawableRes.bg_1,
        type = 1,
        bodyColorResId = ColorRes.body_color_for_light,
        shareBgColor = ColorRes.gird_bg_color,
        des = "grid",
    )
}

/**
 * Black and blue are the only presets with colorMode 1 and body_color_for_dark; the rest leave
 * colorMode at 0. From here on the fold drawable (bg_fold_N) differs from bgResId, while none, dot
 * and grid use the same drawable for both.
 */
fun createBlackBackgroundInfo(): BackgroundInfo {
    return BackgroundInfo(
        id = ID_BLACK_BACKGROUND,
        resId = DrawableRes.bg_item_3,
        bgResId = DrawableRes.bg_3,
        foldBgResId = DrawableRes.bg_fold_3,
        type = 10,
        bodyColorResId = ColorRes.body_color_for_dark,
        colorMode = 1,
        shareBgColor = ColorRes.dark_bg_share_color,
        des = "black",
    )
}

fun createBlueBackgroundInfo(): BackgroundInfo {
    return BackgroundInfo(
        id = ID_BLUE_BACKGROUND,
        resId = DrawableRes.bg_item_4,
        bgResId = DrawableRes.bg_4,
        foldBgResId = DrawableRes.bg_fold_4,
        type = 8,
        bodyColorResId = ColorRes.body_color_for_dark,
        colorMode = 1,
        shareBgColor = ColorRes.sky_bg_share_color,
        des = "blue",
    )
}

fun createGrayBackgroundInfo(): BackgroundInfo {
    return BackgroundInfo(
        id = ID_GRAY_BACKGROUND,
        resId = DrawableRes.bg_item_5,
        bgResId = DrawableRes.bg_5,
        foldBgResId = DrawableRes.bg_fold_5,
        type = 9,
        bodyColorResId = ColorRes.body_color_for_light,
        shareBgColor = ColorRes.shadow_bg_share_color,
        des = "gray",
    )
}

fun createPaperBackgroundInfo(): BackgroundInfo {
    return BackgroundInfo(
        id = ID_PAPER_BACKGROUND,
        resId = DrawableRes.bg_item_6,
        bgResId = DrawableRes.bg_6,
        foldBgResId = DrawableRes.bg_fold_6,
        type = 5,
        bodyColorResId = ColorRes.body_color_for_light,
        shareBgColor = ColorRes.paper_bg_share_color,
        des = "paper",
    )
}

fun createLeafBackgroundInfo(): BackgroundInfo {
    return BackgroundInfo(
        id = ID_LEAF_BACKGROUND,
        resId = DrawableRes.bg_item_7,
        bgResId = DrawableRes.bg_7,
        foldBgResId = DrawableRes.bg_fold_7,
        type = 6,
        bodyColorResId = ColorRes.body_color_for_light,
        shareBgColor = ColorRes.leaf_bg_share_color,
        des = "leaf",
    )
}

fun createHouseBackgroundInfo(): BackgroundInfo {
    return BackgroundInfo(
        id = ID_HOUSE_BACKGROUND,
        resId = DrawableRes.bg_item_8,
        bgResId = DrawableRes.bg_8,
        foldBgResId = DrawableRes.bg_fold_8,
        type = 7,
        bodyColorResId = ColorRes.body_color_for_light,
        shareBgColor = ColorRes.draw_bg_share_color,
        des = "house",
    )
}

/**
 * The default aiBackgroundInfo keeps id -1, so equals, indexOf and contains treat it as matching
 * the none entry at index 0.
 */
fun buildBackgroundList(
    isAiBg: Boolean,
    aiBackgroundInfo: BackgroundInfo = BackgroundInfo(
        isDefault = false,
        type = 4
    )
): MutableList<BackgroundInfo?> {
    // The element type allows null, but every element added here is non-null.
    val tempDataList = mutableListOf<BackgroundInfo?>()
    // add none
    tempDataList.add(createNoneBackgroundInfo())
    // With isAiBg true the AI entry takes index 1 and the presets shift by one. For example, paper
    // moves from index 1 to 2 and the list grows from 9 to 10 items.
    if (isAiBg) {
        tempDataList.add(aiBackgroundInfo)
    }
    // add paper
    tempDataList.add(createPaperBackgroundInfo())
    // add grid
    tempDataList.add(createGridBackgroundInfo())
    // add dot
    tempDataList.add(createDotBackgroundInfo())
    // add leaf
    tempDataList.add(createLeafBackgroundInfo())
    // add house
    tempDataList.add(createHouseBackgroundInfo())
    //add black
    tempDataList.add(createBlackBackgroundInfo())
    // add sky
    tempDataList.add(createBlueBackgroundInfo())
    // add gray
    tempDataList.add(createGrayBackgroundInfo())
    return tempDataList
}

/**
 * Any id outside the constants, such as 0, falls back to a fresh none background instead of
 * failing.
 */
fun getBackgroundInfoById(id: Int): BackgroundInfo {
    when (id) {
        ID_NONE -> {
            return createNoneBackgroundInfo()
        }

        ID_DOT_BACKGROUND -> {
            return createDotBackgroundInfo()
        }

        ID_GRID_BACKGROUND -> {
            return createGridBackgroundInfo()
        }

        ID_BLACK_BACKGROUND -> {
            return createBlackBackgroundInfo()
        }

        ID_BLUE_BACKGROUND -> {
            return createBlueBackgroundInfo()
        }

        ID_GRAY_BACKGROUND -> {
            return createGrayBackgroundInfo()
        }

        ID_PAPER_BACKGROUND -> {
            return createPaperBackgroundInfo()
        }

        ID_LEAF_BACKGROUND -> {
            return createLeafBackgroundInfo()
        }

        ID_HOUSE_BACKGROUND -> {
            return createHouseBackgroundInfo()
        }

        else -> {
            return createNoneBackgroundInfo()
        }
    }
}

/**
 * Null yields -1 (ID_NONE), and a string that toInt rejects yields 0; getBackgroundInfoById maps
 * both to the none background. For example, "-100003" gives the dot id and "abc" gives 0.
 */
fun parseIntSafely(value: String?): Int {
    return try {
        value?.toInt() ?: -1
    } catch (e: Exception) {
        0
    }
}
