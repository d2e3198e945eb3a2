/*
 * Redraws image spans whose canvas data has no saved picture yet, then writes each rendered canvas
 * back over its image file. loadCanvasPics collects the qualifying spans, puts one CanvasView per
 * span into parentLayout, and asks each view to load its stored paths. The load callback goes to
 * checkUpdateOldCanvasPic, which after 50 ms calls updateCanvasPic to save the bitmap, and
 * applyCanvasBean then refreshes the matching span in the editor. totalCount and processedCount
 * are shared by these steps: every item increments processedCount once, and pollHideLayout clears
 * and hides the layout when the count reaches totalCount.
 */
package com.transsion.notebook.widget

import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.creation.ImageInfo
import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.spans.ImageSpan
import com.transsion.notebook.utils.copyFile
import com.transsion.notebook.utils.PictureUtils
import com.transsion.notebook.utils.ShareHelper
import com.transsion.notebook.widget.canvas.CanvasView
import com.transsion.notebook.widget.neweditor.updateNewEditorMedia
import com.transsion.tpen.data.EditEntry
import com.transsion.tpen.data.bean.CanvasBean
import java.io.File

class CanvasImageHelper(
    private val parentLayout: LinearLayout,
    private val richTextEditor: RichTextEditor,
    private val rtEditText: RTEditText,
    private val handler: Handler
) {
    /**
     * Number of CanvasViews created by the latest loadCanvasPics pass; pollHideLayout compares
     * processedCount against it.
     */
    private var totalCount = 0
    /**
     * Incremented once per item, either when its path load reports false or after its picture is
     * saved and applied.
     */
    private var processedCount = 0

    fun loadCanvasPics(editBeanUuid: String, onMediaClickListener: RTEditText.OnMediaClickListener) {
        val spans = rtEditText.editableText.getSpans(
            0, rtEditText.editableText.length, ImageSpan::class.java
        )
        // With no image spans, no view is created and no poll is started.
        if (spans.size == 0) {
            return
        }
        val allItemSet: MutableList<ImageSpan> = ArrayList<ImageSpan>()
        for (span in spans) {
            val canvasBean = span.image.canvasBean
            if (canvasBean != null) {
                val isSamePaintDir = canvasBean.paintDir == "/sdcard/.tpen/"
                // A span qualifies only when its bean has no saved picture and its paintDir is not
                // exactly that literal path. Any such bean is logged, but only the canvas and
                // picture types are collected.
                if (!canvasBean.hasCanvasPic && !isSamePaintDir) {
                    if (canvasBean.type == CanvasBean.CANVAS_TYPE_CANVAS
                        || canvasBean.type == CanvasBean.CANVAS_TYPE_PICTURE
                    ) {
                        allItemSet.add(span)
                    }
                    Log.d("RichTextEditorHelperLayout", "canvasBean:$canvasBean")
                }
            }
        }
        if (allItemSet.isEmpty()) {
            return
        }
        if (allItemSet.size > 1) {
            // Sorting by span start stacks the views in document order, so spans at offsets 40, 5
            // and 120 become 5, 40 and 120.
            allItemSet.sortBy { rtEditText.editableText.getSpanStart(it) }
        }

        // The views are laid out while the layout is invisible, and pollHideLayout later sets it
        // to GONE.
        parentLayout.visibility = View.INVISIBLE
        parentLayout.removeAllViews()
        totalCount = allItemSet.size

        for (span in allItemSet) {
            //Create a painting layer for each image.
            val image = span.image
            val canvasBean = image.canvasBean
            val imageHeight = image.height
            val fileName = image.filePath
            val itemCanvasView = CanvasView(parentLayout.context)
            // Each view is as tall as its image, so the saved bitmap keeps the image's height in
            // pixels.
            itemCanvasView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                imageHeight
            )
            parentLayout.addView(itemCanvasView)
            itemCanvasView.setHeight(imageHeight.toFloat())
            itemCanvasView.setMode(false)
            itemCanvasView.setShowBounds(true)
            itemCanvasView.setNoBottomLine(true)
            itemCanvasView.dataVersion = canvasBean.version
            // The stored paths are read from a subfolder of paintDir named by the uuid, for
            // example paintDir "/p" and uuid "u1" give "/p/u1".
            val drawPathInfoDir = canvasBean.paintDir + File.separator + canvasBean.uuid
            // loadPathInfo invokes this with the load result. The lambda captures this iteration's
            // bean, file name and view, so each result updates its own image.
            val end: (Boolean, EditEntry?) -> Unit = { loaded, editEntry ->
                checkUpdateOldCanvasPic(
                    canvasBean,
                    fileName,
                    this,
                    itemCanvasView,
                    onMediaClickListener,
                    loaded,
                    editEntry
                )
            }
            itemCanvasView.loadPathInfo(drawPathInfoDir, end)
        }
        // Polling starts only after a load has been requested for every view.
        pollHideLayout()
    }

    private fun pollHideLayout() {
        val runnable: Runnable = object : Runnable {
            override fun run() {
                // Each item is counted once its picture is saved or its load reports false; until
                // then the poll repeats every 200 ms.
                if (processedCount < totalCount) {
                    handler.postDelayed(this, 200)
                } else {
                    parentLayout.removeAllViews()
                    parentLayout.visibility = View.GONE
                }
            }
        }
        handler.postDelayed(runnable, 200)
    }

    private fun checkUpdateOldCanvasPic(
        canvasBean: CanvasBean, fileName: String, helper: CanvasImageHelper,
        itemCanvasView: CanvasView, onMediaClickListener: RTEditText.OnMediaClickListener, loaded: Boolean,
        editEntry: EditEntry?
    ) {
        Log.d(
            "RichTextEditorHelperLayout",
            "checkUpdateOldCanvasPic: $loaded $canvasBean"
        )
        // A failed load still counts as processed so that the poll can finish, but the image and
        // its bean are left unchanged.
        if (!loaded) {
            processedCount++
            return
        }
        // For pictures, the photo is decoded and turned by its EXIF rotation (for example, a value
        // of 90 rotates the bitmap), then set as the canvas background.
        if (canvasBean.type == CanvasBean.CANVAS_TYPE_PICTURE) {
            val degree = PictureUtils.getExifRotation(fileName)
            var bitmap = PictureUtils.decodeBitmap(fileName, false)
            if (degree != 0) {
                bitmap = PictureUtils.rotateBitmap(degree, bitmap)
            }
            // The copy into paintDir is made before updateCanvasPic overwrites fileName with the
            // rendered canvas, so the unedited picture is kept under the uuid name.
            moveAndRenameImage(fileName, canvasBean.paintDir, canvasBean.uuid.toString())
            itemCanvasView.setBitmap(bitmap)
        }
        // The save runs 50 ms later on the view's message queue, after the bitmap and paths have
        // been set on the view.
        parentLayout.postDelayed(
            Runnable {
                updateCanvasPic(
                    itemCanvasView,
                    fileName,
                    canvasBean,
                    helper, onMediaClickListener, editEntry
                )
            },
            50
        )
    }


    private fun updateCanvasPic(
        itemCanvasView: CanvasView,
        fileName: String,
        canvasBean: CanvasBean,
        helper: CanvasImageHelper, onMediaClickListener: RTEditText.OnMediaClickListener, editEntry: EditEntry?
    ) {
        // The canvas rendering is written to the image's own path, so the span keeps pointing to
        // the same file.
        ShareHelper.saveBitmapSafely(itemCanvasView.getBitmap(), fileName)
        val imageInfo = ImageInfo(null, fileName)
        // modifyBack refers to the same object as canvasBean, so these flags also change the bean
        // the span already holds.
        val modifyBack = canvasBean
        modifyBack.hasCanvasPic = true
        if (modifyBack.type == CanvasBean.CANVAS_TYPE_PICTURE) {
            modifyBack.picEdit = true
        }
        imageInfo.canvasBean = modifyBack
        helper.applyCanvasBean(modifyBack, imageInfo, onMediaClickListener, editEntry)
        // Counted only after the editor has been updated, so the layout is not cleared before this
        // item's bitmap is saved.
        processedCount++
    }


    //Move the file from the source path to another folder
    private fun moveAndRenameImage(originFileName: String, paintDir: String?, newName: String?) {
        val fileName = "$newName.png"
        Log.d(
            "RichTextEditorHelperLayout",
            "moveAndRenameImage: $fileName  $originFileName"
        )
        val sourceFile = File(originFileName)
        // Any exception is printed and swallowed, so a failed copy does not stop the caller from
        // setting the bitmap and saving.
        try {
            if (sourceFile.exists()) {
                // Construct a new file path
                val targetDir = File(paintDir)
                if (!targetDir.exists()) {
                    targetDir.mkdirs() // Create destination folder (if it doesn't exist)
                }
                val targetFile = File(paintDir, fileName)
                // The target is created if it is missing and then filled by copyFile. For example,
                // uuid "abc" gives "abc.png" inside paintDir.
                if (!targetFile.exists()) {
                    targetFile.createNewFile()
                }
                val copied: Boolean = copyFile(sourceFile.absolutePath, targetFile.absolutePath)
                Log.d(
                    "RichTextEditorHelperLayout",
                    "move and rename result: $copied"
                )
            } else {
                Log.d(
                    "RichTextEditorHelperLayout",
                    "move and rename failed: source file not exist"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Updates only the first span whose filePath equals the saved file name. It sets the bean when
     * the bean is non-null, then refreshes that media in the editor. If no span matches, nothing
     * happens.
     */
    private fun applyCanvasBean(
        canvasBean: CanvasBean?,
        imageInfo: ImageInfo,
        onMediaClickListener: RTEditText.OnMediaClickListener,
        editEntry: EditEntry?
    ) {
        val spans = rtEditText.editableText.getSpans(
            0, rtEditText.editableText.length, ImageSpan::class.java
        )
        for (span in spans) {
            val image = span.image
            if (image.filePath == imageInfo.fileName) {
                if (canvasBean != null) {
                    image.canvasBean = canvasBean
                }
                richTextEditor.updateNewEditorMedia(
                    image,
                    onMediaClickListener, false, editEntry, true
                )
                break
            }
        }
    }

}
