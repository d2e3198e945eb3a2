/*
 * Imports one note from a JSON file that is located through MediaStore by its path. importNote
 * finds the file's content URI, reads the text and parses it. It then copies the referenced image
 * into the app's external "Picture/" directory, builds a NoteBean from the JSON, stores it through
 * the shared repository and deletes the source file. All repository work runs on the IO dispatcher
 * inside runBlocking, so the calling thread waits until the result is back. The repository is
 * looked up once and reused by both public methods.
 */
package com.transsion.notebook.utils

import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import com.onegravity.rteditor.utils.Helper
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.beans.note.NoteContentEntry
import com.transsion.notebook.beans.note.PicEntry
import com.transsion.notebook.beans.note.TextEntry
import com.transsion.notebook.beans.span.InlineStyleEntity
import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.repository.NoteRepository
import com.transsion.notebook.widget.controller.TextFormatType
import app.di.RepositoryComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import dagger.hilt.android.EntryPointAccessors
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.ArrayList
import java.util.UUID
import kotlin.math.min

object NoteJsonImporter {
    private const val TAG = "NotesApiServiceUtil"
    /**
     * Imported body text is cut to this many characters; for example, a 45000-character body keeps
     * its first 30000.
     */
    private const val MAX_IMPORT_CONTENT_LEN = 30000

    /**
     * Resolved once, on first use of this object, through the Hilt entry point of the application
     * instance, so the application must already exist by then.
     */
    private var repository: NoteRepository =
        EntryPointAccessors.fromApplication(NotePadApplication.getInstance(), RepositoryComponent::class.java)
            .noteRepository

    /**
     * Returns the absolute path of the copy, or "" when the source is missing or any step throws;
     * an empty result means the note gets no picture entry.
     */
    private fun copyImageFile(sourceFilePath: String, destPath: String): String {
        Log.d(TAG, "sourceFilePath: $sourceFilePath")
        try {
            val sourceFile = File(sourceFilePath)
            val destDir = File(destPath)
            if (!sourceFile.exists()) {
                Log.d(TAG, "image file not exist")
                return ""
            }
            if (!destDir.exists()) destDir.mkdirs()
            // A random UUID gives each copy a distinct name while keeping the source extension,
            // for example "img_<uuid>.jpg".
            val dateFormatted = UUID.randomUUID()
            val suffix: String = sourceFile.extension
            val destinationFilePath = "img_" + dateFormatted + "." + suffix
            val destinationFile: File = File(destDir, destinationFilePath)
            Log.d(TAG, "destinationFile: " + destinationFile.absolutePath)
            val sourcePath = sourceFile.toPath()
            val destinationPath = destinationFile.toPath()
            // Overwrites any file that already has the generated name instead of failing.
            Files.copy(sourcePath, destinationPath, StandardCopyOption.REPLACE_EXISTING)
            return destinationFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Builds the note body in a fixed order: the text entry first when there is text, then the
     * picture entry when a copied image path exists.
     */
    private fun fillNoteContent(
        bean: NoteBean,
        importContent: String,
        path: String,
        from: String
    ) {
        val noteBeanContentEntry = NoteContentEntry()
        if (importContent.isNotEmpty()) {
            val isRtl = Helper.isRTL(NotePadApplication.getInstance())
            Log.d(TAG, "isRtl: $isRtl")
            var type = TextFormatType.TYPE_ALIGN_LEFT
            // Paragraph alignment follows the app's layout direction: right-aligned for RTL,
            // left-aligned otherwise.
            if (isRtl) {
                type = TextFormatType.TYPE_ALIGN_RIGHT
            }
            val styleEntityList = ArrayList<InlineStyleEntity>()
            // Two style entries with zero offsets and values set the alignment and plain
            // formatting for the text.
            styleEntityList.add(InlineStyleEntity(type, 0, 0, 0))
            styleEntityList.add(InlineStyleEntity(TextFormatType.TYPE_NORMAL, 0, 0, 0))
            val textEntry = TextEntry()
            textEntry.text =
                importContent.substring(0, min(importContent.length, MAX_IMPORT_CONTENT_LEN))
            textEntry.styleEntity = styleEntityList
            noteBeanContentEntry.contentList.add(textEntry)
        }
        if (path.isNotEmpty()) {
            val imageEntry = PicEntry(path)
            imageEntry.filePath = imageEntry.absFilePath
            noteBeanContentEntry.contentList.add(imageEntry)
            // Marks the note as containing a picture, set only when an image entry was added.
            bean.setPictureInsertFlag(1)
        }
        bean.setContentFromEntry(noteBeanContentEntry)
        // The search text joins the title and the full imported content with a newline, so it is
        // not limited by the 30000-character cut.
        bean.contentSearch = bean.title + "\n" + importContent
    }

    /**
     * Queries the external files collection for a row whose data path equals the given path. The
     * first row's _ID becomes the URI; the result is null when the resolver is null or no row
     * matches.
     */
    private fun findFileUri(path: String, resolver: ContentResolver?): Uri? {
        val projection = arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA)
        val selection: String = MediaStore.Files.FileColumns.DATA + " = ?"
        val selectionArgs = arrayOf<String?>(path)
        var fileId: Long? = null
        resolver?.query(
            MediaStore.Files.getContentUri("external"),
            projection,
            selection,
            selectionArgs,
            null
        ).apply {
            if (this != null && this.moveToNext()) {
                fileId =
                    this.getLong(this.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
            }
        }.apply { this?.close() }
        return fileId?.let {
            ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), it)
        }
    }

