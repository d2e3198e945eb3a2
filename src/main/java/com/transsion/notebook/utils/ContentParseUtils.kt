/*
 * Converts stored note content between its string forms and NoteContentEntry objects, and derives
 * a list title and a preview image from it. Parsed entries are memoized in the shared
 * contentCache, keyed by the raw JSON string; getCachedEntry fills it, and buildNoteTitle,
 * getThumbnailInfo and migrateOldContent read through it. parseNoteContent instead reads a
 * brace-delimited segment format and skips picture and recording segments whose files are missing.
 * Serialization goes through the Gson instance from NoteContentEntry, and getWrappedJson reads
 * back the string that wrapAsJsonObject stores.
 */
@file:JvmName("ContentParseUtils")

package com.transsion.notebook.utils

import android.content.Context
import android.text.TextUtils
import app.creation.RecycleItem
import res.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.transsion.notebook.beans.note.NoteContentEntry
import com.transsion.notebook.beans.note.PicEntry
import com.transsion.notebook.beans.note.RecEntry
import com.transsion.notebook.beans.note.SheetEntry
import com.transsion.notebook.beans.note.TextEntry
import com.transsion.notebook.beans.note.ThumbnailEntry
import com.transsion.notebook.beans.span.InlineStyleEntity
import com.transsion.notebook.note.MainNoteHelper
import com.transsion.notebook.widget.sheetview.SheetContent
import com.transsion.tpen.data.bean.CanvasBean
import java.io.File
import org.json.JSONObject

/** 记录内容缓存 */
val contentCache: MutableMap<String, NoteContentEntry?> = LinkedHashMap()

/**
 * 判断分段结果中是否存在非空的第三段。
 */
fun hasNonEmptyThirdPart(parts: List<String>): Boolean = parts.size >= 3 && parts[2].isNotEmpty()

/**
 * 读取由 [wrapAsJsonObject] 包装的 key 字段。
 */
fun JsonObject.getWrappedJson(): String = get("key").asString

/**
 * 构建笔记标题。
 * 若内容中存在非空正文则使用正文摘要，否则根据条目状态返回预设标题。
 * @param item 笔记条目
 * @param context Android 上下文，用于获取字符串资源
 * @return [Pair]，first 为标题文本，second 为是否为预设标题
 */
fun buildNoteTitle(
    item: RecycleItem,
    context: Context,
    layout: Int
): Pair<String, Boolean> {
    // When contentEntry is null, thumbnail must be non-null, because the !! throws otherwise; its
    // string is parsed through the cache.
    val contentList = if (item.contentEntry == null) {
        item.thumbnail!!.getCachedEntry()?.contentList
    } else {
        item.contentEntry?.contentList
    }
    if (contentList != null) {
        for (baseContent in contentList) {
            // Only type 0 (text) and type 23 (sheet) can yield a body title; every other type is
            // skipped.
            when (baseContent.contentType) {
                // 文本
                0 -> {
                    val (text, todo) = baseContent as TextEntry
                    if (TextUtils.isEmpty(text)) continue
                    // 去除换行符，并去除首尾的空白及控制字符
                    val pureContent =
                        text.replace("\n", "", false).trim { it <= ' ' }
                    if (!TextUtils.isEmpty(pureContent) && !MainNoteHelper.isBidiMarkOnly(text) && !todo) {
                        return Pair(item.extractText, false)
                    }
                }

                // 表格
                23 -> {
                    // The first component of SheetEntry is its JSON, which is deserialized again
                    // on every call.
                    val (text) = baseContent as SheetEntry
                    val sheet: SheetContent = Gson().fromJson(
                        text, object : TypeToken<SheetContent>() {}.type
                    )
                    if (!sheet.isEmpty) {
                        return Pair(item.extractText, false)
                    }
                }
            }
        }
    }

    // This is reached only when no text or sheet qualified. Any two of hasAttachment, isPinned and
    // isArchived give no_title; for example, attachment plus pinned gives no_title. A single flag
    // picks its own preset, and isVisible counts only when none of the three is set.
    return when {
        item.hasAttachment() && item.isPinned || item.hasAttachment() && item.isArchived || item.isPinned && item.isArchived
            -> Pair(
            context.getString(R.string.no_title),
            true
        )

        item.hasAttachment() -> Pair(context.getString(R.string.default_title_of_pic), true)
        item.isPinned -> Pair(context.getString(R.string.default_title_of_rec), true)
        item.isArchived -> Pair(context.getString(R.string.check_list), true)
        item.isVisible -> Pair(context.getString(R.string.text_table), true)
        else -> Pair("", false)
    }
}


