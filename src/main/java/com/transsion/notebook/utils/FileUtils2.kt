/*
 * Copies bytes from an app asset or a file path into a destination file through a 1 KB buffer, and
 * saves a bitmap into a Notepad folder under the external Pictures directory. saveBitmapToPictures
 * works on the IO dispatcher of the app scope. It takes its target path from getPictureFilePath
 * and writes through ShareHelper.saveBitmapSafely, and only when that succeeds does it ask the
 * media scanner to index the file.
 */
package com.transsion.notebook.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import android.text.TextUtils
import app.bootstrap.ToastUtils
import app.resources2.StringRes
import com.transsion.notebook.application.NotePadApplication
import media.player.AppConstants
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun copyAsset(context: Context, oldPath: String, newPath: String) {
    try {
        // Empty paths make this a silent no-op, and any failure, such as a missing asset, is only
        // logged, so the caller gets no signal.
        if (!TextUtils.isEmpty(oldPath) && !TextUtils.isEmpty(newPath)) {
            val inputStream: InputStream = context.assets.open(oldPath)
            inputStream.use {
                FileOutputStream(File(newPath)).use { fos ->
                    val buffer = ByteArray(1024)
                    var byteCount: Int
                    // read returns -1 only at end of stream, and each pass writes just the
                    // byteCount bytes filled, so a short last chunk is not padded.
                    while ((inputStream.read(buffer).also { byteCount = it }) != -1) {
                        fos.write(buffer, 0, byteCount)
                    }
                    fos.flush()
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

//文件拷贝
fun copyFile(sourceFilePath: String, destFilePath: String): Boolean {
    val sourceFile = File(sourceFilePath)
    val destFile = File(destFilePath)

    try {
        FileInputStream(sourceFile).use { inputStream ->
            FileOutputStream(destFile).use { outputStream ->
                val buffer = ByteArray(1024)
                var length: Int
                // A destination that already exists is overwritten, since FileOutputStream opens
                // it without append.
                while (inputStream.read(buffer).also { length = it } > 0) {
                    outputStream.write(buffer, 0, length)
                }
            }
        }
        return true
    } catch (e: IOException) {
        e.printStackTrace()
        return false
    }
}

fun saveBitmapToPictures(mBitmap: Bitmap?, type: String = ".png") {
    if (mBitmap != null) {
        AppScope.getAppScope().launch(Dispatchers.IO) {
            val imagePath = getPictureFilePath(type)
            // The toast is tied to the scan callback, so it appears only after a successful save.
            if(ShareHelper.saveBitmapSafely(mBitmap, imagePath)) {
                MediaScannerConnection.scanFile(
                    NotePadApplication.getApplication(),
                    arrayOf(imagePath),
                    null
                ) { _, _ ->
                    ToastUtils.showShortToast(StringRes.note_share_savetofile_tip)
                }
            }
        }
    }
}

fun getPictureFilePath(type: String): String {
    val file = File(
        Environment.getExternalStorageDirectory(),
        Environment.DIRECTORY_PICTURES + AppConstants.PATH_SEPARATOR + "Notepad"
    )
    //判断手机是否存在图片文件夹,不存在，创建
    if (!file.exists() && !file.mkdir()) {
        // An empty path means the Notepad folder could not be created; mkdir creates only that
        // last level.
        return ""
    }
    val fileName: String = NoteUtils.buildNoteFileName(type)
    val mFile = File(file, fileName)
    return mFile.absolutePath
}
