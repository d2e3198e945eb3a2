/*
 * Turns a summary JSON file, found through the media store, into a stored note, and wraps several
 * note repository calls so callers get results synchronously. In an import, queryFileUri finds the
 * media store entry for the path and readFromUri reads its text. The referenced recording is
 * copied by copyRecordFile, then jsonToNoteBean and fillNoteContent build the NoteBean, which is
 * inserted before a notification is shown. summaryEmpty is object-wide state that fillNoteContent
 * writes and importSummary reads afterwards, so that order matters. The public wrappers block the
 * calling thread with runBlocking while the repository work runs on the IO dispatcher.
 */
package com.transsion.notebook.utils

import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import app.di.RepositoryComponent
import dagger.hilt.android.EntryPointAccessors
import com.onegravity.rteditor.utils.Helper
import com.transsion.notebook.application.LazyInitializer
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.beans.note.NoteContentEntry
import com.transsion.notebook.beans.note.RecEntry
import com.transsion.notebook.beans.note.TextEntry
import com.transsion.notebook.beans.span.InlineStyleEntity
import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.repository.NoteRepository
import com.transsion.notebook.widget.controller.TextFormatType
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

object SummaryApiServiceUtil {
    private const val TAG = "SummaryApiServiceUtil"

    /**
     * Resolved once, when this object is first touched, through the Hilt entry point on the
     * application context, so that context must already exist by then.
     */
    private var repository: NoteRepository =
        EntryPointAccessors.fromApplication(NotePadApplication.getContext(), RepositoryComponent::class.java)
            .noteRepository

    /**
     * Holds only the value for the most recently built note; importSummary reads it right after
     * jsonToNoteBean to choose the notification.
     */
    private var summaryEmpty = false //summary是否为空

