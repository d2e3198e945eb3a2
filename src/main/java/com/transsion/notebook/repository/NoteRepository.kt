package com.transsion.notebook.repository

import android.os.Bundle
import android.util.Log
import app.resources2.DrawableRes
import app.resources2.StringRes
import com.google.gson.Gson
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.intelligent.AiBgRepository
import com.transsion.notebook.module.config.NoteGuide
import com.transsion.notebook.module.database.FolderDao
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.module.database.SyncInfoDao
import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.module.database.beans.SummaryInfo
import com.transsion.notebook.note.MainNoteHelper
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.NotificationUtils
import com.transsion.notebook.utils.getSegmentBetweenUnderscores
import model.FolderBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reminder.ReminderManager
import java.util.UUID
import kotlin.random.Random

/**
 * 笔记数据仓库类
 *
 * 封装对本地数据库（NoteDao / FolderDao）的操作。
 *
 * 核心功能：
 * 1. 笔记的增删改查（含移入回收站与永久删除）
 * 2. 文件夹的创建、更新、删除与查询
 * 3. 笔记提醒闹钟注册 / 取消
 * 4. 内容摘要查询
 * 5. 笔记存在性检查（支持 UUID 与 recordId 双重匹配）
 * 6. 演示数据生成
 *
 */
@Suppress("DEPRECATION", "DEPRECATION")
class NoteRepository(
    private val noteDao: NoteDao,
    private val folderDao: FolderDao,
    private val syncInfoDao: SyncInfoDao,
    private val aiBgRepository: AiBgRepository,
    private val dataScope: CoroutineScope
) : DataObserver(NoteDao.noteUri) {

    /** 日志标签 */
    val logTag = "NoteRepository"

    /**
     * 注册或取消笔记闹钟（内部辅助方法）
     *
     * mode 为 2 时创建删除 Intent，否则创建提醒 Intent。
     * 当提醒时间在当前时间之后则注册闹钟，否则取消已有闹钟
     *
     * @param note 需要设置闹钟的笔记 Bean
     * @param mode 闹钟模式：2 为删除，其他为提醒
     */
    private fun scheduleAlarm(note: NoteBean?, mode: Int) {
        if (note != null && note.id >= 0) {
            val alarmIntent =
                if (mode == 2)
                    ReminderManager.createDeleteIntentForNote(NotePadApplication.getApplication(), note)
                else
                    ReminderManager.createReminderIntent(NotePadApplication.getApplication(), note)
            // Only a remindTime strictly in the future is scheduled. Zero, negative or past values
            // cancel the alarm instead, which is how callers clear it.
            if (note.remindTime - NoteUtils.now() > 0) {
                ReminderManager.getInstance().setAlarm(alarmIntent, note.remindTime)
            } else {
                ReminderManager.getInstance().cancelAlarm(alarmIntent)
            }
        }
    }

    /**
     * 异步处理笔记提醒逻辑（suspend 函数，在 IO 线程中运行）
     *
     * 如果笔记设置了提醒标志且未过期，则注册闹钟；
     * 如果已过提醒时间，则重置提醒标志并显示即时通知，
     * 同时将更新后的笔记持久化到数据库
     *
     * @param note 需要处理提醒的笔记 Bean
     */
    private suspend fun handleReminder(note: NoteBean?) {
        withContext(Dispatchers.IO) {
            if (note == null) return@withContext
            // Notes with status 1 (the trash state set in deleteNote) get neither an alarm nor a
            // notification. A remindTime equal to now is still scheduled rather than shown.
            if (note.needRemindFlag == 1 && note.status != 1) {
                val nowTime = System.currentTimeMillis()
                if(note.remindTime >= nowTime) {
                    val remindIntent = ReminderManager.createReminderIntent(NotePadApplication.getApplication(), note)
                    ReminderManager.getInstance().setAlarm(remindIntent, note.remindTime)
                } else {
                    Log.d(logTag,  "onReceive: it id " + note.id + " title: " +note.title + " ")
                    // The flag is cleared before saving so later passes such as handleAllReminders
                    // skip this note and the expired notification is shown only once. saveNote
                    // uses its default update path here, so handleReminder is not re-entered.
                    note.needRemindFlag = 0
                    saveNote(note)
                    NotificationUtils.showNoteReminder(NotePadApplication.getApplication(), note.id, note.title, note.subTitle)
                }
            }
        }
    }

    /**
     * 获取笔记的部分数据列表（suspend 函数）
     */
    suspend fun getPartialNotes(): List<NoteBean> = noteDao.getAllBasicNotes()

    suspend fun checkNoteExists(uuid: String?, recordId: String?): Bundle {
        val bundle = Bundle()
        // A non-empty uuid takes precedence and recordId is then ignored. The recordId scan runs
        // only for a null or empty uuid, and a null recordId matches notes whose recordId is null.
        if (!uuid.isNullOrEmpty()) {
            val note = getNoteByUuid(uuid)
            // A lookup that returns null, a different uuid, or a note in status 1 is reported as
            // absent with id -1 and uuid null.
            if (note == null || note.uuid != uuid || note.status == 1) {
                bundle.putInt("id", -1)
                bundle.putString("uuid", null)
                Log.d(logTag, "checkNoteIsExist: uuid not exist or note is deleted")
            } else {
                bundle.putInt("id", note.id)
                bundle.putString("uuid", note.uuid)
                Log.d(logTag, "search id: $note")
            }
        } else {
            val notes = getAllNotesIncludingDeleted()
            var found = false
            for (note in notes) {
                // The first live note with a matching recordId wins. Later duplicates are ignored.
                if (note.recordId == recordId && note.status != 1) {
                    bundle.putInt("id", note.id)
                    bundle.putString("uuid", note.uuid)
                    found = true
                    Log.d(logTag, "search id: $note")
                    break
                }
            }
            if (!found) {
                bundle.putInt("id", -1)
                bundle.putString("uuid", null)
                Log.d(logTag, "checkNoteIsExist: uuid not exist or note is deleted")
            }
        }
        return bundle
    }

    /**
     * 插入或更新笔记数据（suspend 函数）
     *
     * 根据 uuid 判断笔记是否已存在于数据库中：
     * - 已存在且修改时间不同，执行更新操作
     * - 已存在但修改时间相同，跳过避免重复写
     * - 不存在，执行新插入操作
     *
     * 插入或更新完成后会调用 handleReminder 处理提醒逻辑
     *
     * @param note 待插入或更新的笔记 Bean
     * @param insertFlag 为 false 时将笔记状态重置为 0
     */
    suspend fun insertNoteData(note: NoteBean, insertFlag: Boolean) {
        val findId = getNoteByUuid(note.uuid)
        Log.d(logTag, "insertData find: " + note.uuid + " " + findId?.id + " status " + note.status)
        // When insertFlag is false, status is reset to 0 before either write so the stored row is
        // never left in status 1. saveNote passes true, which keeps the caller's status.
        if (!insertFlag) {
            note.status = 0
        }
        if (findId == null || findId.uuid != note.uuid) {
            note.id = noteDao.insertNote(note)
        } else if (findId.modifyTime != note.modifyTime) {
            note.id = findId.id
            noteDao.updateNote(note)
        }
        handleReminder(note)
    }

    /**
     * 插入或更新文件夹数据
     *
     * 根据 uuid 判断文件夹是否已存在：
     * - 已存在且新修改时间更晚，执行更新操作
     * - 已存在但修改时间相同或更早，跳过
     * - 不存在，执行插入操作
     *
     * @param folder 待插入或更新的文件夹 Bean
     * @return 文件夹的 id（已存在则复用原 id，新建则返回生成的 id）
     */
    suspend fun insertFolder(folder: FolderBean): Long {
        val findId = folderDao.queryAllFolders().firstOrNull { it.uuid == folder.uuid }
        Log.d(logTag, "insertFolderData find: " + findId?.uuid + " " + findId?.id + " " + folder.modifyTime + " " + findId?.modifyTime)
        var id: Long
        if (findId != null) {
            id = findId.id
            folder.id = id
            // Only a strictly newer modifyTime overwrites the stored folder. folder.id is still
            // set to the existing id, so the caller always gets the database id.
            if (folder.modifyTime > findId.modifyTime) {
                folderDao.updateFolder(folder)
            }
        } else {
            id = folderDao.insertFolder(folder)
            folder.id = id
        }
        return id
    }

    /**
     * 委托 noteDao.insertGuideNote 执行（同步方法）
     */
    fun purgeNotes() {
        noteDao.insertGuideNote()
    }

    /**
     * 同步插入笔记（仅当 uuid 不存在时插入）
     *
     * 如果笔记已存在于数据库中则跳过，返回 -1；
     * 否则执行插入操作并返回新生成的 rowId
     *
     * @param bean 待插入的笔记 Bean
     * @return 新插入笔记的 rowId，已存在则返回 -1
     */
    fun insertNoteIfAbsent(bean: NoteBean): Int {
        val findId = getNoteByUuid(bean.uuid)
        Log.d(logTag, "insertNote find: " + bean.uuid + " " + findId?.id + " status " + bean.status + " recordId " + bean.recordId)
        // Returns -1 when the uuid is already stored, otherwise the id from insertNote.
        return if (findId != null && findId.uuid == bean.uuid) {
            -1
        } else {
            noteDao.insertNote(bean)
        }
    }

    /**
     * 根据笔记 uuid 调用 noteDao.markGuideNote（同步方法）
     *
     * @param uuid 笔记唯一标识符
     */
    fun deleteNoteByUuid(uuid: String) {
        noteDao.markGuideNote(uuid)
    }

    /**
     * 插入或更新笔记（按 uuid 匹配）
     *
     * 根据 uuid 判断笔记是否存在，不存在则插入新笔记，
     * 存在则根据 insertFlag 决定按 uuid 更新还是按 id 更新
     *
     * @param note 待插入或更新的笔记 Bean
     * @param insertFlag 是否使用按 uuid 更新模式（true → uuid 匹配更新，false → id 匹配更新）
     */
    suspend fun upsertNote(note: NoteBean, insertFlag: Boolean) {
        val findId = getNoteByUuid(note.uuid)
        // Unlike insertNoteData, status is always reset to 0 here, whatever insertFlag is.
        note.status = 0
        if (findId == null || findId.uuid != note.uuid) {
            note.id = noteDao.insertNote(note)
        } else {
            note.id = findId.id
            if (insertFlag) {
                noteDao.updateNoteByUuid(note)
            } else {
                noteDao.restoreNoteAsync(note.id, false)
            }
        }
        handleReminder(note)
    }

    /**
     * 更新笔记标题（suspend 函数）
     *
     * @param id 笔记的唯一标识
     * @param title 新的标题文本
     */
    suspend fun updateNoteStatus(id: Int, title: String) {
        noteDao.updateNoteTitle(id, title)
    }

    /**
     * 保存笔记（新建或更新）
     *
     * 根据 newNote 参数区分新建模式和编辑模式：
     * - newNote = true → 调用 insertNoteData 首次插入
     * - newNote = false → 调用 updateNote 直接更新（默认）
     *
     * @param note 待保存的笔记 Bean
     * @param newNote 为 true 时标记为新笔记，后续通过 uuid 避免重复
     */
    suspend fun saveNote(note: NoteBean, newNote: Boolean = false) {
        if (newNote) {
            insertNoteData(note, newNote)
        } else {
            noteDao.updateNote(note)
        }
    }

    /**
     * 保存文件夹（新建或更新）
     *
     * 根据 newFolder 参数选择插入或更新操作，
     * 与 saveNote 的行为模式保持一致
     *
     * @param folder 待保存的文件夹 Bean
     * @param newFolder 为 true 时标记为新文件夹
     */
    suspend fun saveFolder(folder: FolderBean, newFolder: Boolean) {
        if (newFolder) {
            insertFolder(folder)
        } else {
            folderDao.updateFolder(folder)
        }
    }

    /**
     * 同步方法：委托 noteDao.updateGuideNotes 执行
     */
    fun resetNotes() {
        noteDao.updateGuideNotes()
    }

    /**
     * 更新录音摘要和通话录音摘要文件夹的显示名称和封面图
     *
     * 确保录音摘要文件夹和通话录音摘要文件夹的元数据（名称、封面）
     * 始终与最新的本地化资源保持同步
     */
    fun updateSummaryFolders() {
        // Only the first folder of each type is refreshed. If none exists, nothing is created
        // here; getSummaryFolderId does that.
        val folderType5 = folderDao.queryAllFolders().firstOrNull { it.type == 5 }
        folderType5?.apply {
            name = NotePadApplication.getApplication().getString(StringRes.summary_folder)
            coverId = DrawableRes.record_summary_folder_cover
            folderDao.updateFolder(this)
        }

        val folderType6 = folderDao.queryAllFolders().firstOrNull { it.type == 6 }
        folderType6?.apply {
            name = NotePadApplication.getApplication().getString(StringRes.call_summary_folder)
            coverId = DrawableRes.call_summary_folder_cover
            folderDao.updateFolder(this)
        }
    }

    /**
     * 异步生成演示笔记数据（suspend 函数，在 IO 线程中执行）
     *
     * 以指定间隔（4 天）创建多个演示笔记，每个笔记包含：
     * - 由时间与序号组成的标题及对应的插入时间
     * - 随机的预设背景 ID
     * - 引导内容（通过 NoteGuide.generateContent 生成）
     *
     * @param count 要生成的演示笔记数量
     * @return 固定的完成标识字符串 "end"
     */
    suspend fun insertDemoNotes(count: Int): String {
        val localBgIds = arrayOf("-1", "-100002", "-100003", "-100004", "-100005", "-100006", "-100007", "-100008", "-100009")
        // 4 days in ms is 345,600,000, so note i is dated now − i × 345,600,000 (i = 2 → now −
        // 691,200,000). A count of 0 or less inserts nothing.
        val timeInterval: Long = 4L * 24 * 60 * 60 * 1000
        withContext(Dispatchers.IO) {
            for (i in 0..<count) {
                val time = System.currentTimeMillis() - i * timeInterval
                val noteBean = NoteBean()
                var bgId = ""

                // The guide content is generated first, so the fields assigned below override any
                // of the same fields it sets.
                NoteGuide.generateContent(noteBean, NotePadApplication.getApplication())
                // Titles look like "<millis>_<index>", which keeps them distinct within one run.
                noteBean.title = time.toString() + "_" + i
                noteBean.recordInsertFlag = 0
                noteBean.toDoListInsertFlag = 1
                noteBean.toDoListRemaining = 0
                noteBean.remindSet = 0
                noteBean.remindTime = 0
                // nextInt excludes the upper bound, so the index is always within 0 until
                // localBgIds.size.
                bgId = localBgIds[Random.nextInt(0, localBgIds.size)]
                noteBean.bgId = bgId
                noteBean.encryptState = 0
                noteBean.needRemindFlag = 0

                noteDao.insertNote(noteBean, time)
            }
        }
        // The same value is returned whatever count was.
        return "end"
    }

    /**
     * 检查指定 ID 的笔记是否存在且状态正常（suspend 函数）
     *
     * @param id 笔记 ID
     * @return 存在且 status != 1 返回 true，否则返回 false
     */
    suspend fun isNoteExists(id: Int): Boolean {
        val noteId = noteDao.getNoteById(id.toLong())
        // The returned note must carry the requested id and must not be in status 1.
        return noteId != null && noteId.id == id && noteId.status != 1
    }

    /**
     * 重新加载所有笔记的提醒闹钟（suspend 函数，在 IO 线程中运行）
     *
     * 遍历全部笔记，对每条笔记调用 handleReminder
     */
    suspend fun handleAllReminders() {
        withContext(Dispatchers.IO) {
            // Only the notes returned by queryNotes("") are processed. handleReminder itself skips
            // status-1 notes.
            val allNotes = getAllNotes()
            for (note in allNotes) {
                handleReminder(note)
            }
        }
    }

    /**
     * 将指定 recordId 的笔记标记为已删除（suspend 函数）
     *
     * 在 recordId 前添加 "-" 作为删除标记，
     * 同时更新数据库中的对应记录
     *
     * @param recordId 要标记删除的笔记记录 ID
     */
    suspend fun markNoteDeleted(recordId: String) {
        // Only the first live note with this recordId is changed. After the "-" prefix it no
        // longer equals the original recordId, so a repeated call finds nothing.
        val findNote = getAllNotes().firstOrNull { it.recordId == recordId }
        findNote?.let {
            it.recordId = "-" + it.recordId
            noteDao.updateNote(it)
        }
    }

    /**
     * 删除笔记（suspend 函数，支持移入回收站和永久删除）
     *
     * @param note 要删除的笔记 Bean
     * @param permanent 是否永久删除，默认为 true
     * @param insertFlag 是否先按 uuid 与数据库中的记录合并，默认为 false
     *   - false → 直接按笔记 id 操作数据库
     *   - true → 先检查并合并数据库状态
     */
    suspend fun deleteNote(note: NoteBean, permanent: Boolean = true, insertFlag: Boolean = false) {
        if (insertFlag) {
            val findId = getNoteByUuid(note.uuid)
            Log.d(logTag, "deleteData find: ${findId?.id} $permanent bean.uuid : ${note.uuid}  ")
            // A note unknown by uuid is inserted straight into the trash state (status 1,
            // unpinned) for a non-permanent delete. A permanent delete of an unknown note does
            // nothing.
            if (findId == null || findId.uuid != note.uuid) {
                if (!permanent) {
                    note.status = 1
                    note.isTop = 0
                    note.id = noteDao.insertNote(note)
                }
            } else {
                note.id = findId.id
                if (permanent) {
                    noteDao.deleteNoteById(findId.id, null, true, note.uuid)
                } else {
                    noteDao.moveNoteToTrash(findId.id, findId.uuid)
                }
            }
        } else {
            if (permanent) {
                noteDao.deleteNote(note.id, null, note.uuid)
            } else {
                noteDao.moveNoteToTrash(note.id, note.uuid)
            }
        }
    }

    /**
     * 删除文件夹（suspend 函数）
     *
     * @param folder 要删除的文件夹 Bean
     * @param permanent 是否永久删除，默认为 true
     * @param insertFlag 默认为 false
     *   - false → 直接委托 folderDao 处理
     *   - true → 先检查数据库是否存在，存在再删除
     */
    suspend fun deleteFolder(folder: FolderBean, permanent: Boolean = true, insertFlag: Boolean = false) {
        if (insertFlag) {
            val findId = folderDao.queryAllFolders().firstOrNull { it.uuid == folder.uuid }
            // With insertFlag true, a folder unknown by uuid is left alone. Otherwise the stored
            // id replaces the caller's before deleting.
            if (findId != null) {
                folder.id = findId.id
                folderDao.deleteFolder(folder, true)
            }
        } else {
            folderDao.deleteFolder(folder, false)
        }
    }

    /**
     * 同步删除笔记（根据 id 和 uuid）
     *
     * 委托 noteDao.deleteNote 执行删除操作
     *
     * @param id 笔记的唯一标识
     * @param uuid 笔记的 UUID
     */
    fun deleteNoteByIdAndUuid(id: Int, uuid: String) {
        noteDao.deleteNote(id, null, uuid)
    }

    /**
     * 批量将笔记移入回收站（suspend 函数）
     *
     * 遍历所有笔记 id，逐条执行操作。每条笔记先获取并校验其 id，
     * 移入回收站后清除对应的缩略图缓存，取消提醒闹钟并设置 30 天后的删除闹钟；
     * 未找到的 id 直接跳过不报错
     *
     * @param noteIds 待删除的笔记 id 集合
     */
    suspend fun deleteNotes(noteIds: List<Int>) {
        for (id in noteIds) {
            val noteId = noteDao.getNoteById(id.toLong())
            // Ids with no stored note, or whose returned id differs, are skipped without error.
            if(noteId != null && noteId.id == id) {
                noteDao.moveNoteToTrash(id, noteId.uuid)
                NoteThumbnailCache.getInstance().removeCache(id)
                //取消此时的闹钟
                noteId.remindTime = -1
                scheduleAlarm(noteId, 0)
                //调整为30天删除
                noteId.remindTime = NoteUtils.now() + 2592000000L
                scheduleAlarm(noteId, 2)
            }
        }
    }

    /**
     * 获取所有文件夹（suspend 函数，从数据库查询）
     *
     * @return 全部文件夹的 List
     */
    suspend fun getAllFolders(): List<FolderBean> {
        return folderDao.queryAllFolders()
    }

    /**
     * 获取笔记列表（suspend 函数）
     *
     * @return 笔记的 List
     */
    suspend fun getAllNotes(): List<NoteBean> {
        return noteDao.queryNotes("").beans as List<NoteBean>
    }

    /**
     * 获取所有笔记（包括已删除状态的笔记）
     *
     * 用于需要包括已删除笔记的遍历场景如 checkNoteExists
     *
     * @return 全部笔记（含已删除）的 List
     */
    suspend fun getAllNotesIncludingDeleted(): List<NoteBean> {
        return noteDao.queryNotes("", true).beans as List<NoteBean>
    }

    /**
     * 搜索并返回符合条件的内容摘要列表（suspend 函数）
     *
     * 在所有未删除的笔记中查找 uuid 以 query 开头（忽略大小写）、
     * 且 uuid 中截取的片段包含 folderIds 任一项的笔记，收集对应的 SummaryInfo。
     * 最终以 JSON 字符串形式返回结果列表
     *
     * @param folderIds 需要在 uuid 片段中匹配的 ID 列表
     * @param query uuid 前缀
     * @return JSON 格式的摘要列表字符串，空结果返回 "[]"
     */
    suspend fun searchSummaries(folderIds: List<String>, query: String): String {

        val folderResults = mutableListOf<SummaryInfo>()

        val allNotes = getAllNotes()
        for (note in allNotes) {
            if (note.status == 1) {
                continue
            }

            // The prefix match ignores case, and an empty query matches every uuid.
            if(note.uuid.startsWith(query,true)){
                //uuid中是否包含了来源id
                val folderId = getSegmentBetweenUnderscores(note.uuid)
                if(folderId.isNotEmpty()){
                    for (it in folderIds) {
                        // This is a substring test, so an id matches any segment that contains it.
                        // The break adds each note at most once, even when several ids match.
                        if(folderId.contains(it)){
                            folderResults.add(SummaryInfo(note.id,note.title,note.createTime))
                            break
                        }
                    }
                }
            }
        }

        // An empty result serialises to "[]".
        return Gson().toJson(folderResults)
    }

    /**
     * 根据来源类型获取或创建摘要文件夹的 ID
     *
     * 根据 from 参数判断来源：
     * - "recorder" → 录音摘要文件夹（type=5）
     * - 其他 → 通话录音摘要文件夹（type=6）
     *
     * 如果不存在已有的文件夹则自动创建并配置默认封面与名称
     *
     * @param from 摘要来源标识："recorder" 表示录音，其他值表示通话
     * @return 对应摘要文件夹的 ID
     */
    fun getSummaryFolderId(from: String): Long {
        // Any value other than "recorder", including an empty string, selects the call summary
        // folder (type 6).
        val type = if ("recorder" == from) {
            5
        } else {
            6
        }

        // The first existing folder of the type is reused, so repeated calls return the same id
        // and create no duplicates.
        val findId = folderDao.queryAllFolders().firstOrNull { it.type == type}
        var id: Long
        if (findId != null) {
            Log.d(logTag, "summary folder is exist")
            id = findId.id
        } else {
            Log.d(logTag, "new summary folder")
            val time = System.currentTimeMillis()
            val folderBean = FolderBean()
            folderBean.name = if ("recorder" == from) NotePadApplication.getApplication().getString(StringRes.summary_folder)
                                else NotePadApplication.getApplication().getString(StringRes.call_summary_folder)
            folderBean.coverId = if("recorder" == from) DrawableRes.record_summary_folder_cover
                                 else DrawableRes.call_summary_folder_cover
            // A new folder gets a random uuid and equal create and modify times, so a later
            // insertFolder with the same uuid updates it only if its modifyTime is strictly newer.
            folderBean.uuid = UUID.randomUUID().toString()
            folderBean.createTime = time
            folderBean.modifyTime = time
            folderBean.type = type
            id = folderDao.insertFolder(folderBean)
        }
        return id
    }

    /**
     * 根据笔记 uuid 获取笔记 Bean（同步方法）
     *
     * @param uuid 笔记的唯一标识 UUID
     * @return 匹配的 NoteBean
     */
    fun getNoteByUuid(uuid: String): NoteBean? = noteDao.getNoteByUuid(uuid)

    /**
     * 根据笔记 id 获取笔记基本信息（suspend 函数）
     *
     * 遍历全部笔记，找到匹配 id 且未删除的笔记后将关键信息
     * （id、标题、修改时间）放入 Bundle 返回
     *
     * @param id 笔记的唯一标识
     * @return 包含 id、title、modifyTime 的 Bundle
     */
    suspend fun getNoteInfo(id: Int): Bundle {
        val bundle = Bundle()
        val notes = getAllNotes()

        for (it in notes) {
            // The loop does not stop at the first match, so if several notes match, the last one's
            // values remain. If no live note matches, the Bundle is empty and has no "id" key.
            if (it.status != 1 && it.id == id) {
                bundle.putInt("id", it.id)
                bundle.putString("title", MainNoteHelper.resolveTitle(NotePadApplication.getApplication(), it.title, it.contentEntry))
                bundle.putLong("modifyTime", it.modifyTime)
                Log.d(logTag, "getNoteInfoByElla id: $it")
            }
        }

        return bundle
    }

}
