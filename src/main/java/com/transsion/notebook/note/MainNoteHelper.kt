package com.transsion.notebook.note

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.transsion.notebook.beans.note.NoteContentEntry
import com.transsion.notebook.beans.note.SheetEntry
import com.transsion.notebook.beans.note.TextEntry
import com.transsion.notebook.utils.getCachedEntry
import com.transsion.notebook.widget.controller.TextFormatType
import com.transsion.notebook.widget.sheetview.SheetContent
import app.creation.RecycleItem
import app.creation.TodoItemBean
import app.resources2.LayoutIds
import app.resources2.StringRes

object MainNoteHelper {

    /**
     * Each flag records that preview slot 1 to 4 began with a circle-style (". ") or
     * round-rect-style ("- ") list line. markListStyle sets them, resetListStyles clears them, and
     * bindNoteContent copies them onto the item.
     */
    private var hasOrderedStarted = false
    private var hasUnorderedStarted = false
    private var hasCircleStarted = false
    private var hasCircleUnorderedStarted = false
    private var hasRoundRectStarted = false
    private var hasRoundRectUnorderedStarted = false
    private var hasSortNumberFourth = false
    private var hasUnorderedFourth = false

    /**
     * Maps a prefix and slot number to one flag. ". " with slots 1 to 4 sets hasOrderedStarted,
     * hasCircleStarted, hasRoundRectStarted and hasSortNumberFourth, and "- " sets the matching
     * unordered flags. Numbered prefixes such as "3." and slots above 4 set nothing.
     */
    private fun markListStyle(listPrefix: String, lineSeq: Int) {
        if (listPrefix == ". ") {
            when (lineSeq) {
                1 -> hasOrderedStarted = true
                2 -> hasCircleStarted = true
                3 -> hasRoundRectStarted = true
                4 -> hasSortNumberFourth = true
            }
        } else if (listPrefix == "- ") {
            when (lineSeq) {
                1 -> hasUnorderedStarted = true
                2 -> hasCircleUnorderedStarted = true
                3 -> hasRoundRectUnorderedStarted = true
                4 -> hasUnorderedFourth = true
            }
        }
    }

    /**
     * The two style markers are not kept as text, because the flags carry them. A numbered prefix
     * is joined without a space, so "3." and "Buy milk" give "3.Buy milk".
     */
    private fun joinListPrefix(listPrefix: String, text: String): String {
        return if (listPrefix == ". " || listPrefix == "- ") {
            text
        } else {
            "$listPrefix$text"
        }
    }