    /**
     * copy record file to record folder
     *
     */
    private fun copyRecordFile(sourceFilePath: String, recordsFolderPath: String): String {
        // Stays empty unless the copy completes, so any early return or caught exception gives ""
        // and callers treat "" as failure.
        var destinationPath = ""
        Log.d(TAG, "sourceFilePath: $sourceFilePath")
        try {
            val sourceFile = File(sourceFilePath)
            val destinationFolder = File(recordsFolderPath)

            if (!sourceFile.exists()) {
                Log.d(TAG, "record file not exist")
                return ""
            }

            // Recordings that resolve into this app's own private data directory are refused, the
            // same as a missing file.
            if (isInsideAppDataDir(sourceFile)) {
                Log.d(TAG, "record file not accepted")
                return ""
            }

            // The mkdirs result is not checked; if the folder still cannot be created, Files.copy
            // throws and the catch below leaves the result empty.
            if (!destinationFolder.exists()) {
                destinationFolder.mkdirs()
            }

            // The copy keeps the source file name, so two recordings with the same name from
            // different folders end up at the same destination.
            val destinationFile = File(destinationFolder, sourceFile.name)
            Log.d(TAG, "destinationFile: ${destinationFile.absolutePath}")
            // 如果目标文件已存在，则覆盖
            Files.copy(
                sourceFile.toPath(),
                destinationFile.toPath(),
                StandardCopyOption.REPLACE_EXISTING
            )
            destinationPath = destinationFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return destinationPath
    }

    /** Whether the given file resolves to a location inside this app's private data directory. */
    private fun isInsideAppDataDir(file: File): Boolean {
        // With no data directory reported, nothing counts as inside it.
        val dataDirPath = NotePadApplication.getContext().applicationInfo.dataDir ?: return false
        // Canonical paths resolve symlinks and ".." segments before comparing, so
        // "/x/../data/data/app/f" is judged by where it really points.
        val dataDir = File(dataDirPath).canonicalPath
        val filePath = file.canonicalPath
        // Appending the separator stops a sibling such as "/data/data/app2/f" from matching the
        // prefix "/data/data/app".
        return filePath == dataDir || filePath.startsWith(dataDir + File.separator)
    }

    /** Builds the note content from the summary and the passage and populates the NoteBean fields. */
    private fun fillNoteContent(
        noteBean: NoteBean,
        content: String,
        filePath: String,
        passage: String,
        cutOffStatus: String,
        from: String,
    ) {
        val noteContentEntry = NoteContentEntry()

        val isRtl = Helper.isRTL(NotePadApplication.getContext())
        Log.d(TAG, "isRtl: $isRtl")
        // Body text follows the device layout direction: right-aligned for RTL locales,
        // left-aligned otherwise.
        val alignStyleType = if (isRtl) {
            TextFormatType.TYPE_ALIGN_RIGHT
        } else {
            TextFormatType.TYPE_ALIGN_LEFT
        }
        // One list instance, holding alignment plus normal style with zero ranges, is shared by
        // every body entry in the note.
        val initialList = mutableListOf(
            InlineStyleEntity(alignStyleType, 0, 0, 0)
        )
        initialList.add(InlineStyleEntity(TextFormatType.TYPE_NORMAL, 0, 0, 0))
        Log.d(TAG, "summary is empty: ${content.isEmpty()}")
        summaryEmpty = content.isEmpty()
        // Counts the characters placed in the note so far; the passage later gets only what
        // remains of a 30000-character budget.
        var currentLength: Int
        val summaryPlainText = StringBuilder()
        if (content.isNotEmpty()) {
            val summaryTitleEntry = TextEntry()
            val summaryTitleStr =
                NotePadApplication.getContext().getString(com.onegravity.rteditor.R.string.smart_summary)
            summaryPlainText.append(summaryTitleStr)
            summaryTitleEntry.text = summaryTitleStr
            val summaryTitleList = mutableListOf<InlineStyleEntity>()
            summaryTitleList.add(
                InlineStyleEntity(alignStyleType, 0, 0, 0)
            )
            summaryTitleList.add(
                InlineStyleEntity(
                    TextFormatType.TYPE_BOLD, 0, summaryTitleStr.length, 0
                )
            )
            summaryTitleList.add(
                InlineStyleEntity(
                    TextFormatType.TYPE_TEXT_SIZE,
                    0,
                    summaryTitleStr.length,
                    com.onegravity.rteditor.R.dimen.title_h4
                )
            )
            summaryTitleEntry.styleEntity = summaryTitleList
            currentLength = summaryTitleStr.length
            noteContentEntry.contentList.add(summaryTitleEntry)


            // For sources other than "smartpanel" and "dialer" the summary is plain text. For
            // those two it is a JSON array of objects with "text" and "isTodo", and a missing key
            // makes getString or getBoolean throw out of importSummary.
            if ((from != "smartpanel") && (from != "dialer")) {
                val summaryEntry = TextEntry()

                summaryPlainText.append(content)
                summaryEntry.text = content

                currentLength += summaryEntry.text.length
                summaryEntry.styleEntity = initialList
                noteContentEntry.contentList.add(summaryEntry)
            } else {
                val summaryArray = JSONArray(content)
                var todoCount = 0
                for (i in 0 until summaryArray.length()) {
                    val summaryObject = summaryArray.getJSONObject(i)
                    val text = summaryObject.getString("text")
                    if (text.isEmpty()) continue
                    val isTodo = summaryObject.getBoolean("isTodo")
                    if (isTodo) {
                        todoCount++
                        val summaryEntry = TextEntry()
                        summaryEntry.text = text
                        summaryPlainText.append(text)
                        summaryEntry.styleEntity = initialList
                        summaryEntry.todo = true
                        currentLength += text.length
                        noteContentEntry.contentList.add(summaryEntry)
                        noteBean.setToDoListInsertFlag(1)
                    } else {
                        val summaryEntry = TextEntry()
                        summaryPlainText.append(text)
                        summaryEntry.text = text

                        currentLength += summaryEntry.text.length

                        summaryEntry.styleEntity = initialList
                        noteContentEntry.contentList.add(summaryEntry)
                    }
                }
                // Reports the summary length without its title. Example: a 4-character title and
                // items "ab" and "cde" give currentLength 9, so 5 is reported.
                LazyInitializer.instance.analytics.trackNoteSumCount(
                    currentLength - summaryTitleStr.length,
                    from
                )
                if (todoCount > 0) {
                    LazyInitializer.instance.analytics.trackNoteSumTodoNumbers(
                        todoCount,
                        from
                    )
                }
            }
            Log.d(TAG, "after add summary: $currentLength")
            //如果summary超长提示截断显示
            Log.d(TAG, "cutOffStatus: $cutOffStatus")
            // The status arrives as a string and only the exact text "true" adds the hint.
            if (cutOffStatus == "true") {
                val cutOffHint = StringBuilder()
                val summaryEntry = TextEntry()
                cutOffHint.append(
                    NotePadApplication.getContext().getString(
                        com.onegravity.rteditor.R.string.summary_cutoff_hint
                    )
                )
                // The hint counts toward the budget but is left out of summaryPlainText, so it
                // never reaches the search text.
                currentLength += cutOffHint.length
                Log.d(TAG, "after add cutoff: $currentLength")
                val cutOffHintStr = cutOffHint.toString()
                summaryEntry.text = cutOffHintStr
                summaryEntry.styleEntity = initialList
                noteContentEntry.contentList.add(summaryEntry)
            }

        } else {
            // With no summary there is no title entry and the whole budget goes to the title of
            // the passage section and the passage itself.
            LazyInitializer.instance.analytics.trackNotesSumNull(from)
            currentLength = 0
        }
        //add recording file
        val recordEntity = RecEntry(filePath)
        recordEntity.filePath = recordEntity.absFilePath

        noteContentEntry.contentList.add(recordEntity)

        val passageTitleEntry = TextEntry()
        val passageHeadStr =
            NotePadApplication.getContext().getString(com.onegravity.rteditor.R.string.original_passage)
        passageTitleEntry.text = passageHeadStr

        val passageTitleList = mutableListOf<InlineStyleEntity>()
        passageTitleList.add(InlineStyleEntity(alignStyleType, 0, 0, 0))
        passageTitleList.add(
            InlineStyleEntity(
                TextFormatType.TYPE_BOLD, 0, passageHeadStr.length, 0
            )
        )
        passageTitleList.add(
            InlineStyleEntity(
                TextFormatType.TYPE_TEXT_SIZE,
                0,
                passageHeadStr.length,
                com.onegravity.rteditor.R.dimen.title_h4
            )
        )
        passageTitleEntry.styleEntity = passageTitleList
        currentLength += passageHeadStr.length
        noteContentEntry.contentList.add(passageTitleEntry)
        Log.d(TAG, "after add passage head: $currentLength")

        val passageEntry = TextEntry()
        val passageStr = StringBuilder()
        // Example: with currentLength 120 and a 40000-character passage, remainLength is 29880 and
        // only the first 29880 characters are kept. If currentLength reaches 30000 or more,
        // remainLength is 0 or less and the passage is left empty.
        val remainLength = 30000 - currentLength
        Log.d(TAG, "remainLength: $remainLength")
        // Reports the length the note would have had without cutting the passage.
        LazyInitializer.instance.analytics.trackNoteSumCount2(
            currentLength + passage.length,
            from
        )
        if (remainLength >= passage.length) {
            passageStr.append(passage)
        } else if (remainLength > 0) {
            passageStr.append(passage, 0, remainLength)
        }
        passageEntry.text = passageStr.toString()
        Log.d(TAG, "passage length: ${passageEntry.text.length}")
        passageEntry.styleEntity = initialList
        noteContentEntry.contentList.add(passageEntry)

        noteBean.setContentFromEntry(noteContentEntry)
        noteBean.recordInsertFlag = 1
        //拼接summary 和 passage 最为搜索想
        val fullContent = "$summaryPlainText$passageHeadStr$passageStr"
        noteBean.contentSearch = noteBean.title + "\n" + fullContent
    }

    /** Looks up the media store uri of the file at the given path. */
    private fun queryFileUri(path: String, resolver: ContentResolver?): Uri? {
        // Looks for a row in the external files collection whose DATA column equals the path
        // exactly.
        val projection = arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA)
        val selection = "${MediaStore.Files.FileColumns.DATA} = ?"
        val selectionArgs = arrayOf(path)
        val cursor = resolver?.query(
            MediaStore.Files.getContentUri("external"),
            projection,
            selection,
            selectionArgs,
            null
        )
        // The id is null when the resolver is null, the query returns no cursor, or no row
        // matches; only the first matching row is used.
        val id = cursor?.let {
            if (it.moveToNext()) {
                val columnIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                it.getLong(columnIndex)
            } else null
        }
        cursor?.close()
        return id?.let {
            ContentUris.withAppendedId(
                MediaStore
                    .Files.getContentUri("external"), it
            )
        }
    }

