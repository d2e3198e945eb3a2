/*
 * Copies an image or file from a content Uri into the app's external "Picture/" directory and
 * shrinks large images in place. copyRemotePictureToLocal reads the display name and size, rejects
 * input by size, name or image dimensions, then either draws one frame of a GIF into a PNG or
 * streams the bytes unchanged into a uniquely named file. For photos the local file then goes to
 * compressImage, which for files over 512000 bytes runs the c_2 builder chain and overwrites the
 * file with its output, or re-saves a decoded bitmap through ShareHelper when the chain returns an
 * empty map. The size and dimension helpers feed log lines and the alpha flag passed to the chain.
 */
package com.transsion.notebook.edit

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.ShareHelper
import com.transsion.notebook.views.fragment.BaseConfigFragment
import f2.c_2
import media.player.AppConstants
import app.creation.ImageInfo
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.text.DecimalFormat

/**
 * Abstract base that gives subclasses the copy and shrink helpers; the helpers keep no state
 * besides reading the fragment's context.
 */
abstract class BaseEditFragment : BaseConfigFragment() {

    /**
     * Computed on each access from the runtime class, so log lines carry the concrete subclass's
     * simple name rather than this base class's name.
     */
    private val logTag: String
        get() = javaClass.simpleName

    /**
     * inJustDecodeBounds makes BitmapFactory fill only outWidth and outHeight without allocating
     * pixels; on a decode failure both stay at -1, which is then returned as is.
     */
    private fun readImageSize(file: File): Pair<Int, Int> {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(file.absolutePath, options)
        val originalW = options.outWidth
        val originalH = options.outHeight
        return Pair(originalW, originalH)
    }

    /**
     * Decodes the whole bitmap, then samples a grid every 20 pixels on both axes; a 100x60 image
     * checks x 0,20,40,60,80 and y 0,20,40, which is 15 pixels. An undecodable file counts as
     * opaque, and the bitmap is recycled before either result is returned.
     */
    private fun hasTransparentPixels(filePath: String): Boolean {
        // 加载完整位图
        val bitmap = BitmapFactory.decodeFile(filePath) ?: return false

        // 跳步采样以提高性能（每 20 像素检查一次）
        val step = 20
        for (x in 0 until bitmap.width step step) {
            for (y in 0 until bitmap.height step step) {
                // 获取像素的 ARGB 值
                val alpha = Color.alpha(bitmap.getPixel(x, y))
                if (alpha < 255) {
                    // 如果发现半透明或完全透明像素，释放资源并立即返回 true
                    bitmap.recycle()
                    return true
                }
            }
        }
        // 释放资源
        bitmap.recycle()
        return false
    }

    // 流复制到文件
    @Throws(FileNotFoundException::class)
    private fun writeStreamToFile(inputStream: InputStream, outputFile: File) {
        // Both streams are closed by use even when a write throws; read returns -1 at end of
        // input, which ends the loop. The output file is truncated when it is opened, so the input
        // must come from a different path.
        inputStream.use { input ->
            FileOutputStream(outputFile).use { output ->
                val buffer = ByteArray(8192) // 8KB 缓冲区
                var bytesRead: Int
                while (input.read(buffer).also { bytesRead = it } >= 0) {
                    output.write(buffer, 0, bytesRead)
                }
            }
        }
    }

    /**
     * The unit index is the base-1024 logarithm rounded down; 1536 gives log10(1536)/log10(1024)
     * of about 1.06, so index 1, and 1536/1024 = 1.5 formats as "1.5 KB". Zero or negative sizes
     * short-circuit to "0 B".
     */
    private fun formatFileSize(size: Long): String {
        if (size <= 0) return "0 B"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val digitGroups = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(
            size / Math.pow(1024.0, digitGroups.toDouble())
        ) + " " + units[digitGroups]
    }