    /**
     * viewType 0 gives the small list row, 1 gives the big list row, and any other value gives the
     * grid row.
     */
    @JvmStatic
    fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> SmallListViewHolder(LayoutInflater.from(context).inflate(LayoutIds.small_list_note_item, parent, false))
            1 -> BigListViewHolder(LayoutInflater.from(context).inflate(LayoutIds.big_list_note_item, parent, false))
            else -> GridListViewHolder(LayoutInflater.from(context).inflate(LayoutIds.grid_list_note_item, parent, false))
        }
    }

    @JvmStatic
    fun bindNoteContent(item: RecycleItem) {
        val content = item.thumbnail
        // Precondition: item.attachments must be mutable at runtime, since it is cast and cleared
        // below. If there is no cached entry or content list, the method returns before clearing
        // attachments or resetting flags, and the item keeps its earlier values.
        val entry = content.getCachedEntry() ?: return
        val contentEntries = entry.contentList ?: return

        var bindBottomAttachment = item.isArchived && item.isTitleEmpty
        (item.attachments as MutableList<TodoItemBean>).clear()
        resetListStyles()
        var contentVisible = true
        var firstMediaOverwriteTodo = true
        // total counts non-empty lines for imagePath (the first) and summary (the second).
        // textLineSeq counts non-empty lines and sheet cells for the four preview slots. Both
        // counters run across all entries of the note.
        var total = 0
        var mediaAttachments = false
        var contentImagePath = ""
        var contentSummary = ""
        var contentRemark = ""
        var contentCloudId = ""
        var contentExtractText = ""
        var contentTag = ""
        var textLineSeq = 0
        contentEntries.forEach { entry ->
            when (entry.contentType) {
                0 -> {
                    val (text, isSubmitAble, isDone) = entry as TextEntry

                    // Valid text is non-empty, is not only spaces, control characters and
                    // newlines, and is not a lone bidi mark. The emptiness check runs first, so
                    // isBidiMarkOnly never receives an empty string.
                    val strippedText = text.replace("\n", "")

                    // Validation logic for non-mark text
                    val isTextValid = !TextUtils.isEmpty(text) &&
                            !(strippedText.trim { it <= ' ' }.isEmpty()) &&
                            !isBidiMarkOnly(text)

                    if (!isSubmitAble && isTextValid) {
                        if (firstMediaOverwriteTodo) {
                            if ((item.attachments as MutableList<TodoItemBean>).isNotEmpty()) {
                                firstMediaOverwriteTodo = false
                            }
                        }

                        // Once slot 4 is filled, later text entries no longer touch the slots or
                        // the style flags.
                        if (TextUtils.isEmpty(contentCloudId)) {
                            var listPrefix = ""
                            // The last list-style span in the entry wins: a numbered span gives
                            // e.g. "2.", circle gives ". " and round-rect gives "- ".
                            entry.styleEntity.forEach { item ->
                                when (item.inlineType) {
                                    TextFormatType.TYPE_SORT_NUMBER -> {
                                        listPrefix = "${item.sortNumber}."
                                    }

                                    TextFormatType.TYPE_SORT_CIRCLE -> {
                                        listPrefix = ". "
                                    }

                                    TextFormatType.TYPE_SORT_ROUND_RECT -> {
                                        listPrefix = "- "
                                    }

                                    else -> {}
                                }
                            }
                            
                            val lines = text.trim().split("\n")
                            lines.forEach { line ->
                                val text = line.trim()
                                if (!TextUtils.isEmpty(text)) {
                                    textLineSeq++
                                }
                                when (if (TextUtils.isEmpty(text)) 0 else textLineSeq) {
                                    1 -> {
                                        if (TextUtils.isEmpty(contentExtractText)) {
                                            if (listPrefix.isNotEmpty()) {
                                                markListStyle(listPrefix, 1)
                                                contentExtractText = joinListPrefix(listPrefix, text)
                                                // Without a title, slot 1 shows the bare line even
                                                // for a numbered list. A circle or round-rect style
                                                // is still flagged.
                                                if (TextUtils.isEmpty(item.title)) {
                                                    contentExtractText = text
                                                }
                                            } else {
                                                contentExtractText = text
                                            }
                                        }
                                    }
                                    2 -> {
                                        if (listPrefix.isNotEmpty()) {
                                            markListStyle(listPrefix, 2)
                                            contentTag = joinListPrefix(listPrefix, text)
                                        } else {
                                            contentTag = text
                                        }
                                    }
                                    3 -> {
                                        if (listPrefix.isNotEmpty()) {
                                            markListStyle(listPrefix, 3)
                                            contentRemark = joinListPrefix(listPrefix, text)
                                        } else {
                                            contentRemark = text
                                        }
                                    }
                                    4 -> {
                                        if (listPrefix.isNotEmpty()) {
                                            markListStyle(listPrefix, 4)
                                            contentCloudId = joinListPrefix(listPrefix, text)
                                        } else {
                                            contentCloudId = text
                                        }
                                    }
                                }
                                // The prefix applies only to the entry's first line. Because the
                                // text was trimmed, that line is never blank.
                                listPrefix = ""
                            }
                        }
                        bindBottomAttachment = false
                        mediaAttachments = true
                    }

                    if (TextUtils.isEmpty(contentSummary) && isTextValid) {
                        val nonEmptyLines = text.trim().split("\n")
                        nonEmptyLines.forEach { line ->
                            val text = line.trim()
                            if (!TextUtils.isEmpty(text)) total++
                            when (total) {
                                1 -> {
                                    if (TextUtils.isEmpty(contentImagePath)) {
                                        contentImagePath = text
                                    }
                                }
                                2 -> {
                                    if (TextUtils.isEmpty(contentSummary)) {
                                        contentSummary = text
                                    }
                                    // This returns only from the per-line lambda, so it acts like
                                    // continue. Later lines still raise total but match no branch.
                                    return@forEach
                                }
                                else -> {}
                            }
                        }
                    }

                    if (isSubmitAble && firstMediaOverwriteTodo) {
                        (item.attachments as MutableList<TodoItemBean>).add(TodoItemBean(text, isDone))
                    }
                }
                11, 12 -> {
                    if (firstMediaOverwriteTodo) {
                        if ((item.attachments as MutableList<TodoItemBean>).isNotEmpty()) {
                            bindBottomAttachment = false
                            firstMediaOverwriteTodo = false
                            return@forEach
                        }
                    }
                    bindBottomAttachment = false
                }

                23 -> {
                    val text = (entry as SheetEntry).sheetContent
                    // Sheets are skipped once slot 4 is filled. Malformed JSON makes fromJson
                    // throw, and nothing here catches it.
                    if (text.isNullOrEmpty() || contentCloudId.isNotEmpty()) {
                        return@forEach
                    }
                    val sheetContent = Gson().fromJson<SheetContent>(
                        text,
                        object : TypeToken<SheetContent>() {}.type
                    )
                    val  sheetContents = sheetContent.sheetContentList
                    val empty: Boolean = sheetContent.isEmpty
                    // A non-empty sheet hides the content text (item.isVisible false) and counts
                    // toward isCloudSynced.
                    if(!empty){
                        contentVisible = false
                        mediaAttachments = true
                    }
                    loop@ for (inner in sheetContents) {
                        for (path2 in inner) {
                            val text = path2.replace("\n","")
                            if (text.isNotEmpty()) {
                                // Each non-empty cell, with newlines removed, advances both
                                // counters. A slot fills only if it is still empty, continue moves
                                // on to the next cell, and filling slot 4 ends the whole sheet
                                // walk. Cells past the fourth advance textLineSeq without effect.
                                if (++total == 1 && TextUtils.isEmpty(contentImagePath)) {
                                    contentImagePath = text
                                } else if (total == 2 && TextUtils.isEmpty(contentSummary)) {
                                    contentSummary = text
                                }
                                when (++textLineSeq) {
                                    1 -> {
                                        if (TextUtils.isEmpty(contentExtractText)) {
                                            contentExtractText = text
                                            continue
                                        }
                                    }
                                    2 -> {
                                        if (TextUtils.isEmpty(contentTag)) {
                                            contentTag = text
                                            continue
                                        }
                                    }
                                    3 -> {
                                        if (TextUtils.isEmpty(contentRemark)) {
                                            contentRemark = text
                                            continue
                                        }
                                    }
                                    4 -> {
                                        if (TextUtils.isEmpty(contentCloudId)) {
                                            contentCloudId = text
                                            break@loop
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Once past the early returns, every field below is overwritten, so values from an earlier
        // binding do not linger.
        item.isVisible = contentVisible

        item.isExpanded = bindBottomAttachment
        // The style flags map onto the item booleans as written. For example, a note whose first
        // line is a circle-style list line ends with isChecked true.
        item.isChecked = hasOrderedStarted
        item.isFavorite = hasUnorderedStarted
        item.isReminded = hasCircleUnorderedStarted
        item.isTop = hasCircleStarted
        item.isReadOnly = hasRoundRectStarted
        item.isSynced = hasRoundRectUnorderedStarted
        item.isStarred = hasSortNumberFourth
        item.isDraft = hasUnorderedFourth
        item.imagePath = contentImagePath
        item.summary = contentSummary
        item.remark = contentRemark
        item.cloudId = contentCloudId
        item.extractText = contentExtractText
        item.tag = contentTag
        item.isCloudSynced = mediaAttachments
    }

    /**
     * Called at the start of each bindNoteContent, so the flags describe only the current note.
     */
    private fun resetListStyles() {
        hasOrderedStarted = false
        hasUnorderedStarted = false
        hasCircleStarted = false
        hasCircleUnorderedStarted = false
        hasRoundRectStarted = false
        hasRoundRectUnorderedStarted = false
        hasSortNumberFourth = false
        hasUnorderedFourth = false
    }

    @JvmStatic
    fun bindSearchHolder(holder: BaseNoteViewHolder, item: RecycleItem, context: Context, keyword: String?) {
        holder.bindSearch(item, context, keyword)
    }

    @JvmStatic
    fun bindEncryptedHolder(holder: BaseNoteViewHolder, item: RecycleItem, context: Context) {
        holder.bindEncrypted(item, context)
    }

    fun resolveTitle(context: Context, title: String, entry: NoteContentEntry?): String {
        if (title.isNotEmpty()) {
            return title
        }

        var defaultTitleType = 0

        entry?.contentList?.forEach { attachment ->
            when (attachment.contentType) {
                0 -> {
                    val (contentText, _) = attachment as TextEntry

                    if (!TextUtils.isEmpty(contentText)) {
                        val strippedText = contentText.replace("\n", "")
                        val isValidText = !(strippedText.trim { it <= ' ' }.isEmpty()) &&
                                !isBidiMarkOnly(contentText)

                        if (isValidText) {
                            val lines = contentText.trim().split("\n")
                            lines.forEach { para ->
                                val item = para.trim()
                                if (!TextUtils.isEmpty(item)) {
                                    return item
                                }
                            }
                        }
                    }
                }
                11 -> {
                    if (defaultTitleType == 0) {
                        defaultTitleType = 11
                    }
                }
                12 -> {
                    if (defaultTitleType == 0) {
                        defaultTitleType = 12
                    }
                }
            }
        }

        // title is always empty at this point, so only defaultTitleType decides: 12 gives
        // default_title_of_pic and 11 gives default_title_of_rec.
        return if (title.isEmpty() && defaultTitleType != 0) {
            if (defaultTitleType == 12) {
                context.getString(StringRes.default_title_of_pic)
            } else {
                context.getString(StringRes.default_title_of_rec)
            }
        } else {
            context.getString(StringRes.no_title)
        }
    }

    // True when the text is a single left-to-right or right-to-left mark.
    fun isBidiMarkOnly(text: String) = text.length <= 1 && (text[0] == '\u200E' || text[0] == '\u200f')
}