    /** Reads the whole text behind the given uri, or returns an empty string. */
    private fun readFromUri(fileUri: Uri?, resolver: ContentResolver?): String {
        // Lines are appended without their line breaks, which is enough for JSON but drops
        // newlines inside the text.
        var json = ""
        if (fileUri == null) {
            return ""
        }
        // A null resolver gives an empty string, just like a null uri; importSummary treats both
        // as nothing to import.
        if (resolver != null) {
            // An exception from opening the stream is not caught here and reaches the caller.
            val inputStream = resolver.openInputStream(fileUri)
            val reader = BufferedReader(InputStreamReader(inputStream))
            val sb = StringBuilder()
            reader.use {
                var line = it.readLine()
                while (line != null) {
                    sb.append(line)
                    line = it.readLine()
                }
            }
            json = sb.toString()
        }
        return json
    }

    /**
     * Converts a JSONObject from a summary into a NoteBean.
     */
    private fun jsonToNoteBean(
        jsonObject: JSONObject,
        group: Long,
        filePath: String,
        from: String
    ): NoteBean {
        val noteBean = NoteBean()
        // Notes from "smartpanel" get a "smartpanel_" prefix on the given uuid, keeping them apart
        // from notes built from the same raw uuid by other sources.
        if (from == "smartpanel") {
            noteBean.uuid = "smartpanel_" + jsonObject.getString("uuid")
        } else {
            noteBean.uuid = jsonObject.getString("uuid")
        }
        Log.d(TAG, "jsonToNoteBean uuid: ${noteBean.uuid}")
        val title = jsonObject.getString("title")
        // Titles are capped at 200 characters; a 250-character title keeps its first 200.
        val truncatedTitle = title.substring(0, title.length.coerceAtMost(200))
        noteBean.title = truncatedTitle
        noteBean.recordId = jsonObject.getString("audioId")
        noteBean.groupID = group
        noteBean.setToDoListInsertFlag(0)
        val content = jsonObject.getString("summary")
        val passage = jsonObject.getString("asr")
        val cutOffStatus = jsonObject.getString("cutOffStatus")
        // The title must already be set here, since fillNoteContent prefixes it to the search
        // text.
        fillNoteContent(noteBean, content, filePath, passage, cutOffStatus, from)
        // other values set as default
        noteBean.setToDoListRemaining(0)
        noteBean.remindSet = 0
        noteBean.remindTime = 0L
        noteBean.bgId = "-1"
        noteBean.encryptState = 0
        noteBean.setNeedRemindFlag(0)
        // The modify time is stamped after the content is built, at the moment the bean is
        // finished.
        noteBean.modifyTime = System.currentTimeMillis()
        return noteBean
    }