    /**
     * Returns the same File it was given; only its contents may be replaced, and the before and
     * after sizes and dimensions are logged.
     */
    fun compressImage(file: File): File {
        val tag = logTag
        var file1 = file
        var fileSize = formatFileSize(file1.length())
        var (originalW, originalH) = readImageSize(file1)
        Log.d(tag, "beforeCompressImage: file = $fileSize  originalW = $originalW, originalH = $originalH")
        // The threshold is 512000 bytes, exactly 500 KB; files at or below it are not rewritten
        // and only logged twice.
        if (file1.length() > 512000L) {
            // The alpha flag is sampled before the chain runs and is passed to it through
            // c(hasAlpha).
            val hasAlpha = hasTransparentPixels(file1.absolutePath)
            val map = c_2.d(context)
                .k(file1)
                .b(60)
                .a(100)
                .c(hasAlpha)
                .get()
            // A non-empty map with no entry for this absolute path leaves the file unchanged, and
            // so does a null value.
            if (map.isNotEmpty()) {
                val path = map[file1.absolutePath]
                path?.let {
                    // This stream is closed by writeStreamToFile's use block; the result bytes
                    // replace the original file's bytes.
                    val inputStream = FileInputStream(it)
                    writeStreamToFile(inputStream, file1)
                }
            } else {
                //use the other CompressLib
                Log.e(logTag, "beforeCompressImage: fail to other CompressImage")
                // decodeFile may return null here, and that value is passed straight on to
                // ShareHelper.saveBitmap with the same path.
                val bitmap: Bitmap? = BitmapFactory.decodeFile(file1.absolutePath)
                ShareHelper.saveBitmap(bitmap, file1.absolutePath)
            }
        }

        // Size and bounds are read again because the file may have been overwritten above.
        fileSize = formatFileSize(file1.length())
        originalW = (readImageSize(file1)).first
        originalH = (readImageSize(file1)).second
        Log.d(
            tag,
            "afterCompressImage:  file = $fileSize" + "   originalW = $originalW, originalH = $originalH"
        )
        return file1
    }

