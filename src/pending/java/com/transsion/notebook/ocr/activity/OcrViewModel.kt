/*
 * Turns a camera frame or a picked image into a screen-sized bitmap, recognizes its text and
 * returns the text as line-numbered cells. loadFromImageReader and loadFromIntent decode the
 * image, crop or scale it, and post it to bitmapResult. recognizeText sends a bitmap to
 * OcrRecognizer, whose callbacks lead to handleOcrResult or handleOcrError. handleOcrResult fills
 * the shared cells list, sorts it and groups it into lines before posting to cellsResult. Failures
 * post a message to errorResult; an empty message means no bitmap could be produced.
 */
package com.transsion.notebook.ocr.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.media.ImageReader
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.transsion.notebook.module.database.NoteAnalytics
import com.transsion.notebook.utils.AppScope
import com.transsion.notebook.utils.ScreenUtils
import com.transsion.ocr.bean.BitmapBean
import com.transsion.ocr.bean.LineOutTextCell
import com.transsion.ocr.bean.OutTextCell
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import com.google.mlkit.vision.text.Text
import app.ocr.OcrRecognizer

class OcrViewModel : ViewModel() {
    val bitmapResult = MutableLiveData<BitmapBean>()
    val cellsResult = MutableLiveData<List<OutTextCell>>()
    val errorResult = MutableLiveData<String?>()
    private val pendingResult = MutableLiveData<String?>()
    /**
     * Reused across recognitions: collectTextCells clears it before filling, and clearCells
     * empties it on demand.
     */
    private val cells = mutableListOf<OutTextCell>()

    // Downscales the bitmap so that it fits inside the screen; smaller bitmaps are returned as they are
    private fun fitBitmapToScreen(context: Context, bitmap: Bitmap): Bitmap {
        val screenWidth = ScreenUtils.getScreenWidth(context)
        val screenHeight = ScreenUtils.getScreenHeight(context)
        val widthScale = screenWidth.toFloat() / bitmap.width
        val heightScale = screenHeight.toFloat() / bitmap.height
        // The smaller ratio keeps both sides inside the screen; e.g. a 2160x4000 bitmap on a
        // 1080x2400 screen gives min(0.5, 0.6) = 0.5 and becomes 1080x2000.
        val scale = widthScale.coerceAtMost(heightScale)
        if (scale >= 1.0f) return bitmap
        // toInt truncates, so target sizes round down.
        val targetWidth = (bitmap.width * scale).toInt()
        val targetHeight = (bitmap.height * scale).toInt()
        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
    }

    /**
     * Runs from the recognizer's success callback; postValue lets it publish from any thread.
     */
    private fun handleOcrResult(result: Text) {
        collectTextCells(result)
        // By top, then left: compareTo's same-line tolerance is no order to sort by.
        cells.sortWith(compareBy({ it.rect.top }, { it.rect.left }))
        // groupIntoLines needs this top-first order so that each row's cells arrive one after
        // another.
        val lines = groupIntoLines(cells)
        cellsResult.postValue(lines)
    }

    private fun handleOcrError(error: Exception) {
        // The failure is logged to analytics before its message is posted.
        NoteAnalytics.getInstance().trackNoteEditPicOcrFail(error.toString())
        errorResult.postValue(error.toString())
    }

    private fun collectTextCells(result: Text?) {
        cells.clear()
        if (result == null) {
            return
        }
        val blocks = result.textBlocks
        val blockCount = blocks.size
        if (blockCount == 0) {
            return
        }
        for (i in 0 until blockCount) {
            // Each text line in a block becomes one cell; units below line level are not used.
            val paragraph = blocks[i] as Text.TextBlock
            val linesInBlock = paragraph.lines
            for (block in linesInBlock) {
                val line = block as Text.Line
                // Copies the box into a new Rect so the cell holds its own rectangle.
                val lineBox = Rect(line.boundingBox)
                val textCell = OutTextCell()
                textCell.setText(line.text)
                textCell.setRect(lineBox)
                cells.add(textCell)
            }
        }
    }

