/*
 * Carries out note operations exposed as app functions: searching, creating, fetching by uuid and
 * opening a note. findNotes and getNotes both load every note from the NoteRepository and filter
 * in memory. They skip notes whose status is 1 or that are encrypted, and turn the rest into Note
 * objects whose content joins the text entries. Each successful operation reports its elapsed
 * milliseconds to LazyInitializer.instance.analytics. Failures throw AppFunctionException with
 * code 1001 or 1502 before that report. The repository is resolved through a Hilt entry point when
 * the object is initialized, so the application instance must already exist.
 */
package com.transsion.notebook.appfun

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.google.android.appfunctions.AppFunctionException
import com.google.android.appfunctions.schema.common.v1.notes.CreateNoteParams
import com.google.android.appfunctions.schema.common.v1.notes.FindNotesParams
import com.google.android.appfunctions.schema.common.v1.notes.Note
import com.onegravity.rteditor.utils.Helper
import com.transsion.deskclock.Flags
import com.transsion.notebook.application.LazyInitializer
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.beans.note.BaseContentEntry
import com.transsion.notebook.beans.note.NoteContentEntry
import com.transsion.notebook.beans.note.TextEntry
import com.transsion.notebook.beans.span.InlineStyleEntity
import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.repository.NoteRepository
import com.transsion.notebook.widget.controller.TextFormatType
import app.di.RepositoryComponent
import dagger.hilt.android.EntryPointAccessors
import java.util.UUID

object NoteAppFunctions {
    private const val TAG = "NoteFunctionsUtil"

    /**
     * Any Throwable while reading the flag is logged, and the result stays false.
     */
    fun isGeminiEnabled(): Boolean {
        var enable = false
        try {
            enable = Flags.tranGeminiEnable()
            Log.i(TAG, "checkTrunkFlag: enable=$enable")
        } catch (e: Throwable) {
            Log.e(TAG, "checkTrunkFlag: exception: $e")
        }
        return enable
    }

    suspend fun findNotes(params: FindNotesParams): List<Note?> {
        val startTime = System.currentTimeMillis()
        // A null query becomes the empty string, which is contained in every contentSearch, so
        // every visible note matches.
        val seached = params.query ?: ""
        val resultList: MutableList<Note?> = ArrayList<Note?>()
        val noteList = repository.getAllNotes()
        var count = 0
        for (bean in noteList) {
            // The match ignores case, so a query of "MILK" matches a contentSearch containing
            // "milk".
            val match = bean.contentSearch.contains(seached, true)
            if (match && bean.status != 1
                && !bean.isEncrypted()
            ) {
                // Each text entry's text is followed by a newline, and entries of other types are
                // dropped. For example, entries "a" and "b" give "a\nb\n".
                val contentTmp = StringBuilder()
                val noteContentEntry: NoteContentEntry? = bean.contentEntry
                if (noteContentEntry != null && noteContentEntry.contentList != null) {
                    for (baseContentEntry: BaseContentEntry in noteContentEntry.contentList) {
                        if (baseContentEntry is TextEntry) {
                            contentTmp.append(baseContentEntry.text + "\n")
                        }
                    }
                }
                val note = Note(
                    null,
                    bean.getUUID(),
                    bean.getTitle(),
                    contentTmp.toString(),
                    emptyList()
                )
                Log.d(
                    TAG,
                    ("findNote: " + (count++) + "---"
                            + "note: id: " + note.id + ", title: " + note.title
                            + ", content: " + note.content + ", attachments: " + note.attachments)
                )
                resultList.add(note)
            }
        }
        val endTime = System.currentTimeMillis()
        // The time covers loading and filtering all notes, not only the ones returned.
        LazyInitializer.instance.analytics.trackNoteGeminiOperateTime("find", endTime - startTime)
        Log.d(
            TAG,
            ("after findNote: list size: " + resultList.size + ", maxCount: "
                    + params.maxCount
                    + ", return list: "
                    + resultList.take(params.maxCount).size)
        )
        // Keeps the first params.maxCount matches in repository order. take throws on a negative count.
        return resultList.take(params.maxCount)
    }

