@file:JvmName("ContentParseUtils")

package com.transsion.notebook.utils

import android.content.Context
import android.text.TextUtils
import app.creation.RecycleItem
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.transsion.notebook.beans.note.NoteContentEntry
import com.transsion.notebook.beans.note.PicEntry
import com.transsion.notebook.beans.note.RecEntry
import com.transsion.notebook.beans.note.TextEntry
import com.transsion.notebook.beans.note.ThumbnailEntry
import com.transsion.tpen.data.bean.CanvasBean
import java.io.File

// Shared minimal version for the data layer until the shared part brings the full file in: the
// content parsing that NoteBean and the DAOs call. Inline styles of the oldest format are read
// by the full file.

val contentCache: MutableMap<String, NoteContentEntry?> = LinkedHashMap()

fun hasNonEmptyThirdPart(str: List<String>): Boolean = str.size >= 3 && str[2].isNotEmpty()

fun String.parseNoteContent(): NoteContentEntry {
    val newTypeContent = NoteContentEntry.makeEmptyNoteEntry()
    if (!TextUtils.isEmpty(this) && this.length >= 4) {
        val content = this.substring(2, this.length - 2)
        val temp = content.split("\\}\\{".toRegex()).dropLastWhile { it.isEmpty() }
        for (s in temp) {
            val parts: List<String> =
                s.split((if (content.contains("text_span")) ":|]" else ":").toRegex())
                    .dropWhile { it.isEmpty() }
            val type = parts[0]
            val value = parts[1]
            if (type.contains("text") || type.contains("todo")) {
                val newTextEntry = TextEntry()
                newTextEntry.text = value.unescapeContent()
                newTextEntry.todo = type.contains("todo")
                if (parts.size >= 3) newTextEntry.check = TextUtils.equals("1", parts[2])
                newTypeContent.contentList.add(newTextEntry)
            } else if (type.contains("pic")) {
                if (!File(value).exists()) continue
                val newPicEntry = PicEntry(value)
                CanvasUtils.parseCanvasBean(s)?.let {
                    val tmp = newPicEntry.canvasEntry ?: CanvasBean()
                    tmp.set(it)
                    newPicEntry.canvasEntry = tmp
                }
                newTypeContent.contentList.add(newPicEntry)
            } else if (type.contains("rec")) {
                if (!File(value).exists()) continue
                val newRecEntry = RecEntry(value)
                newTypeContent.contentList.add(newRecEntry)
            } else if (type.contains("thumbnail")) {
                val newThumbnailEntry = ThumbnailEntry(value)
                if (hasNonEmptyThirdPart(parts)) newThumbnailEntry.lastThumbTime = parts[2]
                newTypeContent.contentList.add(newThumbnailEntry)
            }
        }
    }
    return newTypeContent
}

/**
 * Content that already holds inline types, or that cannot be read, gives null (nothing to
 * migrate).
 */
fun migrateOldContent(oldContent: String): NoteContentEntry? {
    if (TextUtils.isEmpty(oldContent) || oldContent.contains("\"inlineType\":\"TYPE_")) {
        return null
    }
    return oldContent.getCachedEntry()
}

fun String.unescapeContent(): String {
    var result = this
    for (i in HtmlEscapes.htmlEntities.indices) {
        result = result.replace(HtmlEscapes.htmlEntities[i], HtmlEscapes.specialChars[i], false)
    }
    return result
}

fun toJsonString(obj: Any?): String = NoteContentEntry.getGson().toJson(obj)

/** The key field that [wrapAsJsonObject] wrapped. */
fun JsonObject.getWrappedJson(): String = get("key").asString

/** The object as JSON text under the key field. */
fun Any.wrapAsJsonObject(): JsonObject = JsonObject().apply {
    addProperty("key", toJsonString(this@wrapAsJsonObject))
}

fun String.getCachedEntry(): NoteContentEntry? {
    return contentCache.getOrPut(this) {
        try {
            NoteContentEntry.getGson().fromJson<NoteContentEntry>(this, object : TypeToken<NoteContentEntry>() {}.type)
        } catch (e: Exception) {
            null
        }
    }
}

fun NoteContentEntry.entryToJson(): String {
    return toJsonString(this)
}

/** A list row's thumbnail path, and the key that changes whenever the note is saved again. */
fun getThumbnailInfo(item: RecycleItem): Pair<String?, String> = Pair(item.thumbnail, "${item.id}_${item.modifyTime}")

/** The title of a note saved without one: its first line of text, and whether more text follows. */
fun buildNoteTitle(item: RecycleItem, context: Context, mode: Int): Pair<String, Boolean> {
    val lines = item.extractText.orEmpty().trim().lines()
    return Pair(lines.first(), lines.size > 1)
}
