package com.transsion.notebook.widget.controller

import android.net.Uri
import android.view.View
import android.view.ViewStub
import androidx.databinding.DataBindingUtil
import app.binding.PenPanelBinding
import app.creation.ImageInfo
import app.resources2.LayoutIds
import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.api.media.RTImage
import com.transsion.notebook.beans.NotePaintBean
import com.transsion.notebook.widget.RichTextEditor
import com.transsion.notebook.widget.canvas.PenRegistry
import com.transsion.notebook.widget.neweditor.getNewEditorConnector
import com.transsion.notebook.widget.neweditor.getNewEditorHelperLayout
import com.transsion.notebook.widget.neweditor.insertNewEditorImage
import com.transsion.notebook.widget.neweditor.updateNewEditorMedia
import com.transsion.tpen.data.bean.CanvasBean
import com.transsion.tpen.data.bean.PaintBean
import java.io.File
import listener.ActivityBackListener

/**
 * The editor's drawing canvas and its pen panel. A new canvas opens at the cursor, or a drawing of
 * the note opens again over its picture (CanvasLayoutHelper, through RichTextEditorHelperLayout);
 * the pen panel (PenPanelBinding, inflated into [stub]) shows under it, its pens bound by
 * PaintControl, and the pen picked goes to the canvas's tpen engine. Closing saves the drawing into
 * the note as a picture with its canvas; an empty canvas leaves nothing. The pen list is kept when
 * the panel closes (PenRegistry.savePenData) and restored by PaintControl when it opens.
 */
class PenPanelControl(
    private val editor: RichTextEditor,
    private val stub: ViewStub,
    private val mediaClickListener: RTEditText.OnMediaClickListener,
    private val host: ActivityBackListener
) {
    private val paintControl = PaintControl(0)
    private var binding: PenPanelBinding? = null

    /** Whether a canvas is open over the note. */
    var isShowing = false
        private set

    private val paintListener = PaintControl.PaintChangeListener { bean ->
        if (bean != null) editor.getNewEditorHelperLayout()?.setCanvasViewPen(enginePen(bean))
    }

    /** Opens a new canvas at the cursor; its drawing data goes under [paintDir]. */
    fun show(paintDir: String) {
        val info = ImageInfo.createDefault()
        info.canvasBean.paintDir = paintDir
        open(info, false)
    }

    /** Opens the drawing [image] again, when the picture is one, to draw on. */
    fun edit(image: RTImage): Boolean {
        val canvas = image.canvasBean
        if (canvas?.type != CanvasBean.CANVAS_TYPE_CANVAS) return false
        val info = ImageInfo(Uri.fromFile(File(image.filePath)), image.filePath)
        info.canvasBean = canvas
        open(info, true)
        return true
    }

    private fun open(info: ImageInfo, modify: Boolean) {
        val helper = editor.getNewEditorHelperLayout() ?: return
        if (isShowing) return
        isShowing = true
        val panel = binding ?: DataBindingUtil.bind<PenPanelBinding>(stub.apply { layoutResource = LayoutIds.edit_canvas_fragment }.inflate())!!
        binding = panel
        panel.root.visibility = View.VISIBLE
        helper.insertImage(editor, info, modify) {}
        paintControl.init(panel.penPanelView, editor.context, false)
        paintControl.addPaintChangeListener(paintListener)
    }

    /**
     * Closes the canvas: what was drawn goes into the note, as a new picture or over the one it was;
     * [then] runs once it is in (at once for an empty canvas).
     */
    fun close(then: () -> Unit = {}) {
        if (!isShowing) return
        isShowing = false
        editor.getNewEditorHelperLayout()?.saveCanvas(false) { info, modify, empty ->
            if (info != null && !empty) {
                if (modify) {
                    val image = editor.getNewEditorConnector()?.editorHolder?.rtApi?.createImage(info.fileName)
                    image?.setCanvasBean(info.canvasBean)
                    image?.let { editor.updateNewEditorMedia(it, mediaClickListener, true, info.editEntry) }
                } else {
                    editor.insertNewEditorImage(info.fileName, info.canvasBean, info.editEntry, mediaClickListener)
                }
                host.onContentChanged()
            }
            then()
        }
        paintControl.removePaintChangeListener(paintListener)
        paintControl.release()
        PenRegistry.savePenData(0)
        binding?.root?.visibility = View.GONE
    }

    /** Undoes the canvas's last stroke while it is open. */
    fun undo(): Boolean {
        if (isShowing) editor.getNewEditorHelperLayout()?.undoCanvas()
        return isShowing
    }

    /** Redoes the canvas's last undone stroke while it is open. */
    fun redo(): Boolean {
        if (isShowing) editor.getNewEditorHelperLayout()?.redoCanvas()
        return isShowing
    }

    /** The engine's copy of the pen: the rubber (6) draws as its kind, the stroke eraser (5) or the area eraser (4). */
    private fun enginePen(bean: PaintBean): PaintBean {
        if (bean.type != 6) return bean.copy()
        return bean.copy(type = if ((bean as? NotePaintBean)?.rubberType == 5) 5 else 4)
    }
}
