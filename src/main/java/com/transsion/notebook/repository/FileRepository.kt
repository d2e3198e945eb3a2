/*
 * Keeps a database-backed record of file paths with their modify time, sync time and size. A
 * single Mutex keeps reads, inserts and updates of the table and of the in-memory list from
 * interleaving. getFiles fills a cached list from the DAO. insertFileInfo and recordFile both
 * clear that cache, so the next read reloads it. When called on the main thread, recordFile moves
 * to an IO coroutine; on any other thread it blocks the caller until the write is done.
 */
package com.transsion.notebook.repository

import android.os.Looper
import android.util.Log
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.module.database.SyncFileDao
import com.transsion.notebook.module.database.beans.FileBean
import app.di.CoroutineScopeProvider
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.Dispatchers
import dagger.hilt.android.EntryPointAccessors

class FileRepository(private val fileDao: SyncFileDao) {
    private val tag = "FileRepository"
    private val scope = EntryPointAccessors.fromApplication(
        NotePadApplication.getApplication(),
        CoroutineScopeProvider::class.java,
    ).scope
    @Volatile
    private var cachedFiles: List<FileBean>? = null
    private val mutex = Mutex()

    suspend fun getFiles(): List<FileBean> {
        return mutex.withLock {
            val cached = cachedFiles
            // An empty cached list counts as absent, so an empty table is queried again on every
            // call.
            if (cached != null && cached.isNotEmpty()) {
                return@withLock cached
            }
            val fetched = fileDao.getAll()
            cachedFiles = fetched
            fetched
        }
    }

    suspend fun insertFileInfo(path: String, modifyTime: Long = System.currentTimeMillis()): Int? {
        return mutex.withLock {
            // The cache is reused for the path lookup and then dropped, because the insert or
            // update below changes the table.
            val currentFiles = cachedFiles?.takeIf { it.isNotEmpty() } ?: fileDao.getAll()
            cachedFiles = null
            val fileInfo = currentFiles.firstOrNull { it.filePath == path }
            Log.d(tag, "insertFileInfo $path: $fileInfo")
            if (fileInfo == null) {
                val newFile = FileBean()
                newFile.filePath = path
                newFile.modifyTime = modifyTime
                newFile.syncTime = newFile.modifyTime
                newFile.fileSize = File(path).length()
                return@withLock fileDao.insert(newFile)
            } else {
                // For a path already listed, only syncTime is updated, and the stored id is
                // returned.
                fileInfo.syncTime = modifyTime
                fileDao.updateByPath(fileInfo)
                return@withLock fileInfo.id
            }
        }
    }

    fun recordFile(path: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            scope.launch(Dispatchers.IO) {
                mutex.withLock {
                    updateFileRecord(path)
                }
            }
        } else {
            runBlocking {
                mutex.withLock {
                    updateFileRecord(path)
                }
            }
        }
    }

    /**
     * This method takes no lock itself; both calls in recordFile wrap it in mutex.withLock.
     */
    private fun updateFileRecord(path: String) {
        cachedFiles = null
        val fileInfo = FileBean()
        fileInfo.filePath = path
        fileInfo.modifyTime = System.currentTimeMillis()
        fileInfo.fileSize = File(path).length()
        fileDao.updateByPath(fileInfo)
    }
}