    fun getSummaryById(num: Int): String {
        // Blocks the caller until the repository returns the string that insertDemoNotes produces
        // for num.
        val detailJsonString: String = runBlocking {
            withContext(Dispatchers.IO) {
                repository.insertDemoNotes(num)
            }
        }
        return detailJsonString
    }

    fun getCallSummaryByPhoneNumbers(phoneNumber: List<String>, from: String): String? {
        // Stays null unless the repository returns a value; it is assigned inside the blocking
        // call and read after it.
        var recordJsonList: String? = null
        runBlocking {
            withContext(Dispatchers.IO) {
                recordJsonList = repository.searchSummaries(phoneNumber, from)
            }
        }
        Log.d(TAG, "getCallSummaryListByPhoneNumber: $recordJsonList, from: $from")
        return recordJsonList
    }

    /**
     * Blocks until the repository has handled the whole list; its result is only logged.
     */
    fun deleteSummaryById(list: List<Int>) {
        runBlocking {
            withContext(Dispatchers.IO) {
                repository.deleteNotes(list).apply {
                    Log.d(TAG, "deleteSummaryById: $this")
                }
            }
        }
    }

    fun getSummaryBundle(uuid: String?, recordId: String): Bundle? {
        // Blocks until the repository returns the bundle for this uuid and recordId, which may be
        // null.
        val summaryBundle: Bundle? = runBlocking {
            withContext(Dispatchers.IO) {
                repository.checkNoteExists(uuid, recordId)
            }
        }
        return summaryBundle
    }