    @Throws(AppFunctionException::class)
    suspend fun createNote(params: CreateNoteParams): Note {
        val startTime = System.currentTimeMillis()
        // Fails with 1001 only when both are empty. A null params.content counts as empty.
        if (params.title.isEmpty()
            && params.content.isNullOrEmpty()
        ) {
            throw AppFunctionException(
                1001,
                "title and content can not all be empty"
            )
        }

        // The body is stored as one TextEntry carrying two zero-length style entities. One is an
        // alignment that follows the device layout direction (right for RTL, left otherwise); the
        // other is TYPE_NORMAL.
        val contentEntry = NoteContentEntry()
        //-- add for RTL
        val isRtl: Boolean = Helper.isRTL(NotePadApplication.getInstance())
        Log.d(TAG, "isRtl: $isRtl")
        val alignType =
            if (isRtl) TextFormatType.TYPE_ALIGN_RIGHT else TextFormatType.TYPE_ALIGN_LEFT

        val entities: MutableList<InlineStyleEntity> = ArrayList<InlineStyleEntity>()
        entities.add(InlineStyleEntity(alignType, 0, 0, 0))
        entities.add(InlineStyleEntity(TextFormatType.TYPE_NORMAL, 0, 0, 0))
        val textContentEntry: TextEntry = TextEntry()
        textContentEntry.text = params.content ?: ""
        textContentEntry.styleEntity = entities
        contentEntry.contentList.add(textContentEntry)

        val noteBean: NoteBean = NoteBean()
        // A caller-supplied externalId becomes the note's uuid; otherwise a random UUID is used. A
        // duplicate uuid is caught by insertNoteIfAbsent below.
        var uuid: String? = params.externalId
        if (uuid == null) {
            uuid = UUID.randomUUID().toString()
        }

        var subTitle = ""
        val content = params.content
        // With an empty params.title, the first line of params.content becomes the subtitle. For
        // example, "Buy milk\nEggs" gives "Buy milk".
        if (params.title.isEmpty() && content != null) {
            val lines: List<String> = content.lines()
            val line1 = lines.firstOrNull()
            if (line1 != null) {
                subTitle = line1
            }
        }
        noteBean.setUUID(uuid)
        noteBean.setTitle(params.title)
        noteBean.setSubTitle(subTitle)
        noteBean.setModifyTime(System.currentTimeMillis())
        // The search text is the body followed by params.title with no separator. findNotes matches
        // against this value.
        noteBean.setContentSearch(textContentEntry.text + params.title)
        noteBean.setContentFromEntry(contentEntry)
        val newNoteId = repository.insertNoteIfAbsent(noteBean)
        Log.d(TAG, "createNote: after insert note id: " + newNoteId)
        // A result of -1 from insertNoteIfAbsent maps to code 1502, which covers both an existing
        // uuid and a failed insert.
        if (newNoteId == -1) {
            throw AppFunctionException(
                1502,
                "uuid has existed or insert note fail"
            )
        }
        // The returned Note echoes the request's title, content and attachments with the uuid that
        // was used, not values read back from the repository.
        val note = Note(null, uuid, params.title, params.content, params.attachments)
        val endTime = System.currentTimeMillis()
        LazyInitializer.instance.analytics.trackNoteGeminiOperateTime("create", endTime - startTime)
        Log.d(
            TAG,
            ("createNote return note: id: " + newNoteId + ", title: " + note.title
                    + ", content: " + note.content + ", attachments: " + note.attachments)
        )

        return note
    }

    /**
     * Results follow repository order, not the order of uuids. A uuid given twice still yields one
     * note, and unknown, status-1 or encrypted notes are left out without an error.
     */
    suspend fun getNotes(uuids: List<String?>): MutableList<Note?> {
        val startTime = System.currentTimeMillis()
        val resultList: MutableList<Note?> = ArrayList<Note?>()
        val noteList = repository.getAllNotes()
        var count = 0
        for (bean in noteList) {
            if (uuids.contains(bean.getUUID()) && bean.status != 1
                && !bean.isEncrypted()
            ) {
                val note = Note(
                    null,
                    bean.getUUID(),
                    bean.getTitle(),
                    this.extractText(bean.contentEntry),
                    emptyList()
                )
                resultList.add(note)
                Log.d(
                    TAG,
                    ("getNotes: " + (count++) + "---"
                            + "note: id: " + note.id + ", title: " + note.title
                            + ", content: " + note.content + ", attachments: " + note.attachments)
                )
            }
        }
        val endTime = System.currentTimeMillis()
        LazyInitializer.instance.analytics.trackNoteGeminiOperateTime("get", endTime - startTime)

        Log.d(TAG, "after getNotes: list size: " + resultList.size)
        return resultList
    }

    /**
     * Uses the same joining as findNotes: each TextEntry's text plus a newline. A null entry or
     * null list gives an empty string.
     */
    private fun extractText(entry: NoteContentEntry?): String {
        val sb = StringBuilder()
        if (entry != null && entry.contentList != null) {
            for (base: BaseContentEntry in entry.contentList) {
                if (base is TextEntry) {
                    sb.append(base.text + "\n")
                }
            }
        }
        return sb.toString()
    }


    @Throws(AppFunctionException::class)
    suspend fun showNote(context: Context?, uuid: String): PendingIntent {
        val startTime = System.currentTimeMillis()
        // Unlike findNotes and getNotes, this lookup checks neither status nor encryption. A
        // missing note gives realId -1, which leads to code 1001.
        val noteBean: NoteBean? = repository.getNoteByUuid(uuid)
        val realId = if (noteBean != null) noteBean.id else -1
        Log.d(TAG, "showNote: uuid: " + uuid + ", realId: " + realId)
        if (realId == -1) {
            throw AppFunctionException(
                1001,
                "uuid: " + uuid + " is not exist"
            )
        } else {
            val endTime = System.currentTimeMillis()
            LazyInitializer.instance.analytics.trackNoteGeminiOperateTime("show", endTime - startTime)

            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("note://com.transsion.notebook/routerpage?from=ella&&operate=open_specific&note_id=$realId")
            )
            // NEW_TASK lets the activity start from outside an activity context, and CLEAR_TASK
            // clears any existing task for it before launch.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // Request code 0 is shared by every call, but the intents differ in their data URI,
            // which carries the note id, so each note gets its own PendingIntent. FLAG_IMMUTABLE
            // keeps the holder of the PendingIntent from filling in the intent.
            return PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        }
    }

    /**
     * Resolved through the RepositoryComponent Hilt entry point on the application instance when
     * the object is initialized, before any of its methods run.
     */
    private var repository: NoteRepository =
        EntryPointAccessors.fromApplication(
            NotePadApplication.getInstance(),
            RepositoryComponent::class.java
        ).noteRepository
}