/**
 * Returns an image path and time text for the preview, or a pair of empty strings when there is no
 * thumbnail or no usable entry.
 */
fun getThumbnailInfo(item: RecycleItem): Pair<String, String> {
    var pathAndTimeText = Pair("", "")
    val thumbDataCache = item.thumbnail
    if (thumbDataCache != null) {
        val contentList =
            if (item.contentEntry == null) {
                thumbDataCache.getCachedEntry()?.contentList
            } else {
                item.contentEntry?.contentList
            }
        // Takes the first type-21 entry; the safe cast yields null if that entry is not a
        // ThumbnailEntry.
        val thumbNailContent: ThumbnailEntry? =
            contentList?.find { it.contentType == 21 } as? ThumbnailEntry
        pathAndTimeText =
            thumbNailContent?.let {
                it.absFilePath to it.lastThumbTime
            } ?: Pair("", "")
        // Falls back whenever the chosen path does not name an existing file.
        if (!File(pathAndTimeText.first).exists()) {
            // fallback to the first picContent if thumbnailContent is missing.
            val picContent: PicEntry? = contentList?.find { it.contentType == 12 } as? PicEntry
            // The time text becomes the picture's lastModified milliseconds as a string. If there
            // is no type-12 entry, the earlier pair is kept unchanged.
            pathAndTimeText = picContent?.let {
                it.absFilePath to File(it.absFilePath).lastModified().toString()
            } ?: pathAndTimeText
        }
    }
    return pathAndTimeText
}

/**
 * 解析笔记内容字符串为 [NoteContentEntry]。
 * 空字符串或长度不足时直接返回空 entry。
 * @return 解析后的 [NoteContentEntry]（永不返回 null）
 */
fun String.parseNoteContent(): NoteContentEntry {
    var newTypeContent = NoteContentEntry.makeEmptyNoteEntry()
    if (!TextUtils.isEmpty(this) && this.length >= 4) {
        // Drops two wrapper characters at each end, then splits on "}{". For example,
        // "[{text:hi}{pic:/a.png}]" gives the segments "text:hi" and "pic:/a.png".
        val content = this.substring(2, this.length - 2)
        val segments = content.split("\\}\\{".toRegex()).dropLastWhile { it.isEmpty() }

        for (s in segments) {
            val parts: List<String> =
                s.split((if (content.contains("text_span")) ":|]" else ":").toRegex())
                    .dropWhile { it.isEmpty() }
            // parts[1] is read unchecked, so every segment must contain a separator.
            val type = parts[0]
            val value = parts[1]

            if (type.contains("text") || type.contains("todo")) {
                val textSpanEntity =
                    SpanUtils.parseSpanList(s) as MutableList<InlineStyleEntity>
                val newTextEntry = TextEntry()
                newTextEntry.text = value.unescapeContent()
                newTextEntry.todo = type.contains("todo")
                if (parts.size >= 3) newTextEntry.check = TextUtils.equals("1", parts[2])
                newTextEntry.styleEntity = textSpanEntity
                newTypeContent.contentList.add(newTextEntry)
            } else if (type.contains("pic")) {
                val newPicEntry: PicEntry?
                if (!File(value).exists()) continue
                else newPicEntry = PicEntry(value)

                // Canvas data is parsed from the whole segment and copied into a new CanvasBean,
                // or merged into an existing one.
                CanvasUtils.parseCanvasBean(s)?.let {
                    if (newPicEntry.canvasEntry == null) {
                        var canvasBean = CanvasBean()
                        canvasBean.set(it)
                        newPicEntry.canvasEntry = canvasBean
                    } else {
                        newPicEntry.canvasEntry?.set(it)
                    }
                }

                newTypeContent.contentList.add(newPicEntry)
            } else if (type.contains("rec")) {
                val newRecEntry: RecEntry?
                if (!File(value).exists()) continue
                else newRecEntry = RecEntry(value)

                newRecEntry.filePath = newRecEntry.absFilePath
                newTypeContent.contentList.add(newRecEntry)
            } else if (type.contains("thumbnail")) {
                val newThumbnailEntry = ThumbnailEntry(value)
                // lastThumbTime is set only when the third piece is present and non-empty.
                if (hasNonEmptyThirdPart(parts)) newThumbnailEntry.lastThumbTime = parts[2]
                newTypeContent.contentList.add(newThumbnailEntry)
            }
        }
    }

    return newTypeContent
}