    // Cells that compare equal to the first cell of the current line are put on that line
    private fun groupIntoLines(src: List<OutTextCell>?): List<OutTextCell> {
        val ret = mutableListOf<OutTextCell>()
        if (src == null) {
            return ret
        }
        var prev: OutTextCell? = null
        var lineNo = -1
        var lineCell: ArrayList<LineOutTextCell>? = null
        val lineMap = HashMap<Int, ArrayList<LineOutTextCell>>()
        for (cur in src) {
            val compareTo = cur.compareTo(prev)
            if (compareTo == 0) {
                val lineOutTextCell = LineOutTextCell()
                lineOutTextCell.left = cur.left
                lineOutTextCell.outTextCell = cur
                lineCell?.add(lineOutTextCell)
                continue
            }
            lineCell = ArrayList()
            val lineOutTextCell = LineOutTextCell()
            lineOutTextCell.left = cur.left
            lineOutTextCell.outTextCell = cur
            lineCell.add(lineOutTextCell)
            lineMap[++lineNo] = lineCell
            prev = cur
        }
        for (index in lineMap.keys) {
            val lineCell = lineMap[index]
            if (lineCell == null) {
                continue
            }
            // sort() uses LineOutTextCell's natural ordering, so the order within a line comes
            // from that, not from the earlier top-then-left sort.
            lineCell.sort()
            for (lineOutTextCell in lineCell) {
                val outTextCell = lineOutTextCell.outTextCell
                // The map key becomes the cell's line number, so all cells of one row share it.
                outTextCell.setLine(index)
                ret.add(outTextCell)
            }
        }
        return ret
    }

    fun clearCells() {
        cells.clear()
    }

    fun loadFromImageReader(imageReader: ImageReader, context: Context) {
        // Decoding, cropping and scaling below all run on the main dispatcher.
        AppScope.getAppScope().launch(Dispatchers.Main) {
            // With no image available the job ends without posting any result.
            val image = imageReader.acquireNextImage() ?: return@launch
            val planes = image.planes
            // Only the first plane is read and handed to BitmapFactory, so the frame must be a
            // single-plane encoded image such as JPEG.
            val buffer = planes[0].buffer
            val length = buffer.remaining()
            val bytes = ByteArray(length)
            buffer.get(bytes)
            // Closed as soon as its bytes are copied, releasing the image back to the reader.
            image.close()
            // If decoding fails, the next step throws and the catch below posts an error.
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, length)
            try {
                // Crops the frame horizontally around its center to the screen's aspect ratio
                val tempWidth = bitmap.height * ScreenUtils.getScreenWidth(context) / ScreenUtils.getScreenHeight(context)
                // E.g. a 4000x3000 frame on a 1080x2400 screen: tempWidth = 3000*1080/2400 = 1350,
                // offset = (4000-1350)/2 = 1325.
                val offsetLeft: Int = (bitmap.width - tempWidth).toInt() / 2
                var cropBitmap: Bitmap? = null
                // A frame narrower than tempWidth gives a negative offset and is used uncropped.
                if (offsetLeft >= 0) {
                    cropBitmap = Bitmap.createBitmap(bitmap, offsetLeft, 0, tempWidth, bitmap.height)
                } else {
                    cropBitmap = bitmap
                }
                // Recycled only when the crop is a separate copy; at offset 0 the crop spans the
                // whole frame and createBitmap can return the source itself.
                if (offsetLeft > 0 && !bitmap.isRecycled) {
                    bitmap.recycle()
                }
                // On success the reader is closed both here and in finally; every path through the
                // try ends with it closed.
                imageReader.close()
                if (cropBitmap == null) {
                    errorResult.postValue("")
                    return@launch
                }
                // Camera frames are posted with false, picked images with true.
                bitmapResult.postValue(BitmapBean(fitBitmapToScreen(context, cropBitmap), false))
            } catch (e: Exception) {
                // Failures while processing the frame are reported as an error
                errorResult.postValue(e.toString())
            } finally {
                imageReader.close()
            }
        }
    }

    fun loadFromIntent(context: Context, intent: Intent?) {
        try {
            // The surrounding try only covers starting the coroutine; an exception thrown inside
            // it is not caught there.
            AppScope.getAppScope().launch {
                if (intent == null) {
                    return@launch
                }
                val rawUri = intent.data ?: return@launch
                // use closes the stream after decoding; a null stream or undecodable data yields
                // null.
                val bitmap = context.contentResolver.openInputStream(rawUri)?.use { BitmapFactory.decodeStream(it) }
                if (bitmap == null) {
                    // An empty message tells observers no bitmap could be read.
                    errorResult.postValue("")
                    return@launch
                }
                val realBitmap = fitBitmapToScreen(context, bitmap)
                bitmapResult.postValue(BitmapBean(realBitmap, true))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun recognizeText(languageCode: String, bitmap: Bitmap) {
        // The language code is passed through unchanged; success goes to handleOcrResult and
        // failure to handleOcrError.
        OcrRecognizer.getInstance().recognizeText(languageCode, bitmap,
            { result -> handleOcrResult(result) },
            { error -> handleOcrError(error) }
        )
    }
}