    /**
     *@param oldUri Remote access address
     * @param isPhoto isImage or not
     * @return ImageInfo(uri: Copy the new address of the local image,newPath: Copy the path of the local image)
     */
    fun copyRemotePictureToLocal(
        oldUri: Uri?,
        isPhoto: Boolean = true
    ): ImageInfo? {
        //If oldUri is null, don't handle it.
        Log.d(logTag, "copyRemotePictureToLocal: oldUri = $oldUri isPhoto: $isPhoto")
        if (oldUri == null) {
            return null
        }
        try {
            // A detached fragment has no context, so the copy is abandoned with null.
            val contentResolver = context?.contentResolver ?: return null
            // Query filename from oldUri
            contentResolver.query(oldUri, null, null, null, null)?.use { cursor ->
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                // Only the first row is read; the name and size come from the OpenableColumns
                // columns of that row.
                cursor.moveToFirst()
                val fileName = cursor.getString(nameIndex)
                //Limits on the image file size and resolution before compression.
                //cursor.getInt does not support accessing files larger than 2 gigabytes, Note that getLong may be used instead.
                val fileSize = cursor.getInt(sizeIndex)
                // The size limit applies only to photos and is checked before the name, so an
                // oversized photo gets state 1 even if its name would fail the legality check.
                if (isPhoto && (fileSize > AppConstants.MAX_IMAGE_SIZE)) {
                    //image file size
                    val imageInfo = ImageInfo(null, null)
                    imageInfo.state = 1
                    return imageInfo
                } else if (fileName.isNullOrEmpty() || !NoteUtils.checkFileLegality(
                        isPhoto,
                        fileName
                    ) || fileSize <= 0
                ) {
                    return null
                } else {
                    if (isPhoto) {
                        // Bounds are read from a separate stream because decoding consumes it; the
                        // later copy or GIF decode opens the Uri again.
                        val options = BitmapFactory.Options().apply {
                            inJustDecodeBounds = true
                        }
                        contentResolver.openInputStream(oldUri).use { boundsStream ->
                            BitmapFactory.decodeStream(
                                boundsStream,
                                null,
                                options
                            )
                        }
                        val originalW = options.outWidth
                        val originalH = options.outHeight
                        // Both sides must exceed IMAGE_SIDE_LIMIT to continue; if either side is
                        // at or below it, state 2 is returned and nothing is copied.
                        if (originalW <= AppConstants.IMAGE_SIDE_LIMIT || originalH <= AppConstants.IMAGE_SIDE_LIMIT) {
                            val imageInfo = ImageInfo(null, null)
                            imageInfo.state = 2
                            return imageInfo
                        }
                    }
                    val uniqueFileName: String = NoteUtils.buildUniqueFileName(fileName)
                    // The extension check is case-insensitive, so "A.GIF" also goes through the
                    // frame path.
                    if (fileName.lowercase().endsWith(".gif")) {
                        val animSrc = ImageDecoder.createSource(contentResolver, oldUri)
                        val drawable = ImageDecoder.decodeDrawable(animSrc)
                        val animatedDrawable = drawable as AnimatedImageDrawable
                        val w: Int = animatedDrawable.intrinsicWidth
                        val h: Int = animatedDrawable.intrinsicHeight
                        // The frame bitmap is sized to the drawable's intrinsic size, and a single
                        // draw call captures one frame, which is stored as PNG at quality 100.
                        val frame: Bitmap = Bitmap.createBitmap(
                            w,
                            h, Bitmap.Config.ARGB_8888
                        )
                        val canvas: Canvas = Canvas(frame)
                        animatedDrawable.draw(canvas)

                        val outputDir = NoteUtils.getExternalDirPath(
                            NotePadApplication.getApplication(), "Picture/"
                        )
                        // The name is cut at its first dot, so "clip.gif" becomes "clip.png" and
                        // "a.b.gif" becomes "a.png".
                        val index = uniqueFileName.indexOf(".")
                        val newFileName = uniqueFileName.substring(0, index) + ".png"
                        val outputFile = File(outputDir, newFileName)
                        FileOutputStream(outputFile.path).use { out ->
                            frame.compress(
                                Bitmap.CompressFormat.PNG, 100, out
                            )
                        }
                        // The frame is recycled only after the PNG stream has been closed.
                        frame.recycle()
                        if (isPhoto) {
                            compressImage(outputFile)
                        }
                        val uri: Uri = Uri.fromFile(outputFile)
                        val newPath = outputFile.absolutePath
                        Log.d(
                            logTag,
                            "copyRemotePictureToLocal: uri = $uri, newPath = $newPath"
                        )
                        return ImageInfo(uri, newPath)
                    } else {
                        // Generate a unique filename and create a target file
                        val outputDir = NoteUtils.getExternalDirPath(
                            NotePadApplication.getApplication(), "Picture/"
                        )
                        // The unique name keeps the original extension, so non-GIF files keep
                        // their format.
                        val outputFile = File(outputDir, uniqueFileName)
                        // Open an input stream and write it directly to a file
                        val inputStream = contentResolver.openInputStream(oldUri)
                        // A null stream from the resolver ends the copy with null, and no output
                        // file is created.
                        if (inputStream != null) {
                            inputStream.use { input ->
                                FileOutputStream(outputFile).use { output ->
                                    val buffer = ByteArray(8192) // 8KB 缓冲区
                                    var bytesRead: Int
                                    while (input.read(buffer).also { bytesRead = it } >= 0) {
                                        output.write(buffer, 0, bytesRead)
                                    }
                                }
                                // Shrinking runs after the output stream has closed, so
                                // compressImage sees the complete copied file.
                                if (isPhoto) {
                                    compressImage(outputFile)
                                }
                                val uri: Uri = Uri.fromFile(outputFile)
                                val newPath = outputFile.absolutePath
                                Log.d(
                                    logTag,
                                    "copyRemotePictureToLocal: uri = $uri, newPath = $newPath"
                                )
                                return ImageInfo(uri, newPath)
                            }
                        } else {
                            return null
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from query, decoding, casting or file I/O is logged at debug level and
            // turned into null.
            Log.d(logTag, "copyRemotePictureToLocal: error =" + e.message)
            return null
        }
        // Reached when query returns no cursor, since every path inside the cursor block returns.
        return null
    }

}
