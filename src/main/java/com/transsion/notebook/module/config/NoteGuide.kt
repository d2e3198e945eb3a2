/*
 * Builds the built-in guide note from localized string resources and decides whether a stored note
 * is that guide note. generateContent fills a NoteBean with a text block, an optional picture, a
 * second styled text block, two checked to-do items and an optional thumbnail. It copies the one
 * bundled asset image to disk for both the picture and the thumbnail, and on first use it saves
 * both file paths in preferences so later generations reuse them. The method also writes
 * contentSearch with the title, the opening text and the last to-do text, which is exactly what
 * isGuideNote checks when the guideNote flag is unset.
 */
package com.transsion.notebook.module.config

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Configuration
import android.view.View
import com.google.gson.reflect.TypeToken
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.beans.note.BaseContentEntry
import com.transsion.notebook.beans.note.NoteContentEntry
import com.transsion.notebook.beans.note.PicEntry
import com.transsion.notebook.beans.note.TextEntry
import com.transsion.notebook.beans.note.ThumbnailEntry
import com.transsion.notebook.beans.span.InlineStyleEntity
import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.utils.ContentCodec
import com.transsion.notebook.utils.toJsonString
import app.log.LogUtils2
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.PreferenceUtils
import com.transsion.notebook.utils.appendStyledText
import com.transsion.notebook.widget.controller.TextFormatType
import com.transsion.tpen.data.bean.CanvasBean
import media.player.AppConstants
import feature.flags.FeatureFlags
import notes.CanvasPaths
import app.resources2.StringRes
import java.io.File
import java.util.Locale

object NoteGuide {

    /**
     * Each collection is built on first access and holds one string in every locale the assets
     * list, so a guide note created under another language is still recognized.
     */
    private val titleValues: Collection<String> by lazy { loadTitleValues() }
    private val content1Values: Collection<String> by lazy { loadContent1Values() }
    private val content53Values: Collection<String> by lazy { loadContent53Values() }

    private fun matchesAny(input: String, values: Collection<String>): Boolean {
        // Escaping makes dots or brackets inside a translation match literally; the alternation
        // succeeds if any one translation occurs anywhere in the input.
        val patternString = values.joinToString("|") { Regex.escape(it) }
        return Regex(patternString).containsMatchIn(input)
    }

    private fun getTextAlign(context: Context): TextFormatType {
        return if (isRtl(context))
            TextFormatType.TYPE_ALIGN_RIGHT
        else
            TextFormatType.TYPE_ALIGN_LEFT
    }

