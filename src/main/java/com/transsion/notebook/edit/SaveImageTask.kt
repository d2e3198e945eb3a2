/*
 * Saves an editor image as a PNG in picture storage on a background thread-pool task. It decodes
 * the image file into a bitmap and writes it to a new path from getPictureFilePath. On success it
 * asks MediaScannerConnection to index the file, and the scan completion callback shows a
 * saved-to-file toast.
 */
package com.transsion.notebook.edit

import android.media.MediaScannerConnection
import android.net.Uri
import app.bootstrap.ToastUtils
import app.resources2.StringRes
import com.onegravity.rteditor.api.media.RTImage
import com.transsion.notebook.module.thread.ThreadPoolManager
import com.transsion.notebook.utils.Logger2
import com.transsion.notebook.utils.PictureUtils
import com.transsion.notebook.utils.ShareHelper
import com.transsion.notebook.utils.getPictureFilePath

class SaveImageTask(private val image: RTImage, private val fragment : NoteEditFragment) : ThreadPoolManager.BackgroundTask() {
    override fun doInBackground(): Boolean {
        val target = getPictureFilePath(".png")
        val bitmap = PictureUtils.decodeBitmap(image.getFilePath(), false)
        val isSuccess = ShareHelper.saveBitmapSafely(bitmap, target)
        Logger2.log(fragment.getSimpleName2(), "onBackground: $isSuccess")
        if (isSuccess){
            MediaScannerConnection.scanFile(fragment.requireContext(), arrayOf(target), null) { path: String?, uri: Uri? ->
                onScanComplete(
                    path,
                    uri
                )
            }
        }
        // The result is returned at once, while the toast waits for the scan callback.
        return isSuccess
    }

    private fun onScanComplete(path : String?, uri: Uri?){
        ToastUtils.showShortToast(StringRes.note_share_savetofile_tip)
    }
}
