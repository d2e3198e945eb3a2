/*
 * onCreate connects the pen panel to the canvas through paintListener and keeps the undo and redo
 * buttons in step with the canvas. It then observes the view model's state and registers on
 * EventBus. A Generate tap passes several checks, saves the drawing to a cache file, opens a
 * progress dialog and starts the request. handleResult answers each state: the limit toast, a
 * download that opens the result screen, or an error message. onDestroy undoes the registrations
 * made in onCreate.
 */
package com.transsion.notebook.sketchimage

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.activity.viewModels
import app.binding.SketchToImageCanvasBinding
import app.bootstrap.ToastUtils
import app.dialog.AdaptiveDialog
import app.resources2.DrawableRes
import app.resources2.StringRes
import com.transsion.notebook.application.LazyInitializer
import com.transsion.notebook.beans.NotePaintBean
import com.transsion.notebook.utils.NetworkUtils2
import com.transsion.notebook.utils.ScreenUtils
import com.transsion.notebook.utils.TouchUtils
import com.transsion.notebook.widget.canvas.CanvasView
import com.transsion.notebook.widget.canvas.PenRegistry
import com.transsion.notebook.widget.controller.PaintControl
import com.transsion.notebook.xpopup.core.ProgressFullDlg
import com.transsion.tpen.ICanvasView
import com.transsion.tpen.data.bean.PaintBean
import events.AiCanvasSaveEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * The sketch canvas that another app opens (RouterActivity, operate=open_ai_sketch): the user
 * draws with the pen tools, and Generate uploads the sketch to the AI server in the first style.
 * The downloaded picture opens SketchToImageResultActivity, which restyles and saves it; that save
 * (AiCanvasSaveEvent) closes this screen too.
 */
class SketchToImageCanvasActivity : Hilt_SketchToImageCanvasActivity() {

    /**
     * Set in onCreate before any listener or observer can use it.
     */
    private lateinit var binding: SketchToImageCanvasBinding
    private val viewModel: SketchToImageViewModel by viewModels()
    /**
     * onDestroy passes the same 1 to PenRegistry.savePenData.
     */
    private val paintControl = PaintControl(1)
    /**
     * Replaced on each Generate. Every outcome of handleResult dismisses it, and so does
     * onDestroy.
     */
    private var progressDialog: ProgressFullDlg? = null
    /**
     * The last cached sketch. openResult needs it and does nothing while it is null.
     */
    private var sketchFile: File? = null
    /**
     * In this class the value is only logged.
     */
    private var enterFrom: String = ""
    /**
     * Passed on to the result screen as extra_from_out_jump.
     */
    private var isOutJump = false