    /**
     * The result is keyed by locale tag and read through a context configured for that tag; a
     * locale that throws is logged and left out, so the map can hold fewer entries than there are
     * locales.
     */
    private fun getLocalizedStrings(context: Context, resId: Int): Map<String, String> {
        val map = mutableMapOf<String, String>()
        val languages = context.resources.assets.getLocales()
        for (lang in languages) {
            try {
                val config = Configuration(context.resources.configuration)
                val locale = Locale.forLanguageTag(lang)
                config.setLocale(locale)
                val localizedContext = context.createConfigurationContext(config)
                val text = localizedContext.getString(resId)
                map[lang] = text
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return map
    }

    private fun loadContent1Values(): Collection<String> {
        return getLocalizedStrings(
            NotePadApplication.getApplication(),
            StringRes.note_guide_content1
        ).values
    }

    private fun loadContent53Values(): Collection<String> {
        return getLocalizedStrings(
            NotePadApplication.getApplication(),
            StringRes.note_guide_content53
        ).values
    }

    private fun loadTitleValues(): Collection<String> {
        return getLocalizedStrings(
            NotePadApplication.getApplication(),
            StringRes.note_guide_title
        ).values
    }

    private fun isRtl(context: Context): Boolean {
        return context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * The asset is always opened, but it is written only when no file exists at path, so repeated
     * calls keep the first copy; the absolute path is returned in both cases.
     */
    private fun copyGuidePicture(context: Context, path: String): String {
        val am = context.assets
        val imageName = "guide/note_guide_pic.png"
        am.open(imageName, AssetManager.ACCESS_STREAMING).use { source ->
            val file = File(path)
            if (!file.exists()) {
                file.parentFile?.mkdirs()
                file.createNewFile()
                file.outputStream().use { output ->
                    source.copyTo(output)
                    output.flush()
                }
            }
            return file.absolutePath
        }
    }

    /**
     * A set guideNote flag decides at once; otherwise the note counts as a guide only when all
     * three text checks pass.
     */
    fun isGuideNote(noteBean: NoteBean): Boolean {
        if (noteBean.guideNote == 1) {
            return true
        }
        // Title (1), opening text (2) and closing text (4) must all match.
        var match = 0
        if (!noteBean.title.isNullOrEmpty()) {
            noteBean.title?.also {
                // The current-locale title only needs to occur within the title, whereas the other
                // locales' titles must equal it exactly, because Collection.contains compares
                // whole strings.
                if (it.contains(
                        NotePadApplication.getApplication().getString(StringRes.note_guide_title)
                    ) || titleValues.contains(noteBean.title)
                ) {
                    match += 1
                }
            }
        }
        if (!noteBean.contentSearch.isNullOrEmpty()) {
            noteBean.contentSearch?.also {
                if (it.contains(
                        NotePadApplication.getApplication().getString(StringRes.note_guide_content1)
                    ) || matchesAny(noteBean.contentSearch, content1Values)
                ) {
                    match += 2
                }
            }
        }
        if (!noteBean.contentSearch.isNullOrEmpty()) {
            noteBean.contentSearch?.also {
                if (it.contains(
                        NotePadApplication.getApplication().getString(StringRes.note_guide_content53)
                    ) || matchesAny(noteBean.contentSearch, content53Values)
                ) {
                    match += 4
                }
            }
        }
        // Example: a matching title and opening text but no closing to-do text gives 1 + 2 = 3, so
        // the result is false.
        return match == 7
    }

    fun regenerateContent(noteBean: NoteBean, context: Context) {
        generateContent(noteBean, context)
    }

    fun generateContent(noteBean: NoteBean, context: Context, disPicName: Boolean = false) {
        var pathMap: MutableMap<String, String>? = null
        var value =
            PreferenceUtils.getString2("note_guide_pic_path", "")
        // A missing or unreadable stored value leaves pathMap null, and the next step replaces it
        // with an empty map.
        pathMap = try {
            NoteContentEntry.getGson().fromJson(
                value,
                object : TypeToken<Map<String, String>>() {}.type
            )
        } catch (_: Exception) {
            null
        }
        if (pathMap == null) {
            pathMap = mutableMapOf()
        }

        // These fresh paths apply only to the first generation; the paths saved under "pic" and
        // "thumb" replace them afterwards.
        var guidePicName = NoteUtils.buildUniqueFileName("note_guide_pic.png")
        var guidePicPath = File(
            NoteUtils.getExternalDirPath(
                NotePadApplication.getApplication(),
                "Picture/"
            ), guidePicName
        ).absolutePath
        var thumbnailPath =
            NoteUtils.getExternalDirPath(context, "Thumbnail") + AppConstants.PATH_SEPARATOR + System.currentTimeMillis() + ".png"
        if (pathMap.isNotEmpty()) {
            pathMap["pic"]?.let {
                guidePicPath = it
            }
            pathMap["thumb"]?.let {
                thumbnailPath = it
            }
        }
        val resource = context.resources
        noteBean.title = resource.getString(StringRes.note_guide_title)
        noteBean.guideNote = 1
        val contentEntry = NoteContentEntry()
        var subContent: BaseContentEntry? = null
        var subContentEntry = TextEntry()
        var textBuilder = StringBuilder()
        var textStyleList = mutableListOf<InlineStyleEntity>()
        // The first text block is the opening line, a blank line, an underlined heading with its
        // description and, when canvas is supported, a second underlined heading with its
        // description.
        textBuilder.append(resource.getString(StringRes.note_guide_content1)).append("\n")
            .append("\n")
            .apply {
                val key = StringRes.note_guide_content2
                val value = resource.getString(key)
                this.appendStyledText(value, textStyleList, hasUnderline = true).append("\n")
                    .append(resource.getString(StringRes.note_guide_content21))
                    .append("\n")
            }
        if (FeatureFlags.canvasSupported) {
            textBuilder.append("\n")
                .apply {
                    val key = StringRes.note_guide_content3
                    val value = resource.getString(key)
                    this.appendStyledText(value, textStyleList, hasUnderline = true).append("\n")
                        .append(resource.getString(StringRes.note_guide_content31))
                }
        }
        // Every text entry here ends its style list with an alignment entry (right for RTL
        // layouts, left otherwise) followed by a normal-format entry.
        textStyleList.add(
            InlineStyleEntity(
                getTextAlign(context),
                0,
                0,
                0,
                0
            )
        )
        textStyleList.add(
            InlineStyleEntity(TextFormatType.TYPE_NORMAL, 0, 0, 0, 0)
        )

        subContentEntry.text = textBuilder.toString()
        subContentEntry.styleEntity = textStyleList
        contentEntry.contentList.add(subContentEntry)
        if (FeatureFlags.canvasSupported) {
            // The picture entry and pictureInsertFlag exist only with canvas support; the image is
            // copied before the entry refers to guidePicPath.
            copyGuidePicture(context, guidePicPath)
            val canvasBean = CanvasBean().apply {
                version = 1
                paintDir = CanvasPaths.notePath(noteBean)
            }
            subContent = PicEntry(
                guidePicPath,
                canvasBean
            )
            contentEntry.contentList.add(subContent)
            noteBean.pictureInsertFlag = 1
        }
        // Keeps the first block's text because textBuilder is reassigned next and guideText needs
        // both blocks.
        val firstTextBuilder = textBuilder
        subContentEntry = TextEntry()
        textBuilder = StringBuilder()
        textStyleList = mutableListOf()
        value = resource.getString(StringRes.note_guide_content4)
        // The second block is an underlined heading, the sample bold, italic and underline words
        // separated by " ,", a blank line, then another underlined heading and its description.
        textBuilder.appendStyledText(value, textStyleList, hasUnderline = true).append("\n")
            .apply {
                val key = StringRes.note_bold
                value = resource.getString(key)
                this.appendStyledText(value, textStyleList).append(" ,")
                value = resource.getString(StringRes.note_italic)
                this.appendStyledText(value, textStyleList, hasBold = false, hasItalic = true).append(" ,")
                value = resource.getString(StringRes.note_underline)
                this.appendStyledText(value, textStyleList, hasBold = false, hasUnderline = true).append(
                    "\n"
                ).append("\n")
                value = resource.getString(StringRes.note_guide_content5)
                this.appendStyledText(value, textStyleList, hasUnderline = true).append("\n")
                    .append(resource.getString(StringRes.note_guide_content51))
            }
        textStyleList.add(
            InlineStyleEntity(
                getTextAlign(context),
                0,
                0,
                0,
                0
            )
        )
        textStyleList.add(
            InlineStyleEntity(TextFormatType.TYPE_NORMAL, 0, 0, 0, 0)
        )
        subContentEntry.text = textBuilder.toString()
        subContentEntry.styleEntity = textStyleList
        contentEntry.contentList.add(subContentEntry)

        subContent = ThumbnailEntry(thumbnailPath)
        textStyleList = mutableListOf()
        textStyleList.add(
            InlineStyleEntity(
                getTextAlign(context),
                0,
                0,
                0,
                0
            )
        )
        textStyleList.add(
            InlineStyleEntity(TextFormatType.TYPE_NORMAL, 0, 0, 0, 0)
        )
        // Both to-do entries start checked and share one style-list instance, so changing that
        // list affects both.
        subContentEntry = TextEntry(todo = true, check = true)
        subContentEntry.text = resource.getString(StringRes.note_guide_content52)
        subContentEntry.styleEntity = textStyleList
        val subOtherContentEntry = TextEntry(todo = true, check = true)
        subOtherContentEntry.text = resource.getString(StringRes.note_guide_content53)
        subOtherContentEntry.styleEntity = textStyleList
        contentEntry.contentList.add(subContentEntry)
        contentEntry.contentList.add(subOtherContentEntry)

        // The thumbnail gets the same bundled image and, like the picture, is added only with
        // canvas support, always as the last entry.
        if (FeatureFlags.canvasSupported) {
            copyGuidePicture(context, thumbnailPath)
            subContent.length = 0
            contentEntry.contentList.add(subContent)
        }
        noteBean.setContentFromEntry(contentEntry)
        noteBean.contentHTML = ContentCodec.toHtml(noteBean.content)
        // This text is what isGuideNote later scans, so a generated note carries the opening text
        // and the final to-do text that it requires.
        val guideText =
            firstTextBuilder.toString() + textBuilder.toString() + " " + subContentEntry.text + " " + subOtherContentEntry.text
        noteBean.contentSearch =
            noteBean.title + "\n" + guideText
        // The subtitle is the first line of the guide text, with newlines removed and leading and
        // trailing control characters and spaces trimmed.
        value =
            NoteUtils.firstLine(guideText).replace("\n", "").trim { it <= ' ' }
        noteBean.subTitle = value
        // Paths are stored only when none were loaded, so the first generation fixes the file
        // locations for every later call.
        if (pathMap.isEmpty()) {
            pathMap["pic"] = guidePicPath
            pathMap["thumb"] = thumbnailPath
            PreferenceUtils.putString2(
                "note_guide_pic_path",
                toJsonString(pathMap)
            )
        }
        // Matches the two to-do entries added above.
        noteBean.toDoListCnt = 2
        LogUtils2.debug("NOTE_GUIDE", "generateContent ${guidePicPath} ")
    }
}
