/*
 * Overlays a drawing canvas on the rich text editor, either at the cursor (insert mode) or over an
 * existing image span (image mode), while a placeholder image in the text reserves the matching
 * space. Each show call fills the container top to bottom with a transparent spacer as tall as the
 * text lines above, then the CanvasView, then a transparent filler for the rest of the editor
 * height. The placeholder is tracked in placeholderImage: addPage resizes it,
 * showPlaceholderCanvas rebuilds the stack around it, and saveAndDetach removes it and saves the
 * drawing. showCanvas must run first, because it creates canvasView and the placeholder that the
 * other calls use.
 */
package com.transsion.notebook.widget

import android.graphics.Color
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import app.creation.ImageInfo
import app.di.RepositoryComponent
import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.api.media.RTPlaceholderImage
import com.onegravity.rteditor.spans.ImageSpan
import com.onegravity.rteditor.spans.PlaceholderImageSpan
import com.onegravity.rteditor.utils.Helper
import com.onegravity.rteditor.utils.Selection
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.module.thread.ThreadHelper
import com.transsion.notebook.utils.ShareHelper
import com.transsion.notebook.widget.canvas.CanvasView
import com.transsion.notebook.widget.neweditor.deleteNewEditorPlaceholderDrawable
import com.transsion.notebook.widget.neweditor.deleteNewEditorPlaceholderImage
import com.transsion.notebook.widget.neweditor.insertNewEditorPlaceholderImage
import com.transsion.notebook.widget.neweditor.insertNewEditorPlaceholderImageAt
import com.transsion.notebook.widget.neweditor.updateNewEditorPlaceholderImage
import com.transsion.tpen.ICanvasView
import com.transsion.tpen.data.bean.PaintBean
import com.transsion.widgetslib.util.DensityUtils2
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import kotlin.math.min