    private val paintListener = PaintControl.PaintChangeListener { bean: PaintBean? ->
        // The eraser is the canvas's eraser pen, as on the editor's sketch screen.
        bean?.let {
            // Only a type-6 bean is replaced, by its copy(...) with 5 when rubberType is 5 and 4
            // otherwise. A type-6 bean that is not a NotePaintBean gets 4. Other beans pass
            // unchanged.
            val pen = if (it.type == 6) it.copy(if ((it as? NotePaintBean)?.rubberType == 5) 5 else 4) else it
            // Posted to the canvas's queue, and dropped once the activity is finishing.
            binding.canvasView.post { if (!isFinishing) binding.canvasView.setPen(pen) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // orEmpty turns a missing extra into an empty string.
        enterFrom = intent.getStringExtra("enter_from").orEmpty()
        isOutJump = intent.getBooleanExtra("is_out_jump", false)
        Log.d(TAG, "from: $enterFrom, outJump: $isOutJump")
        binding = SketchToImageCanvasBinding.inflate(layoutInflater)
        setContentView(binding.root)
        paintControl.initWithFold(binding.paintView.root, this, false, false, ScreenUtils.dpToPixel(this, 40f).toInt())
        binding.paintView.root.setBackgroundResource(DrawableRes.paint_layout_bg_white)
        // Registered after the panel is set up; onDestroy removes it.
        paintControl.addPaintChangeListener(paintListener)
        binding.canvasView.setMode(true)
        // Every edit re-reads undo and redo, so the buttons never lag behind the drawing.
        binding.canvasView.addEditListener(object : CanvasView.CanvasListener {
            override fun onEditChanged(editView: ICanvasView<*>) = updateUndoRedoState()
        })
        binding.actionBack.setOnClickListener { finish() }
        binding.actionUndo.setOnClickListener { binding.canvasView.undo(); updateUndoRedoState() }
        binding.actionRedo.setOnClickListener { binding.canvasView.redo(); updateUndoRedoState() }
        binding.btnGenerate.setOnClickListener { onGenerateClick() }
        // Sets the starting state before anything is drawn.
        updateUndoRedoState()
        // The observer is tied to this activity's lifecycle.
        viewModel.getUiState().observe(this) { handleResult(it) }
        // Needed for onAiCanvasSaveEvent to be called; onDestroy unregisters.
        EventBus.getDefault().register(this)
    }

    private fun updateUndoRedoState() {
        binding.actionUndo.isEnabled = binding.canvasView.canUndo()
        binding.actionRedo.isEnabled = binding.canvasView.canRedo()
    }

    /** Checks in the order of the editor's sketch screen: a second tap, the network, an empty drawing. */
    private fun onGenerateClick() {
        // A second tap within 1500 ms is ignored.
        if (TouchUtils.isRapidClickWithin(1500)) return
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            AdaptiveDialog.Builder(this)
                .setMessage(StringRes.no_network_hint)
                .setNegativeButton(StringRes.dialog_cancel, null)
                .setPositiveButton(StringRes.go_to_setting) { _, _ -> startActivity(Intent(Settings.ACTION_WIFI_SETTINGS)) }
                .show()
            LazyInitializer.instance.analytics.trackNoteEditAibdNetShow()
            return
        }
        val bitmap = binding.canvasView.getBitmap()
        // An empty drawing is tracked with 0 and an empty pen list, with no request sent.
        if (bitmap == null || binding.canvasView.isDrawEmpty()) {
            Toast.makeText(this, StringRes.draw_first, Toast.LENGTH_SHORT).show()
            LazyInitializer.instance.analytics.trackNoteEditAibdGenClick(0, "", 0)
            return
        }
        // The file is kept so openResult can pass its path on.
        val file = viewModel.saveBitmapToCache(this, bitmap)
        sketchFile = file
        progressDialog = ProgressFullDlg(this).apply {
            // The back key cancels the running job along with the dialog.
            setKeyBackEvent { viewModel.cancelJob(); dismiss() }
        }
        // The result screen restyles the same upload under this id.
        viewModel.generateSketch("1", file, file.hashCode().toString())
        // Tracks the pens used and 1 or 0 for whether the colour was changed.
        LazyInitializer.instance.analytics.trackNoteEditAibdGenClick(1, binding.canvasView.usePenTypeList.toString(), if (paintControl.colorChanged) 1 else 0)
    }

    private fun handleResult(result: SketchToImageResult?) {
        result ?: return
        // The limit is checked before the state.
        if (result.isLimit) {
            progressDialog?.dismiss()
            Toast.makeText(this, StringRes.reach_max_amount, Toast.LENGTH_SHORT).show()
        } else if (result.state == 1) {
            // The failure callback dismisses the dialog through runOnUiThread; the success
            // callback dismisses it directly.
            viewModel.downloadImage(this, this, result.url!!, { path ->
                progressDialog?.dismiss()
                openResult(path)
            }) { message ->
                runOnUiThread { progressDialog?.dismiss() }
                ToastUtils.showShortToast(message)
            }
        } else {
            progressDialog?.dismiss()
            // A code with no message gives no toast.
            viewModel.getErrorMessages()[result.code]?.let { ToastUtils.showShortMessage(it) }
        }
    }

    private fun openResult(imagePath: String) {
        val sketch = sketchFile?.absolutePath ?: return
        // The same cached sketch goes in both as the sketch and as the upload.
        startActivity(Intent(this, SketchToImageResultActivity::class.java)
            .putExtra("extra_sketch_file_path", sketch)
            .putExtra("extra_upload_file_path", sketch)
            .putExtra("extra_image_file_path", imagePath)
            .putExtra("extra_from_out_jump", isOutJump))
        LazyInitializer.instance.analytics.trackNoteEditAibdRtShow()
    }

    /** The result screen saved the picture: the sketch is done. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAiCanvasSaveEvent(event: AiCanvasSaveEvent) {
        finish()
    }

    /**
     * Unregisters, saves pen data, removes the pen listener and dismisses the dialog, all before
     * super.onDestroy.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        PenRegistry.savePenData(1)
        paintControl.removePaintChangeListener(paintListener)
        progressDialog?.dismiss()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "SketchToImageCanvas"
    }
}