/**
 * 兼容形态内容迁移至新格式：逐条比对文本并补充 styleEntity 字段。
 * @param oldContent 旧版 JSON 字符串
 * @return 迁移后的 [NoteContentEntry]，无法迁移时返回 null
 */
fun migrateOldContent(oldContent: String): NoteContentEntry? {
    var newContent: NoteContentEntry? = null
    // Empty input, or input that already holds an inlineType value starting with TYPE_, yields
    // null.
    if (TextUtils.isEmpty(oldContent)
        || oldContent.contains("\"inlineType\":\"TYPE_")
    ) {
        return newContent
    }
    val contentEntry = NoteContentEntry.makeEmptyNoteEntry()
    // Parses through the cache and returns null on failure; the entries returned are the cached
    // objects themselves.
    val oldEntryList =
        oldContent.getCachedEntry()?.contentList ?: return newContent
    // The same string is read again with org.json to get each element's raw styleEntity string.
    val jsonObject = JSONObject(oldContent)
    val oldContentList = jsonObject.getJSONArray("contentList")
    // Walks by index. Non-text entries, and entries past the raw array, are copied as they are. A
    // text entry is kept only when its text equals the raw text, so a mismatched entry is left out
    // of the result.
    oldEntryList.forEachIndexed { index, baseContent ->
        if (baseContent.contentType != 0 || oldContentList.length() <= index) {
            contentEntry.contentList.add(baseContent)
            return@forEachIndexed
        }
        val oldTextContent =
            JSONObject(oldContentList.getString(index))
        val newTextContent = baseContent as TextEntry
        if (newTextContent.text == oldTextContent.getString("text")) {
            val textSpanEntity =
                SpanUtils.parseInlineStyles(oldTextContent.getString("styleEntity"))
                    as MutableList<InlineStyleEntity>
            // This mutates the cached TextEntry, so the styles also change in contentCache.
            newTextContent.styleEntity = textSpanEntity
            contentEntry.contentList.add(newTextContent)
        }
    }
    return contentEntry
}

/**
 * 按转义表批量还原字符串中的转义序列。
 * @return 转义还原后的字符串
 */
fun String.unescapeContent(): String {
    var result = this
    // Replacements run in table order, and each works on the previous result, so the order of the
    // entries affects the output. specialChars must be at least as long as htmlEntities.
    for (i in HtmlEscapes.htmlEntities.indices) {
        result = result.replace(
            HtmlEscapes.htmlEntities[i],
            HtmlEscapes.specialChars[i],
            false
        )
    }
    return result
}


/**
 * 将任意对象序列化为 JSON 字符串。
 * @param obj 待序列化对象，可为 null
 * @return JSON 字符串
 */
fun toJsonString(obj: Any?): String = NoteContentEntry.getGson().toJson(obj)

/**
 * 将对象包装为 JsonObject，字段名固定为 key。
 * @return 包含 key 字段的 JsonObject
 */
fun Any.wrapAsJsonObject(): JsonObject = JsonObject().apply {
    // The value is the receiver's JSON stored as a string property, and getWrappedJson returns it
    // still as a string.
    addProperty("key", toJsonString(this@wrapAsJsonObject))
}

/**
 * 从内存缓存中获取笔记内容，若无缓存则解析并写入缓存。
 * @param this@getCachedEntry 笔记内容 JSON 字符串
 * @return 解析后的 [NoteContentEntry]；失败返回 null
 */
fun String.getCachedEntry(): NoteContentEntry? {
    // Kotlin's getOrPut treats a stored null as absent, so a string that fails to parse is parsed
    // again on every call.
    return contentCache.getOrPut(this) {
        try {
            // 直接尝试解析
            NoteContentEntry.getGson().fromJson<NoteContentEntry>(this, object : TypeToken<NoteContentEntry>() {}.type)
        } catch (e: Exception) {
            null
        }
    }
}

/**
 * 将 [NoteContentEntry] 序列化为 JSON 字符串，用于拷贝与存储。
 * @param this@entryToJson 待序列化对象
 * @return JSON 字符串
 */
fun NoteContentEntry.entryToJson(): String {
    return toJsonString(this)
}