class CanvasLayoutHelper(
    private val container: LinearLayout,
    private val editor: RichTextEditor,
    private val editText: RTEditText
) {
    /**
     * Replaced on each showCanvas call; it receives the spacer height once the stack is built, and
     * -1 from canvasListener on every canvas edit.
     */
    private var callback: (Int) -> Unit = {}

    private var canvasView: CanvasView? = null

    /**
     * Registered in showCanvas and removed in saveAndDetach, so edit notifications stop once the
     * canvas is detached.
     */
    private val canvasListener: CanvasView.CanvasListener = object : CanvasView.CanvasListener {
        override fun onEditChanged(editView: ICanvasView<*>) {
            callback.invoke(-1)
        }
    }

    /**
     * The span that reserves space in the text; showPlaceholderCanvas and saveAndDetach find it
     * again by matching its uuid.
     */
    private var placeholderImage: RTPlaceholderImage? = null
    private var imageInfo: ImageInfo? = null
    /**
     * Set only in image mode, when an ImageSpan's file path equals imageInfo.fileName.
     */
    private var imageSpan: ImageSpan? = null
    
    /**
     * Height in px of the placeholder and the canvas view; addPage grows it up to the canvas
     * maximum, and image mode overwrites it with the measured canvas height after loading.
     */
    private var canvasHeight = 1640
    /**
     * Screen width minus 25 dp on each side, computed once at construction; for example, a 1080 px
     * screen at density 3 gives 1080 - 150 = 930.
     */
    private var pageWidth = DensityUtils2.getScreenWidth(container.context) - 2 * DensityUtils2.dp2px(container.context, 25)
    private var imageMode = false

    /**
     * Placeholder width used instead of pageWidth when imageMode is true.
     */
    private var imageWidth: Int = 3

    /**
     * Cursor offset remembered between calls, so it can be restored after the asynchronous save in
     * saveAndDetach.
     */
    private var selectionPos = 0

    fun undo() {
        canvasView?.undo()
    }

    fun redo() {
        canvasView?.redo()
    }

    fun setPen(penBean: PaintBean?) {
        // Posted so it runs after layout; it is skipped for a null pen or a canvas that has not
        // been measured yet.
        container.post {
            if (penBean == null || canvasView?.width == 0 || canvasView?.height == 0) return@post
            canvasView?.setPen(penBean)
        }
    }

    fun showCanvas(imageInfo: ImageInfo, imageMode: Boolean, callback: (Int) -> Unit) {
        this.imageInfo = imageInfo
        this.imageMode = imageMode
        this.callback = callback

        container.visibility = View.VISIBLE
        container.removeAllViews()

        // The container is already cleared and visible at this point; with no text layout yet,
        // nothing else is built.
        val layout = editText.layout ?: return
        
        if (imageMode) {
            // 更新模式
            var imgHeight = 0
            var lineHeight = 0
            var spanStart = 0
            var spanEnd = 0

            // If no span matches, imgHeight and spanStart stay 0, so the canvas is positioned at
            // the top with zero height.
            val images = editText.editableText.getSpans(0, editText.length(), ImageSpan::class.java)
            for (rtImage in images) {
                if (rtImage.image.filePath == imageInfo.fileName) {
                    imageSpan = rtImage
                    imgHeight = rtImage.image.height
                    spanStart = editText.editableText.getSpanStart(rtImage)
                    spanEnd = editText.editableText.getSpanEnd(rtImage)
                    break
                }
            }
            editText.clearFocus()
            val currLine = layout.getLineForOffset(spanStart)
            val lineBounds = Rect()
            for (i in 0..<currLine) {
                layout.getLineBounds(i, lineBounds)
                lineHeight += lineBounds.height()
            }

            Log.d(
                "RichTextEditorHelperLayout",
                "lineHeight = $lineHeight   currLine = $currLine  spanStart = $spanStart"
            )

            // A spacer is needed only when the image is not on the first line.
            if (currLine > 0) {
                val prevContentView = View(container.context)
                lineHeight += 10
                prevContentView.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, lineHeight)
                prevContentView.setBackgroundColor(Color.TRANSPARENT)
                // The empty listener makes the spacer clickable, so taps on it are consumed
                // instead of reaching the editor beneath.
                prevContentView.setOnClickListener {  }
                container.addView(prevContentView)
            }
            canvasView = CanvasView(container.context)
            val canvasParams = LinearLayout.LayoutParams(MATCH_PARENT, imgHeight)
            canvasParams.setMargins(5, 0, 5, 0)
            canvasView?.layoutParams = canvasParams
            container.addView(canvasView)
            canvasView?.setHeight(imgHeight.toFloat())
            canvasView?.setMode(true)
            canvasView?.setFullWidth(true)
            canvasView?.setShowBounds(true)
            canvasView?.setNoBottomLine(false)
            canvasView?.dataVersion = imageInfo.canvasBean.version
            canvasView?.addEditListener(canvasListener)

            val info = imageInfo.canvasBean.paintDir + File.separator + imageInfo.canvasBean.uuid
            // Once the stored paths have loaded, waits 50 ms so the view has a measured height,
            // then inserts a placeholder of that height after the image span; in image mode the
            // callback fires only here, not synchronously.
            canvasView?.loadPathInfo(info) { _, _ ->
                canvasView?.postDelayed({
                    canvasHeight = canvasView?.height ?: 0
                    Log.d(
                        "RichTextEditorHelperLayout",
                        "loadPathInfo: " + canvasHeight + "  " + imageSpan?.image?.height
                    )
                    placeholderImage = editor.insertNewEditorPlaceholderImageAt(
                        PlaceholderDrawable(imageWidth, canvasHeight),
                        spanEnd
                    )

                    callback.invoke(lineHeight)

                }, 50)
            }

            // Fills the rest of the editor height below the canvas with another click-absorbing
            // transparent view.
            val fillerView = View(container.context)
            fillerView.layoutParams = LinearLayout.LayoutParams(
                MATCH_PARENT,
                editor.height - lineHeight - canvasHeight
            )
            fillerView.setBackgroundColor(Color.TRANSPARENT)
            fillerView.setOnClickListener {  }
            container.addView(fillerView)
            return
        }

        // Insert mode: the editor needs focus so that setting the selection and inserting the
        // placeholder act at the cursor.
        if (!editText.hasFocus()) {
            editText.requestFocus()
        }

        val selection = editText.selectionEnd

        // An out-of-range selection end moves the cursor to the end of the text.
        if (selection < 0 || selection > editText.editableText.length) {
            editText.setSelection(editText.editableText.length)
        } else {
            editText.setSelection(selection)
        }

        val currLineSelection = editText.paragraphsInSelection
        selectionPos = editText.selectionStart
        // Whether the cursor's paragraph is empty decides below whether that line's height counts
        // toward the spacer.
        val currLineIsEmptyParagraph =
            Helper.paragraphIsEmpty(editText.editableText, currLineSelection)

        // Reserves the canvas area in the text, at the cursor, before the lines are measured.
        placeholderImage = editor.insertNewEditorPlaceholderImage(PlaceholderDrawable(pageWidth, canvasHeight))
        editText.clearFocus()

        var lineHeight = 0
        val currLine = layout.getLineForOffset(selectionPos)
        val lineBounds = Rect()
        if (currLine >= 0) {
            for (i in 0..currLine) {
                layout.getLineBounds(i, lineBounds)
                if (i == currLine) {
                    if (!currLineIsEmptyParagraph && selectionPos > currLineSelection.start()) {
                        lineHeight += lineBounds.height()
                    }
                } else {
                    lineHeight += lineBounds.height()
                }
            }
        }
        Log.d(
            "RichTextEditorHelperLayout",
            "lineHeight = $lineHeight   selection = $currLineSelection  currLine = $currLine currLineIsEmptyParagraph = $currLineIsEmptyParagraph  selectionPos = $selectionPos"
        )

        // No spacer only when the cursor is on the first line in an empty paragraph.
        if (currLine > 0 || !currLineIsEmptyParagraph) {
            val prevContentView = View(container.context)
            lineHeight += 10
            prevContentView.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, lineHeight)
            prevContentView.setBackgroundColor(Color.TRANSPARENT)
            prevContentView.setOnClickListener {  }
            container.addView(prevContentView)
        }

        canvasView = CanvasView(container.context)
        val canvasParams = LinearLayout.LayoutParams(MATCH_PARENT, canvasHeight)
        canvasParams.setMargins(5, 0, 5, 0)
        canvasView?.layoutParams = canvasParams
        container.addView(canvasView)
        // The canvas's drawing height comes from canvasBean.canvasBound, while the view height
        // uses canvasHeight.
        canvasView?.setHeight(imageInfo.canvasBean.canvasBound.height().toFloat())
        canvasView?.setMode(true)
        canvasView?.setFullWidth(true)
        canvasView?.setShowBounds(true)
        // Checks whether the text from three characters past selectionPos to the end is an empty
        // paragraph; the result decides whether the canvas draws its bottom line.
        val lineQuery =
            Helper.paragraphIsEmpty(editText.editableText, Selection(selectionPos + 3, editText.editableText.length))
        canvasView?.setNoBottomLine(lineQuery)
        canvasView?.dataVersion = imageInfo.canvasBean.version
        canvasView?.addEditListener(canvasListener)
        val view = View(container.context)
        view.layoutParams =
            LinearLayout.LayoutParams(MATCH_PARENT, editor.height - lineHeight - canvasHeight)
        view.setBackgroundColor(Color.TRANSPARENT)
        view.setOnClickListener {  }
        container.addView(view)

        // In insert mode the callback runs synchronously with the spacer height.
        callback.invoke(lineHeight)
    }

    /**
     * Rebuilds the overlay around the placeholder already in the text; it reuses the canvasView
     * and placeholderImage created by showCanvas and inserts nothing.
     */
    fun showPlaceholderCanvas() {
        container.visibility = View.VISIBLE
        container.removeAllViews()

        val layout = editText.layout ?: return
        val selection = editText.selectionEnd

        if (selection < 0 || selection > editText.editableText.length) {
            editText.setSelection(editText.editableText.length)
        } else {
            editText.setSelection(selection)
        }

        selectionPos = editText.selectionEnd
        editText.clearFocus()
        var spanStart = 0
        var spanEnd = 0
        // If no placeholder span matches, spanStart stays 0.
        val images = editText.editableText.getSpans(0, editText.length(), PlaceholderImageSpan::class.java)
        for (rtImage in images) {
            if (rtImage.image.uuid == placeholderImage?.uuid) {
                spanStart = editText.editableText.getSpanStart(rtImage)
                spanEnd = editText.editableText.getSpanEnd(rtImage)
                break
            }
        }
        val currLine = layout.getLineForOffset(spanStart) - (if (imageMode) 1 else 0)
        // The remembered cursor is not allowed past the placeholder's start.
        if (selectionPos > spanStart) selectionPos = spanStart
        var lineHeight = 0
        val lineBounds = Rect()
        if (currLine >= 0) {
            for (i in 0..currLine) {
                layout.getLineBounds(i, lineBounds)
                if (i == currLine) {
                    if (imageMode) {
                        lineHeight += lineBounds.height()
                    }
                } else {
                    lineHeight += lineBounds.height()
                }
            }
        }
        Log.d(
            "RichTextEditorHelperLayout",
            "lineHeight = $lineHeight   selection = $selection  currLine = $currLine selectionPos = $selectionPos  spanStart = $spanStart   spanEnd = $spanEnd"
        )

        if (currLine >= 0) {
            val prevContentView = View(container.context)
            lineHeight += 10
            prevContentView.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, lineHeight)
            prevContentView.setBackgroundColor(Color.TRANSPARENT)
            prevContentView.setOnClickListener {  }
            container.addView(prevContentView)
        }

        // Re-adds the existing canvas view, which removeAllViews detached above.
        container.addView(canvasView)

        val view = View(container.context)
        view.layoutParams = LinearLayout.LayoutParams(
            MATCH_PARENT,
            editor.height - lineHeight - canvasHeight
        )
        view.setBackgroundColor(Color.TRANSPARENT)
        view.setOnClickListener {  }
        container.addView(view)
    }

    /**
     * Does nothing unless the canvas accepted a new page.
     */
    fun addPage() {
        if (canvasView?.addNewCanvasPage() != true) {
            return
        }
        canvasHeight += canvasView?.getOnePageHeight() ?: 0

        // Clamped to the canvas maximum; for example, a page height of 800 and a maximum of 2000
        // take 1640 to 2440, then back down to 2000.
        if (canvasHeight > (canvasView?.getMaxHeight() ?: 0)) canvasHeight = canvasView?.getMaxHeight() ?: 0
        val width = if (imageMode) imageWidth else pageWidth
        placeholderImage?.setPlaceholderImage(PlaceholderDrawable(width, canvasHeight))
        // Pushes the resized drawable into the editor; an earlier show call must have created
        // placeholderImage.
        editor.updateNewEditorPlaceholderImage(placeholderImage!!)
    }

    fun canRedo(): Boolean {
        return canvasView?.canRedo() ?: false
    }

    fun canUndo(): Boolean {
        return canvasView?.canUndo() ?: false
    }

    fun saveAndDetach(save: Boolean, callback: (ImageInfo?, Boolean, Boolean) -> Unit) {
        // Put the cursor where the placeholder of the current canvas starts
        var spanStart = 0
        val images = editText.editableText.getSpans(0, editText.length(), PlaceholderImageSpan::class.java)
        for (rtImage in images) {
            if (rtImage.image.uuid == placeholderImage?.uuid) {
                spanStart = editText.editableText.getSpanStart(rtImage)
                break
            }
        }
        editText.setSelection(spanStart)

        // The deletion helper depends on the mode; with no placeholder the method returns here, so
        // nothing is saved and the callback is not called.
        if (imageMode) {
            editor.deleteNewEditorPlaceholderDrawable(placeholderImage ?: return)
        } else {
            editor.deleteNewEditorPlaceholderImage(placeholderImage ?: return)
        }
        // Recorded after the deletion, for restoring the cursor once the save completes.
        selectionPos = editText.selectionStart

        canvasView?.finishEditing()
        canvasView?.removeEditListener(canvasListener)
        // Without any drawn content, the callback gets null info and true, and the overlay is
        // closed without saving anything.
        if (canvasView?.hasEditContent() != true) {
            callback.invoke(null, imageMode, true)
            container.visibility = View.GONE
            container.removeAllViews()
            return
        }
        if (imageInfo == null) return
        // The same paintDir/uuid path that image mode loads from in showCanvas.
        val info = imageInfo?.canvasBean?.paintDir + File.separator + imageInfo?.canvasBean?.uuid
        // With save set, the bitmap is written and the callback runs at once, without waiting for
        // the path save; the file record runs on a background thread when the path save reports
        // back, whatever isOk is.
        if (save) {
            canvasView?.savePathInfo(true, info) { isOk: Boolean, _ ->
                Log.d(
                    "RichTextEditorHelperLayout",
                    "savePathInfo: " + isOk + "   " + Thread.currentThread().name
                )
                ThreadHelper.BACKGROUND.runOrPost {
                    EntryPointAccessors.fromApplication(NotePadApplication.getApplication(), RepositoryComponent::class.java)
                        .fileRepository.recordFile(info)
                }
            }

            ShareHelper.saveBitmapSafely(canvasView?.getBitmap(), imageInfo!!.fileName)

            callback.invoke(imageInfo!!, imageMode, canvasView?.hasEditContent() == false)
            container.visibility = View.GONE
            container.removeAllViews()
        } else {
            canvasView?.savePathInfo(true, info) { isOk: Boolean, entry ->
                Log.d(
                    "RichTextEditorHelperLayout",
                    "savePathInfo: " + isOk + "   " + Thread.currentThread().name
                )
                // Without save, everything waits for a successful path save; on failure none of
                // this runs.
                if (isOk) {
                    ThreadHelper.BACKGROUND.runOrPost {
                        EntryPointAccessors.fromApplication(NotePadApplication.getApplication(), RepositoryComponent::class.java)
                            .fileRepository.recordFile(info)
                    }

                    // Keeps the entry returned by the path save on the image info passed to the
                    // callback.
                    imageInfo?.editEntry = entry
                    ShareHelper.saveBitmapSafely(canvasView?.getBitmap(), imageInfo!!.fileName)

                    // Posted to the container so the cursor restore and callback run on the UI
                    // thread, with the cursor clamped to the current text length.
                    container.post {
                        editText.setSelection(min(selectionPos, editText.length()))
                        callback.invoke(imageInfo!!, imageMode, canvasView?.hasEditContent() == false)
                        container.visibility = View.GONE
                        container.removeAllViews()
                    }
                }
            }
        }
    }
}