    /**
     * Joins the lines with no separator, so line breaks are dropped: "a\nb" reads as "ab". A null
     * URI or resolver gives "".
     */
    private fun readText(uri: Uri?, resolver: ContentResolver?): String {
        if (uri == null) return ""
        if (resolver == null) return ""
        val inputStream: java.io.InputStream? = resolver.openInputStream(uri)
        val bufferedReader = BufferedReader(InputStreamReader(inputStream))
        val stringBuilder = StringBuilder()
        bufferedReader.use {
            var line: String? = bufferedReader.readLine()
            while (line != null) {
                stringBuilder.append(line)
                line = bufferedReader.readLine()
            }
        }
        return stringBuilder.toString()
    }

    private fun jsonToNoteBean(noteObject: JSONObject, imagePath: String, from: String): NoteBean {
        val bean = NoteBean()
        Log.d(TAG, "jsonToNoteBean uuid: " + bean.uuid)
        // getString throws JSONException when "title" or "content" is missing; the title is then
        // cut to 200 characters.
        val importTitle = noteObject.getString("title")
        val title = importTitle.substring(0, min(importTitle.length, 200))
        bean.setTitle(title)
        bean.setGroupID(0)
        bean.setToDoListInsertFlag(0)
        val importContent = noteObject.getString("content")
        fillNoteContent(bean, importContent, imagePath, from)
        bean.setToDoListRemaining(0)
        bean.setRemindSet(0)
        bean.setRemindTime(0)

        bean.setBgId("-1")
        bean.setEncryptState(0)
        bean.setNeedRemindFlag(0)
        // The modify time is the moment the bean is built, in epoch milliseconds.
        val modifyTime = System.currentTimeMillis()
        bean.setModifyTime(modifyTime)
        return bean
    }

    /**
     * Blocks the caller until the repository returns the note info for this task ID.
     */
    fun loadNoteBundle(taskId: Int): Bundle {
        return runBlocking {
            withContext(Dispatchers.IO) {
                repository.getNoteInfo(taskId)
            }
        }
    }

    /**
     * Returns -1 when no readable text is found; otherwise returns the value from
     * insertNoteIfAbsent. A missing "from" or "imagePath" key makes getString throw before
     * anything is inserted.
     */
    fun importNote(filePath: String): Int {
        val context = NotePadApplication.getInstance()
        val resolver: ContentResolver? = context.contentResolver
        val uri = findFileUri(filePath, resolver)
        Log.d(TAG, "uri: $uri")
        val noteString = readText(uri, resolver)
        if (noteString.isEmpty()) {
            Log.d(TAG, "json is empty")
            return -1
        }
        val noteObject = JSONObject(noteString)
        Log.d(TAG, "json: $noteObject")
        val from = noteObject.getString("from")
        Log.d(TAG, "generate from: $from")
        val taskImagePath = noteObject.getString("imagePath")
        val path = NoteUtils.getExternalDirPath(context, "Picture/")
        // The internal path is "" when the image cannot be copied, and the note is then built
        // without a picture.
        val internalPath = copyImageFile(taskImagePath, path)
        var taskId = -1
        // The bean is built and inserted on the IO dispatcher while this thread waits, so taskId
        // is set before it is returned.
        runBlocking {
            withContext(Dispatchers.IO) {
                val taskBean = jsonToNoteBean(noteObject, internalPath, from)
                taskId = repository.insertNoteIfAbsent(taskBean)
            }
        }
        // The source file is removed once its content has been imported
        if (uri != null) {
            // Deletion happens only after the insert step, so any exception thrown earlier leaves
            // the source file in place.
            resolver?.delete(uri, null, null)
        }
        return taskId
    }
}
