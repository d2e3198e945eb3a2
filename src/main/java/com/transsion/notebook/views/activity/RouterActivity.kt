/*
 * Turns an incoming deep-link URI into a screen launch and then closes itself. onCreate accepts
 * the URI only when NoteUriChecker approves it and its text contains "routerpage". It then reads
 * the "from" and "operate" query parameters and uses operate to pick one of the private open
 * helpers. Each helper starts its target in a new task that replaces the old one and passes from
 * as "enter_from". The UUID route first checks the database on the IO dispatcher and opens the
 * notes list when the note is absent.
 */
package com.transsion.notebook.views.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.transsion.notebook.NotesList
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.edit.NoteEditActivity
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.sketchimage.SketchToImageCanvasActivity
import com.transsion.notebook.utils.NoteUriChecker
import com.transsion.notebook.utils.PreferenceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RouterActivity : AppCompatActivity() {

    // 日志标签
    companion object {
        private const val TAG = "RouterActivity"
    }

    /**
     * 跳转到AI手绘编辑页面
     * @param from 来源标识
     */
    private fun openAiSketch(from: String) {
        // The application-wide flag is set before startActivity, so it already holds true when
        // control passes to the sketch screen; nothing in this class resets it.
        NotePadApplication.isDensityCustom = true
        val intent = Intent(this, SketchToImageCanvasActivity::class.java).apply {
            // 新建任务并清空原任务栈
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("enter_from", from)
            putExtra("is_out_jump", true)
        }
        startActivity(intent)
    }

    /**
     * 跳转到笔记编辑页面
     * @param from 来源标识
     */
    private fun openNoteEditor(from: String) {
        val intent = Intent(this, NoteEditActivity::class.java).apply {
            // 新建任务并清空原任务栈
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("is_edit_note", true)
            putExtra("enter_from", from)
        }
        startActivity(intent)
    }

    /**
     * 跳转到笔记列表页面
     * @param from 来源标识
     */
    private fun openNotesList(from: String) {
        val intent = Intent(this, NotesList::class.java).apply {
            // 新建任务并清空原任务栈
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("enter_from", from)
        }
        startActivity(intent)
    }

    /**
     * 根据笔记ID跳转到笔记编辑页面
     * @param noteId 笔记ID
     * @param from 来源标识
     */
    private fun openNoteById(noteId: Int, from: String) {
        // noteId arrives unchecked from onCreate and is -1 when the URI's note_id was missing or
        // not a number.
        val intent = Intent(this, NoteEditActivity::class.java).apply {
            // 新建任务并清空原任务栈
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("is_edit_note", true)
            putExtra("enter_from", from)
            putExtra("edit_note_id", noteId)
        }
        startActivity(intent)
    }

    /**
     * 根据笔记UUID跳转到笔记编辑页面
     * @param uuid 笔记UUID
     * @param from 来源标识
     */
    private fun openNoteByUuid(uuid: String, from: String) {
        val intent = Intent(this, NoteEditActivity::class.java).apply {
            // 新建任务并清空原任务栈
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("is_edit_note", true)
            putExtra("enter_from", from)
            putExtra("edit_note_uuid", uuid)
        }
        startActivity(intent)
    }

    /**
     * 打开微件笔记编辑页面
     * @param noteId 笔记ID
     * @param from 来源标识
     */
    private fun openWidgetNote(noteId: Int, from: String) {
        // Sends the same extras as openNoteById plus is_from_desk_note_widget; onCreate calls it
        // only with a positive id.
        val intent = Intent(this, NoteEditActivity::class.java).apply {
            // 新建任务并清空原任务栈
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("is_edit_note", true)
            putExtra("enter_from", from)
            putExtra("edit_note_id", noteId)
            putExtra("is_from_desk_note_widget", true)
        }
        startActivity(intent)
    }

    /**
     * Activity创建时的入口逻辑
     * @param savedInstanceState 保存的状态信息
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 获取Intent携带的URI
        val uri: Uri? = intent.data
        Log.d(TAG, "uri: $uri")

        // 校验URI是否为合法笔记路由
        if (NoteUriChecker.isNoteUri(uri) && uri != null) {
            val uriString = uri.toString()
            // contains matches anywhere in the URI text, including path and query, not just one
            // particular segment.
            if (uriString.contains("routerpage")) {
                // 提取URI参数
                val from = uri.getQueryParameter("from") ?: ""
                val operate = uri.getQueryParameter("operate") ?: "open_empty"

                // 根据operate参数分发跳转逻辑
                when (operate) {
                    "open_empty" -> {
                        openNoteEditor(from)
                    }
                    "open_specific" -> {
                        // A missing or non-numeric note_id is passed on as -1.
                        val noteId = uri.getQueryParameter("note_id")?.toIntOrNull() ?: -1
                        openNoteById(noteId, from)
                    }
                    "open_specific_uuid" -> {
                        // A missing note_uuid becomes an empty string and is still looked up.
                        val noteUuid = uri.getQueryParameter("note_uuid") ?: ""
                        // 检查笔记是否存在，分支跳转
                        val noteDao = NoteDao(this)
                        // onCreate does not wait for this coroutine: the existence check runs on
                        // IO, and the choice between editor and list is made back on Main only
                        // after onCreate has returned and finish() has been called.
                        CoroutineScope(Dispatchers.Main).launch {
                            val exist =
                                withContext(Dispatchers.IO) { noteDao.existsUuid(noteUuid) }
                            if (exist) {
                                openNoteByUuid(noteUuid, from)
                            } else {
                                openNotesList(from)
                            }
                        }
                    }
                    "open_widget_note" -> {
                        // This id comes from the launching intent's extras, not from the URI, and
                        // is -1 when absent.
                        val noteIdFromIntent = intent.getIntExtra("edit_note_id", -1) // 保留原始Intent的笔记ID
                        // 优先取原始ID，无效则取偏好中的ID
                        val noteId = if (noteIdFromIntent > 0) {
                            noteIdFromIntent
                        } else {
                            PreferenceUtils.getInt(
                                        "appwidget_onenote_Id" +
                                                intent.getIntExtra("CURRENT_WIDGET_ID", 0), -1
                            )
                        }
                        // If neither source yields a positive id, no screen is opened.
                        if (noteId > 0) {
                            openWidgetNote(noteId, from)
                        }
                    }
                    "open_ai_sketch" -> {
                        openAiSketch(from)
                    }
                }
                finish()
            }
        }
        // Reached on every path, so a URI that fails the check or lacks routerpage starts nothing
        // and simply closes this activity.
        finish()
    }
}
