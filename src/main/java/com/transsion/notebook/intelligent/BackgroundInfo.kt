/*
 * Models one selectable note background as a mutable set of resource ids, paths and style values
 * whose identity is its id alone. Instances come from the defaulted constructor. equals, hashCode
 * and toString work together so that collections treat two instances with the same id as the same
 * background, whatever their other fields hold.
 */
package com.transsion.notebook.intelligent

import app.res3.ColorRes as OsColorRes
import resources.ColorRes
import app.resources2.DrawableRes
import java.util.Objects

/**
 * Holds background information for display and customization.
 * Two backgrounds are equal when their ids are equal.
 */
class BackgroundInfo {
    var id: Int
    var isDefault: Boolean
    var resId: Int
    var bgResId: Int
    /**
     * Unlike the other fields this one is read-only, so the folded-screen drawable can only be set
     * through the constructor.
     */
    val foldBgResId: Int
    var localPath: String?
    var url: String?
    var padding: Int
    var type: Int
    var bodyColorResId: Int
    var colorMode: Int
    var shareBgColor: Int
    var des: String

    @JvmOverloads constructor(
        id: Int = -1,
        isDefault: Boolean = true,
        resId: Int = DrawableRes.none_bg_item,
        bgResId: Int = DrawableRes.bg_0,
        foldBgResId: Int = DrawableRes.bg_0,
        localPath: String? = null,
        url: String? = null,
        padding: Int = 0,
        type: Int = 0,
        bodyColorResId: Int = OsColorRes.os_text_primary_color,
        colorMode: Int = 0,
        shareBgColor: Int = app.resources2.ColorRes.share_bitmap_bg,
        des: String = ""
    ) {
        this.id = id
        this.isDefault = isDefault
        this.resId = resId
        this.bgResId = bgResId
        this.foldBgResId = foldBgResId
        this.localPath = localPath
        this.url = url
        this.padding = padding
        this.type = type
        this.bodyColorResId = bodyColorResId
        this.colorMode = colorMode
        this.shareBgColor = shareBgColor
        this.des = des
    }

    /**
     * Compares based on background ID.
     *
     * @param other Object to compare with
     * @return true if backgrounds are considered equal
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals a plain BackgroundInfo,
        // even when the ids match.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as BackgroundInfo
        return this.id == that.id
    }

    override fun hashCode(): Int {
        // Hashes only id, so it stays consistent with equals.
        return Objects.hash(this.id)
    }

    override fun toString(): String {
        return "BackgroundInfo(id=$id, isDefault=$isDefault, resId=$resId, bgResId=$bgResId, foldBgResId=$foldBgResId, localPath=$localPath, url=$url, padding=$padding, type=$type, bodyColorResId=$bodyColorResId, colorMode=$colorMode, shareBgColor=$shareBgColor, des=$des)"
    }
}