    fun isSummaryPresent(id: Int): Boolean {
        // Blocks the caller until the repository answers for this id.
        val isPresent = runBlocking {
            withContext(Dispatchers.IO) {
                repository.isNoteExists(id)
            }
        }
        return isPresent
    }

    fun renameSummary(id: Int, newTitle: String) {
        // Blocks while the new title is passed to updateNoteStatus for this id.
        runBlocking {
            withContext(Dispatchers.IO) {
                repository.updateNoteStatus(id, newTitle)
            }
        }
    }

    /**
     * Returns the inserted note id, or -1 when nothing could be read, the recording could not be
     * copied, or the repository gave -1.
     */
    fun importSummary(path: String): Int {
        // The source of the summary is read from the JSON key named "from".
        val from = "from"
        val context = NotePadApplication.getContext()
        val resolver = context.contentResolver
        val fileUri = queryFileUri(path, resolver)
        Log.d(TAG, "uri: $fileUri")
        val json = readFromUri(fileUri, resolver)
        // A missing media store entry, a null resolver and an empty file all end here before any
        // repository work.
        if (json.isEmpty()) {
            Log.d(TAG, "json is empty")
            return -1
        }
        var summaryId = -1
        // Malformed JSON or a missing key below throws; nothing in this method catches it.
        val jsonObject = JSONObject(json)
        Log.d(TAG, "json: $jsonObject")
        // get summary from
        val summaryFrom = jsonObject.getString(from)
        Log.d(TAG, "summary from: $summaryFrom")
        val recordFilePath = jsonObject.getString("recordPath")
        // Recordings are copied into the app's external "Picture/" directory, and the note points
        // at the copy, not at the original.
        val filePath = NoteUtils.getExternalDirPath(context, "Picture/")
        //copy record file
        val destPath = copyRecordFile(recordFilePath, filePath)
        // A failed copy returns before any repository call, and the media store entry is kept.
        if (destPath.isEmpty()) {
            return -1
        }
        runBlocking {
            withContext(Dispatchers.IO) {
                val folderId = repository.getSummaryFolderId(summaryFrom)
                Log.d(TAG, "folder: $folderId")
                // -1 means there is no folder for this source, so the note goes into group 0.
                if (folderId == -1L) {
                    val noteBean =
                        jsonToNoteBean(jsonObject, 0L, destPath, summaryFrom)
                    // For "recorder" summaries, markNoteDeleted is called with the recordId before
                    // the new note is inserted.
                    if (summaryFrom == "recorder") {
                        repository.markNoteDeleted(noteBean.recordId)
                    }
                    summaryId = repository.insertNoteIfAbsent(noteBean)
                } else {
                    val noteBean =
                        jsonToNoteBean(jsonObject, folderId, destPath, summaryFrom)
                    if (summaryFrom == "recorder") {
                        repository.markNoteDeleted(noteBean.recordId)
                    }
                    summaryId = repository.insertNoteIfAbsent(noteBean)
                }
                // summaryEmpty was set by the jsonToNoteBean call just above and chooses the
                // empty-summary form of the notification.
                if (summaryId != -1) {
                    NotificationUtils.showSummaryNotification(
                        NotePadApplication.getContext(),
                        summaryId,
                        summaryFrom == "recorder",
                        summaryEmpty,
                        summaryFrom
                    )
                }
            }
        }
        // The media store entry is removed once its summary has been imported
        if (fileUri != null) {
            // This runs after the blocking work whether or not the insert produced an id, but it
            // is skipped by the early returns above.
            resolver.delete(fileUri, null, null)
        }
        return summaryId
    }

}
