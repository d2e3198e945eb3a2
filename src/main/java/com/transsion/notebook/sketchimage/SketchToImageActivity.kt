/*
 * Lets the user draw on a canvas, turns that drawing into an image in a chosen style through the
 * view model, and shows the image beside the canvas in a two-page snapping list. A generate tap
 * runs generateImage. It passes the canvas bitmap, or a file kept from an earlier result, to the
 * view model. The answer comes back through the ui-state LiveData into handleResult, which loads
 * page 1 through the adapter, and the adapter's callback onImageGenerated switches the screen into
 * result mode. selectedStyleCode, lastStyleCode, generatedPaths and isGenerated tie these steps
 * together: picking a style reuses a stored path or starts a new generation, and resetStyleState
 * clears them to go back to drawing. A main-thread timer drives a simulated progress dialog, and
 * saving posts the chosen image path on the event bus before the activity finishes.
 */
package com.transsion.notebook.sketchimage

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.icu.text.DecimalFormat
import android.icu.text.NumberFormat
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.transsion.notebook.application.LazyInitializer
import com.transsion.notebook.beans.NotePaintBean
import com.transsion.notebook.beans.aisketch.Style
import com.transsion.notebook.folder.WindowSizeClass
import com.transsion.notebook.utils.NetworkUtils2
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.ScreenUtils
import com.transsion.notebook.utils.setPaddingTop
import com.transsion.notebook.utils.TouchUtils
import com.transsion.notebook.utils.ViewUtils
import com.transsion.notebook.utils.WindowUtils
import com.transsion.notebook.utils.isMultiWindowLayout
import com.transsion.notebook.utils.isSmallScreen
import com.transsion.notebook.widget.canvas.CanvasView
import com.transsion.notebook.widget.canvas.PenRegistry
import com.transsion.notebook.widget.controller.PaintControl
import com.transsion.notebook.xpopup.core.ProgressFullDlg
import com.transsion.tpen.data.bean.PaintBean
import com.transsion.widgetslib.util.DensityUtils2
import ui.animation.AppStateChecker
import app.binding.SketchToImageBinding
import app.dialog.AdaptiveDialog
import events.AiCanvasSaveEvent
import org.greenrobot.eventbus.EventBus
import app.resources2.ColorRes
import app.resources2.DrawableRes
import app.resources2.StringRes
import app.resources2.ViewIds
import app.bootstrap.ToastUtils
import java.io.File
import java.util.Locale
import kotlin.math.abs

/**
 * Extends the Hilt-generated base class so the activity takes part in Hilt injection.
 */
class SketchToImageActivity : Hilt_SketchToImageActivity() {

    /**
     * Assigned in onCreate before initViews runs. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SketchToImageBinding

    /**
     * Created on first access by the viewModels delegate and scoped to this activity. Its LiveData
     * streams are observed in observeViewModel.
     */
    private val viewModel: SketchToImageViewModel by viewModels()

    /**
     * Built on first access. initPaintControl makes that first access, so the control is created
     * only after binding exists.
     */
    private val paintControl: PaintControl by lazy {
        createPaintControl()
    }
    private fun createPaintControl(): PaintControl { return PaintControl(1) }
    /**
     * Receives pen changes from the paint panel. A null bean is ignored. An eraser bean (type 6)
     * is replaced by a copy of type 5 or 4, and the chosen bean is applied to the canvas 100 ms
     * later through applyPen.
     */
    private val paintListener = object : PaintControl.PaintChangeListener {
        override fun onPaintChanged(bean: PaintBean?) {
            bean?.let {
                // Eraser beans are mapped to the matching eraser pen type
                val paintBean = if (it.type == 6) {
                    // A bean that is not a NotePaintBean gives a null rubberType, so it falls
                    // through to the type-4 copy.
                    val rubberType = (it as? NotePaintBean)?.rubberType
                    if (rubberType == 5)
                        it.copy(5)
                    else it.copy(4)
                } else
                    it
                // Posting with a delay lets the canvas reach a laid-out, non-zero size before
                // setPen runs. applyPen checks the size again and drops the pen if it is still
                // zero.
                binding.flBottom.postDelayed({
                    applyPen(this@SketchToImageActivity, paintBean)
                }, 100)
            }
        }
    }

    /**
     * Main-looper handler used only by the progress timer. dismissProgressDialog clears every
     * pending post on it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Read from the intent, or empty when the extra is missing. It is sent back unchanged in the
     * save event.
     */
    private var noteId: String = ""
    /**
     * When true, readIntentExtras marks the window secure.
     */
    private var isLockNote: Boolean = false
    /**
     * Set in onImageGenerated and cleared in resetStyleState. It decides whether back opens the
     * confirm dialog, which label the action shows, and which branch resetToDrawing takes.
     */
    private var isGenerated: Boolean = false
    /**
     * Style code of the image now shown on page 1. onStyleSelected compares against it to skip a
     * repeat generation, and resetToDrawing restores selection to it.
     */
    private var lastStyleCode: String = "1"
    /**
     * Style code the user has checked. It is sent with each generation request and used as the key
     * into generatedPaths.
     */
    private var selectedStyleCode: String = "1"
    /**
     * Holds the same Style objects submitted to resultAdapter. Their isChecked flags are changed
     * in place and then the adapter is notified.
     */
    private val styles = ArrayList<Style>()
    /**
     * Maps a style code to the image path produced for it. onImageGenerated fills it and
     * resetStyleState clears it, so switching back to a style already produced needs no new
     * request.
     */
    private val generatedPaths = mutableMapOf<String, String>()
    /**
     * Canvas found inside page 0 by initCanvas. It stays null if that page was not laid out, and
     * every canvas call here uses ?. to allow for that.
     */
    private var canvasView: CanvasView? = null
    private var progressDialog: ProgressFullDlg? = null
    private var generatedFile: File? = null
    private var sketchAdapter: SketchImageAdapter? = null
    private var resultAdapter: StyleAdapter? = null
    private var scrollLayoutManager: ScrollableLayoutManager? = null

    /**
     * Cleared when a generation or the progress dialog starts, and set in onImageGenerated.
     * updateProgress treats it, together with hasProgressResult, as the signal to finish at 100%.
     */
    private var isGenerating: Boolean = false
    /**
     * Set when handleResult receives a state-1 result, and cleared at the start of each
     * generateImage call.
     */
    private var hasProgressResult: Boolean = false
    /**
     * Wall-clock millisecond time at which the progress dialog opened. It is the base for the
     * simulated percentage.
     */
    private var generateStartTime: Long = 0
    /**
     * Default locale string captured in initViews. It picks the percent format and is compared
     * with later configurations in onLocaleChanged.
     */
    private var localeTag: String = ""
    /**
     * Counts every style tap, including taps on the style already checked. It is reported with
     * retryCount when saving.
     */
    private var styleClickCount = 0
    private var retryCount = 0
    /**
     * Set when the style list load reports an error. While true, generateImage shows a failure
     * toast and sends nothing.
     */
    private var hasErrorMessage: Boolean = false
    /**
     * File from the last successful result. While set, generateImage sends no new bitmap file and
     * uses this file's hash code as the request id instead.
     */
    private var cachedResultFile: File? = null

    /**
     * Recomputed by adjustLayoutParams and by the item decoration on every offset pass.
     * isWindowMedium returns it.
     */
    private var isMediumWindow: Boolean = false
    /**
     * Kept so onConfigurationChanged can dismiss an open back dialog and build it again for the
     * new configuration.
     */
    private var backDialog: AdaptiveDialog? = null
    /**
     * Once a ui-mode change is seen it stays true for the life of the activity. It is sent in the
     * save event.
     */
    private var uiModeChanged = false
    /**
     * Copy of the configuration taken in onCreate. onConfigurationChanged diffs against it, then
     * overwrites it in place.
     */
    private var lastConfiguration: Configuration? = null

    /**
     * Applies the pen only while the activity is alive and the canvas has a non-zero size.
     * Otherwise the change is dropped, not queued.
     */
    private fun applyPen(activity: SketchToImageActivity, bean: PaintBean) {
        activity.canvasView?.let { canvas ->
            if (!activity.isFinishing && !activity.isDestroyed && canvas.width > 0 && canvas.height > 0) {
                canvas.setPen(bean)
            }
        }
    }

    /**
     * The analytics event is logged only when a result is shown. handleBack does not change
     * isGenerated synchronously, so the check still sees the state from before the tap.
     */
    override fun onBackPressed() {
        handleBack()
        if (isGenerated) {
            LazyInitializer.instance.analytics.trackNoteEditAibdRtSlide()
        }
    }

    /**
     * In result mode, back asks for confirmation before leaving the result. While drawing, back
     * closes the activity.
     */
    private fun handleBack() {
        if (isGenerated) showBackDialog() else finish()
    }

    private fun readIntentExtras() {
        noteId = intent.getStringExtra("extra_note_id").orEmpty()
        isLockNote = intent.getBooleanExtra("is_lock_note", false)
        if (isLockNote) {
            // FLAG_SECURE blocks screenshots and display on non-secure outputs for locked notes.
            // It is set before the content view is inflated.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    private fun setupWindow() {
        // Draws edge to edge with a transparent status bar. initViews pads rootLayout by the
        // status bar height to make up for it.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = getColor(ColorRes.bg_sketch_navi_color)
        WindowUtils.clearLightStatusBar(this)
    }

    private fun setupDisplay() {
    }

    /**
     * Both observers are tied to this activity's lifecycle, so results are delivered only while it
     * is at least started.
     */
    private fun observeViewModel() {
        viewModel.getUiState().observe(this) { result ->
            handleResult(result)
        }
        viewModel.getResultState().observe(this) { styleResult ->
            handleStyles(styleResult)
        }
    }

    /**
     * A null value is ignored, which is also how the reset in generateImage passes through. A
     * limit result shows a toast and returns at once.
     */
    private fun handleResult(result: SketchToImageResult?) {
        result ?: return
        if (result.isLimit) {
            Toast.makeText(this@SketchToImageActivity, StringRes.reach_max_amount, Toast.LENGTH_SHORT).show()
            return
        }

        val value = result.state
        if (value == 1) {
            // When the user cancelled the progress dialog, the adapter is marked cancelled and a
            // late success is dropped here.
            sketchAdapter?.let { if (it.isCancelled()) return }
            hasProgressResult = true

            // Loads the result into page 1. The adapter reports a loaded image through
            // onImageGenerated and a failure through onGenerateError.
            sketchAdapter?.updateImageItem(SketchImageItem(1, result.url, result.width, result.height, false))
            result.imageFile?.let {
                cachedResultFile = it
            }
            LazyInitializer.instance.analytics.trackNoteEditAibdRtShow()
        } else {
            // Shows a mapped message only for known codes. Every non-success result still closes
            // the dialog and is logged, and code 0 skips the failure analytics.
            if (viewModel.getErrorMessages().containsKey(result.code)) {
                ToastUtils.showShortMessage(viewModel.getErrorMessages()[result.code])
            }
            dismissProgressDialog()
            Log.e(TAG, "sketchImageResult errorCode: ${result.code}")
            if (result.code != 0) {
                LazyInitializer.instance.analytics.trackNoteEditAibdGenFail()
            }
        }
    }

    /**
     * A new list replaces the stored styles with its first entry checked, matching the default
     * selection of the first style. An error text, when present, is handled even if a list also
     * arrived.
     */
    private fun handleStyles(result: SketchStyleResult) {
        result.styleList?.let { styleList ->
            hasErrorMessage = false
            styleList[0].isChecked = true
            styles.clear()
            styles.addAll(styleList)
            resultAdapter?.submitList(styleList)
        }

        if ((result.error?.length ?: 0) > 0) {
            hasErrorMessage = true
            ToastUtils.showShortMessage(result.error)
        }
    }

    /**
     * Sets up the paint panel with a night-mode flag taken from the uiMode bits and a 40 dp size
     * converted to pixels. It then registers paintListener, which onDestroy removes.
     */
    private fun initPaintControl() {
        val controller = paintControl
        binding.paintView.root.apply {
            controller.initWithFold(
                this, this@SketchToImageActivity, (this@SketchToImageActivity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES, false, ScreenUtils.dpToPixel(this@SketchToImageActivity, 40f).toInt()
            )
            this.setBackgroundResource(DrawableRes.paint_layout_bg_white)
        }
        paintControl.addPaintChangeListener(paintListener)
    }

    private fun initViews() {
        binding.rootLayout.setPaddingTop(
            WindowUtils.getStatusBarHeight(this)
        )
        // handleBack runs first. The analytics event is logged only in result mode.
        binding.actionBack.setOnClickListener { handleBack()
            if (isGenerated) {
                LazyInitializer.instance.analytics.trackNoteEditAibdRtBackClick()
            }
        }
        binding.actionUndo.setOnClickListener { onUndoClick() }
        binding.actionRedo.setOnClickListener { onRedoClick() }
        binding.actionSave.setOnClickListener { onDoneClick() }
        binding.btnGenerate.setOnClickListener { onGenerateClick() }
        binding.tvChangeFold.setOnClickListener { onRegenerateClick() }

        // Extra layout space of one screen height keeps the off-screen page laid out, so the
        // canvas page exists while page 1 is shown.
        scrollLayoutManager = ScrollableLayoutManager(this).also {
            it.isSmoothScrollbarEnabled = true
            it.setExtraLayoutSpace(ScreenUtils.getScreenHeight(this))
        }
        binding.rvSketchImage.layoutManager = scrollLayoutManager

        // The adapter calls back into onImageGenerated and onGenerateError once page 1 has loaded
        // or failed.
        sketchAdapter = SketchImageAdapter(this, this::onImageGenerated, this::onGenerateError)
        binding.rvSketchImage.adapter = sketchAdapter

        // PagerSnapHelper makes each fling settle on a whole page.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.rvSketchImage)
        // Adds side insets to the first and last pages only; with two pages there are no middle
        // pages. Example in LTR with a compact window: first page left 16 dp and right 4 dp (16 /
        // 4), last page right 16 dp and left 4 dp. In a medium window the first page gets left 69
        // dp and right 200 dp. The RTL branch mirrors this, except that a medium-window first page
        // gets left 200 dp and right 66 dp.
        binding.rvSketchImage.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                isMediumWindow = windowInfo.windowSizeClass == WindowSizeClass.MEDIUM
                val edgeInset = if (isMediumWindow) DensityUtils2.dp2px(this@SketchToImageActivity, 69) else DensityUtils2.dp2px(this@SketchToImageActivity, 16)
                if (binding.rvSketchImage.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        (view.getLayoutParams() as ViewGroup.MarginLayoutParams).leftMargin = 0
                        if (isMediumWindow) {
                            outRect.left = DensityUtils2.dp2px(this@SketchToImageActivity, 200)
                            outRect.right = DensityUtils2.dp2px(this@SketchToImageActivity, 66)
                        } else {
                            outRect.left = edgeInset / 4
                            outRect.right = edgeInset
                        }
                    } else if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                        (view.getLayoutParams() as ViewGroup.MarginLayoutParams).rightMargin = 0
                        outRect.right = edgeInset / 4
                        outRect.left = edgeInset
                    }
                } else {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        (view.getLayoutParams() as ViewGroup.MarginLayoutParams).leftMargin = 0
                        outRect.left = edgeInset
                        if (isMediumWindow) {
                            outRect.right = DensityUtils2.dp2px(this@SketchToImageActivity, 200)
                        } else {
                            outRect.right = edgeInset / 4
                        }
                    } else if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                        (view.getLayoutParams() as ViewGroup.MarginLayoutParams).rightMargin = 0
                        outRect.right = edgeInset
                        outRect.left = edgeInset / 4
                    }
                }
            }
        })
        // Runs on every scroll-state change. The selector dots follow the page that is fully
        // visible. When no page is fully visible, the position is -1 and the dots keep their
        // previous state.
        binding.rvSketchImage.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                binding.llSelector.visibility = View.VISIBLE
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val itemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                // On foldable screens, regenerate is offered as tvChangeFold only while page 1 is
                // fully in view, and the generate button is hidden. Other screens always show
                // btnGenerate.
                if (NoteUtils.IS_FOLDABLE_SCREEN) {
                    binding.tvChangeFold.visibility = if (itemPosition == 1) View.VISIBLE else View.GONE
                    binding.btnGenerate.visibility = View.GONE
                } else {
                    binding.tvChangeFold.visibility = View.GONE
                    binding.btnGenerate.visibility = View.VISIBLE
                }
                when (itemPosition) {
                    0 -> {
                        binding.firstCircle.setBackgroundResource(DrawableRes.bg_ai_circle_selected)
                        binding.secondCircle.setBackgroundResource(DrawableRes.bg_ai_circle_selected_normal)
                    }

                    1 -> {
                        binding.firstCircle.setBackgroundResource(DrawableRes.bg_ai_circle_selected_normal)
                        binding.secondCircle.setBackgroundResource(DrawableRes.bg_ai_circle_selected)
                    }

                    else -> {}
                }
            }
        })

        // Page 0 holds the canvas and page 1 holds the result, which stays empty until a
        // generation succeeds.
        val pages = listOf(
            SketchImageItem(0, null),
            SketchImageItem(1, null)
        )
        sketchAdapter?.submitList(pages)

        initPaintControl()

        // Posted so that the first layout has run and findViewByPosition(0) can return the canvas
        // page.
        binding.rvSketchImage.post {
            initCanvas()
        }

        binding.rvStyle.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        resultAdapter = StyleAdapter(this)
        binding.rvStyle.adapter = resultAdapter
        // Every tap on a style goes to onStyleSelected with the adapter position.
        resultAdapter?.setOnItemClickListener { adapter, view, position ->
            onStyleSelected(adapter, view, position)
        }

        // Captured once here and not refreshed afterwards.
        localeTag = Locale.getDefault().toString()

        // Layout margins, the content scale, pen icons and display setup are applied in that
        // order. onConfigurationChanged repeats the same helpers.
        adjustLayoutParams()
        updateLayoutScale()
        updatePenIcons()
        setupDisplay()
    }

    /**
     * Finds the canvas inside page 0, puts it into drawing mode with a 12 dp rounded background,
     * and hooks edit events. If page 0 is not laid out yet, canvasView stays null.
     */
    private fun initCanvas() {
        binding.rvSketchImage.layoutManager
            ?.findViewByPosition(0)
            ?.let { view ->
                canvasView = view.findViewById(ViewIds.canvas_view)
                canvasView?.setMode(true)
                canvasView?.setBgRound(2, DensityUtils2.dp2px(this, 12).toFloat())
                canvasView?.addEditListener(EditViewListener(this@SketchToImageActivity))
                updateUndoRedoState()
                Log.d(TAG, "initView: ${canvasView?.width} ${canvasView?.height}")
            }
    }

    /**
     * Checks only the tapped style, then either shows a stored result or starts a new one.
     * Example: lastStyleCode "1", tap style "3" with nothing stored: a generation starts. Tapping
     * "1" again afterwards shows its stored path with no request.
     */
    private fun onStyleSelected(adapter: RecyclerView.Adapter<*>?, view: View?, position: Int) {
        for (i in styles.indices) {
            styles[i].isChecked = i == position
        }

        val newStyle = styles[position]
        selectedStyleCode = newStyle.code
        resultAdapter?.notifyDataSetChanged()

        if (generatedPaths.containsKey(selectedStyleCode)) {
            val path = generatedPaths[selectedStyleCode]
            val item = SketchImageItem(1, path, fromCache = true)
            sketchAdapter?.updateImageItem(item)
            lastStyleCode = selectedStyleCode
        } else {
            // Re-tapping the style already shown with no stored path does not start a duplicate
            // request.
            if (lastStyleCode != selectedStyleCode) {
                generateImage()
            }
        }

        styleClickCount++
    }

    /**
     * Undo and redo refresh the button states at once, because the canvas history has changed.
     */
    private fun onUndoClick() {
        canvasView?.undo()
        updateUndoRedoState()
    }

    private fun onRedoClick() {
        canvasView?.redo()
        updateUndoRedoState()
    }

    private fun onDoneClick() {
        saveAndFinish()
    }

    private fun onGenerateClick() {
        // Ignores taps within 1500 ms of the last one, and taps while landscape is blocked.
        if (TouchUtils.isRapidClickWithin(1500)) return
        if (NoteUtils.isLandscapeBlocked(this)) return
        generateImage()
    }

    /**
     * Has no tap debounce. retryCount goes up even when generateImage returns early.
     */
    private fun onRegenerateClick() {
        generateImage()
        retryCount++
    }

    /**
     * Adapter callback once page 1 has shown the image at path. It records the shown style,
     * unlocks scrolling, moves to page 1, and swaps the drawing controls for the result controls.
     */
    private fun onImageGenerated(path: String) {
        isGenerating = true
        lastStyleCode = selectedStyleCode
        scrollLayoutManager?.setCanScrollVertically(true)
        binding.rvSketchImage.smoothScrollToPosition(1)

        binding.flBottom.visibility = View.GONE
        // Turns off drawing mode and removes the rounded background, the reverse of what
        // initCanvas and resetStyleState set.
        canvasView?.setMode(false)
        canvasView?.setBgRound(0, DensityUtils2.dp2px(this, 12).toFloat())

        binding.actionUndo.visibility = View.GONE
        binding.actionRedo.visibility = View.GONE
        binding.actionSave.visibility = View.VISIBLE
        binding.rvStyle.visibility = View.VISIBLE
        binding.actionToGenerate.text = getString(StringRes.ai_change)
        binding.ivChange.visibility = View.VISIBLE

        isGenerated = true
        // Both branches leave path stored under selectedStyleCode, so a later tap on this style
        // reuses it.
        if (generatedPaths.containsKey(selectedStyleCode)) {
            generatedPaths.replace(selectedStyleCode, path)
        } else {
            generatedPaths[selectedStyleCode] = path
        }

        // If a result arrived and the dialog is still open, the bar jumps to 100% and the dialog
        // closes without waiting for the next timer tick.
        if (hasProgressResult && progressDialog?.isDismiss() == false) {
            val percentView = progressDialog!!.findViewById<TextView>(ViewIds.tv_progress)
            val progressBar = progressDialog!!.findViewById<ProgressBar>(ViewIds.progressBar)
            percentView?.text = "100%"
            progressBar.progress = 100
            dismissProgressDialog()
        }
    }

    /**
     * Closes the progress dialog and shows a toast built from the adapter's error code.
     */
    private fun onGenerateError(code: Int) {
        dismissProgressDialog()
        ToastUtils.showShortToast(code)
    }

    /**
     * Public so other code holding the activity can refresh the buttons. A null canvas disables
     * both.
     */
    fun updateUndoRedoState() {
        binding.actionUndo.isEnabled = canvasView?.canUndo() ?: false
        binding.actionRedo.isEnabled = canvasView?.canRedo() ?: false
    }

    /**
     * In multi-window layouts the content shrinks to 0.8 around its top centre and the white
     * spacer is hidden. Example: a 1080 px wide screen gives pivotX 540, so the content shrinks
     * toward the top middle.
     */
    private fun updateLayoutScale() {
        val isMultiWindow = isMultiWindowLayout()
        val scale: Float
        if (isMultiWindow) {
            binding.whiteEmptyView.visibility = View.GONE
            scale = 0.8f
        } else {
            binding.whiteEmptyView.visibility = View.VISIBLE
            scale = 1f
        }
        binding.llContent.pivotY = 0f
        binding.llContent.pivotX = ScreenUtils.getScreenWidth(this).toFloat() / 2
        binding.llContent.scaleX = scale
        binding.llContent.scaleY = scale
        resultAdapter?.notifyDataSetChanged()
    }

    /**
     * Acts only when the first locale differs from the one captured in initViews. It then reloads
     * results through the view model and resets the action label for the current mode.
     */
    private fun onLocaleChanged(newConfig: Configuration) {
        val currentLocales = newConfig.getLocales()
        if (currentLocales.isEmpty) return
        val currentLocale = currentLocales[0].toString()
        if (localeTag != currentLocale) {
            viewModel.observeResults()
            if (isGenerated) {
                binding.actionToGenerate.text = getString(StringRes.ai_change)
            } else {
                binding.actionToGenerate.text = getString(StringRes.ai_generate)
            }
        }
    }

    /**
     * Returns fully to drawing: moves to page 0, locks scrolling, clears page 1, restores the
     * drawing controls, checks the first style, and drops every stored path and the cached result
     * file.
     */
    private fun resetStyleState() {
        binding.rvSketchImage.scrollToPosition(0)
        scrollLayoutManager?.setCanScrollVertically(false)
        sketchAdapter?.updateImageItem(SketchImageItem(1, null))
        canvasView?.setMode(true)
        canvasView?.setBgRound(2, DensityUtils2.dp2px(this, 12).toFloat())
        binding.actionUndo.visibility = View.VISIBLE
        binding.actionRedo.visibility = View.VISIBLE
        binding.actionSave.visibility = View.GONE
        binding.flBottom.visibility = View.VISIBLE
        binding.rvStyle.visibility = View.GONE
        binding.actionToGenerate.text = getString(StringRes.ai_generate)
        binding.ivChange.visibility = View.GONE
        binding.tvChangeFold.visibility = View.GONE
        binding.btnGenerate.visibility = View.VISIBLE
        isGenerated = false
        if (styles.isNotEmpty()) {
            for (i in styles.indices) {
                styles[i].isChecked = i == 0
            }
        }
        // Falls back to "1" when no styles are loaded, matching the initial field value.
        selectedStyleCode = if (styles.isNotEmpty()) styles[0].code else "1"
        resultAdapter?.notifyDataSetChanged()
        LazyInitializer.instance.analytics.trackNoteEditAibdRtBkpopOkClick()
        binding.llSelector.visibility = View.GONE
        generatedPaths.clear()
        binding.rvStyle.scrollToPosition(0)
        cachedResultFile = null
    }

    /**
     * Saves the stored image for the checked style through the view model, which adds the
     * watermark. The path may be null if that style has no stored result. The returned path goes
     * out in the event, and the analytics call after finish still runs because finish does not
     * stop this method.
     */
    private fun saveAndFinish() {
        val path = generatedPaths[selectedStyleCode]
        val watermarkedPath = viewModel.saveWatermarkedImage(this, path)
        EventBus.getDefault().post(AiCanvasSaveEvent(noteId, uiModeChanged, watermarkedPath))
        finish()
        LazyInitializer.instance.analytics.trackNoteEditAibdRtSaveClick(
            lastStyleCode, styleClickCount, retryCount
        )
    }

    /**
     * Chooses dark or light pen icons from the night-mode state. It runs at start and on every
     * configuration change.
     */
    private fun updatePenIcons() {
        val isDarkTheme = DensityUtils2.isNightMode(this)
        binding.paintView.steelPenIcon.setImageResource(
            if (isDarkTheme) DrawableRes.ic_pen_gangbi_ss_dark else DrawableRes.ic_pen_gangbi_ss_light
        )
        binding.paintView.pencilIcon.setImageResource(
            if (isDarkTheme) DrawableRes.ic_pen_qianbi_ss_dark else DrawableRes.ic_pen_qianbi_ss_light
        )
        binding.paintView.markPenIcon.setImageResource(
            if (isDarkTheme) DrawableRes.ic_pen_makebi_ss_dark else DrawableRes.ic_pen_makebi_ss_light
        )
        binding.paintView.rubberIcon.setImageResource(
            if (isDarkTheme) DrawableRes.ic_pen_xiangpica_ss_dark else DrawableRes.ic_pen_xiangpica_ss_light
        )
    }

    /**
     * Resets the completion flag and records the start time before the first timer tick. The
     * cancel text and the back key both lead to resetToDrawing.
     */
    private fun showProgressDialog() {
        isGenerating = false
        generateStartTime = System.currentTimeMillis()
        progressDialog = ProgressFullDlg(this).apply {
            getPopupContentView()?.findViewById<TextView>(ViewIds.tv_cancle)?.setOnClickListener {
                onProgressCancel()
            }
            setKeyBackEvent {
                onProgressBack()
            }
        }
        startProgressTimer()
        LazyInitializer.instance.analytics.trackNoteEditAibdLoadShow()
    }

    private fun onProgressCancel() {
        resetToDrawing()
    }

    private fun onProgressBack() {
        resetToDrawing()
    }

    /**
     * Marks the adapter cancelled so a late success is dropped, and moves the selection back to
     * the style last shown. If a result is already on screen, only the style check marks are
     * restored; otherwise the whole drawing state is reset.
     */
    private fun resetToDrawing() {
        sketchAdapter?.setCancelled(true)
        selectedStyleCode = lastStyleCode
        viewModel.cancelJob()
        if (isGenerated) {
            styles.forEachIndexed { index, style ->
                style.isChecked = selectedStyleCode == style.code
            }
            resultAdapter?.notifyDataSetChanged()
        } else {
            resetStyleState()
        }
        dismissProgressDialog()
        LazyInitializer.instance.analytics.trackNoteEditAibdLoadCancelClick()
    }

    /**
     * Confirm runs resetStyleState and cancel just closes the dialog. The window is centred and
     * moved up 100 px. The dialog is stored so a configuration change can rebuild it.
     */
    private fun showBackDialog() {
        backDialog = AdaptiveDialog.Builder(this)
            .setTitle(StringRes.back_to_canvas)
            .setMessage(StringRes.back_to_canvas_warn)
            .setNegativeButton(StringRes.dialog_cancel, null)
            .setPositiveButton(StringRes.dialog_done) { _, _ -> resetStyleState() }
            .show().apply {
                window?.let { window ->
                    val layoutParams = window.attributes
                    layoutParams.gravity = Gravity.CENTER
                    layoutParams.y = -100
                    window.attributes = layoutParams
                }
            }
        LazyInitializer.instance.analytics.trackNoteEditAibdRtBkpopShow()
    }

    /**
     * The positive button opens the system Wi-Fi settings screen.
     */
    private fun showNoNetworkDialog() {
        AdaptiveDialog.Builder(this)
            .setMessage(StringRes.no_network_hint)
            .setNegativeButton(StringRes.dialog_cancel, null)
            .setPositiveButton(StringRes.go_to_setting) { _, _ ->
                val intent = Intent().also {
                    it.setAction(Settings.ACTION_WIFI_SETTINGS)
                }
                startActivity(intent)
                LazyInitializer.instance.analytics.trackNoteEditAibdNetSetClick()
            }
            .show().apply {
                window?.let { window ->
                    val layoutParams = window.attributes
                    layoutParams.gravity = Gravity.CENTER
                    layoutParams.y = -100
                    window.attributes = layoutParams
                }
            }
    }

    /**
     * Checks run in order: network, style-list error, then an empty canvas. Only after all three
     * pass does the progress dialog open and a request go out.
     */
    private fun generateImage() {
        isGenerating = false
        hasProgressResult = false
        sketchAdapter?.setCancelled(false)

        if (!NetworkUtils2.isNetworkAvailable(this)) {
            showNoNetworkDialog()
            LazyInitializer.instance.analytics.trackNoteEditAibdNetShow()
            return
        }
        if (hasErrorMessage) {
            ToastUtils.showShortToast(StringRes.generate_failed)
            return
        }

        // Clears the last ui state so a stale result is not delivered again. handleResult ignores
        // the null this sends.
        viewModel.getUiState().setValue(null)

        val bitmap = canvasView?.getBitmap()
        // A missing bitmap or an empty drawing shows a toast and logs a generate click with zero
        // values.
        if (bitmap == null || canvasView?.isDrawEmpty() == true) {
            Toast.makeText(this, StringRes.draw_first, Toast.LENGTH_SHORT).show()
            LazyInitializer.instance.analytics.trackNoteEditAibdGenClick(0, "", 0)
            return
        }

        showProgressDialog()
        // A file from a previous result is reused as the request id with no new file. Otherwise
        // the bitmap is saved to a cache file and that file goes with the request.
        if (cachedResultFile != null) {
            viewModel.generateSketch(selectedStyleCode, null, cachedResultFile.hashCode().toString())
        } else {
            val file = viewModel.saveBitmapToCache(this, bitmap)
            if (file != null) {
                generatedFile = file
                viewModel.generateSketch(selectedStyleCode, file, file.hashCode().toString())
                viewModel.observeResults()
            }
        }
        // Logs the pen types used on the canvas and whether the colour was changed, as 1 or 0.
        LazyInitializer.instance.analytics.trackNoteEditAibdGenClick(
            1, canvasView?.usePenTypeList.toString(), if (paintControl.colorChanged) 1 else 0
        )
    }

    /**
     * Each tick is scheduled 200 ms ahead. updateProgress schedules the next one until it finishes
     * or the dialog is gone.
     */
    private fun startProgressTimer() {
        handler.postDelayed({
            updateProgress()
        }, 200)
    }

    /**
     * Runs only while the dialog is open, so dismissing it ends the loop. The finished branch
     * shows 100 in the locale's form and closes the dialog.
     */
    private fun updateProgress() {
        if (progressDialog?.isDismiss() == false) {
            val percentView = progressDialog!!.findViewById<TextView>(ViewIds.tv_progress)
            val progressBar = progressDialog!!.findViewById<ProgressBar>(ViewIds.progressBar)
            val currentTime = System.currentTimeMillis()
            if (isGenerating && hasProgressResult) {
                // The plain "N%" form is used unless the locale is tr_TR or the layout is RTL.
                // Arabic locales get a fixed localized text, and any other such locale gets the
                // percent sign before the number.
                if (localeTag != "tr_TR" && !AppStateChecker.isRtl()) {
                    percentView?.text = "100%"
                } else if (localeTag.startsWith("ar_", false)) {
                    percentView?.text = "١٠٠٪"
                } else {
                    percentView?.text = "%100"
                }
                progressBar.progress = 100
                dismissProgressDialog()
            } else {
                // Simulated progress: grows over 6 seconds and holds at 90 until the result arrives
                val value = if (currentTime - generateStartTime >= 5400) {
                    90
                } else {
                    val elapsed = currentTime - generateStartTime
                    val percent = elapsed.toFloat() / 6000 * 100
                    percent.toInt()
                }
                if (localeTag != "tr_TR" && !AppStateChecker.isRtl()) {
                    percentView?.text = "$value% "
                } else if (localeTag.startsWith("ar_", false)) {
                    // The cast assumes the Arabic NumberFormat instance is a DecimalFormat; any
                    // other type would throw ClassCastException.
                    val numberFormat = NumberFormat.getInstance(Locale("ar"))
                    val decimalFormat = numberFormat as DecimalFormat
                    percentView?.text = " ${decimalFormat.format(value)}٪"
                } else {
                    percentView?.text = " %$value"
                }
                progressBar.progress = value
                // Schedules the next tick only in this branch, so the loop keeps going until a
                // result completes it.
                startProgressTimer()
            }
        }
    }

    /**
     * Removes every pending handler post first so the progress timer stops. Then it dismisses the
     * dialog on the UI thread; this does nothing to a dialog when none was shown.
     */
    private fun dismissProgressDialog() {
        handler.removeCallbacksAndMessages(null)
        runOnUiThread {
            progressDialog?.dismiss()
        }
    }

    /**
     * Returns the value last computed by adjustLayoutParams or by the item decoration.
     */
    fun isWindowMedium(): Boolean {
        return isMediumWindow
    }

    /**
     * Picks one of five layouts: foldable in a medium, small, or other window, and non-foldable
     * small or other. Each change is assigned back to layoutParams so the view lays out again.
     * Branches that skip a view leave its earlier params in place.
     */
    private fun adjustLayoutParams() {
        if (NoteUtils.IS_FOLDABLE_SCREEN) {
            isMediumWindow = windowInfo.windowSizeClass == WindowSizeClass.MEDIUM
            if (isMediumWindow) {
                (binding.llContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = DensityUtils2.dp2px(this@SketchToImageActivity, 20)
                    binding.llContent.layoutParams = this
                }
                (binding.rvStyle.layoutParams as ConstraintLayout.LayoutParams).apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = DensityUtils2.dp2px(this@SketchToImageActivity, 57)
                    marginStart = DensityUtils2.dp2px(this@SketchToImageActivity, 7)
                    binding.rvStyle.layoutParams = this
                    binding.rvStyle.setPadding(0, 0, 0, 0)
                }
                (binding.llSelector.layoutParams as ConstraintLayout.LayoutParams).apply {
                    marginEnd = DensityUtils2.dp2px(this@SketchToImageActivity, 90)
                    binding.llSelector.layoutParams = this
                }
                (binding.llUndoRedo.layoutParams as ConstraintLayout.LayoutParams).apply {
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = DensityUtils2.dp2px(this@SketchToImageActivity, 0)
                    binding.llUndoRedo.layoutParams = this
                }
                (binding.btnGenerate.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomMargin = DensityUtils2.dp2px(this@SketchToImageActivity, 56)
                    binding.btnGenerate.layoutParams = this
                }
                (binding.flBottom.layoutParams as ConstraintLayout.LayoutParams).apply {
                    marginStart = DensityUtils2.dp2px(this@SketchToImageActivity, 69)
                    marginEnd = DensityUtils2.dp2px(this@SketchToImageActivity, 69)
                    binding.flBottom.layoutParams = this
                }
                binding.paintView.container.setPadding(DensityUtils2.dp2px(this@SketchToImageActivity, 100), 0, DensityUtils2.dp2px(this@SketchToImageActivity, 100), 0)
            } else {
                if (isSmallScreen(this)) {
                    (binding.llContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                        topMargin = DensityUtils2.dp2px(this@SketchToImageActivity, 81)
                        bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                        binding.llContent.layoutParams = this
                    }
                    (binding.rvStyle.layoutParams as ConstraintLayout.LayoutParams).apply {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        topMargin = DensityUtils2.dp2px(this@SketchToImageActivity, 58)
                        marginStart = DensityUtils2.dp2px(this@SketchToImageActivity, 0)
                        binding.rvStyle.layoutParams = this
                        binding.rvStyle.setPadding(DensityUtils2.dp2px(this@SketchToImageActivity, 16), 0, 0, 0)
                    }
                    (binding.llSelector.layoutParams as ConstraintLayout.LayoutParams).apply {
                        marginEnd = DensityUtils2.dp2px(this@SketchToImageActivity, 29)
                        binding.llSelector.layoutParams = this
                    }
                    (binding.btnGenerate.layoutParams as ConstraintLayout.LayoutParams).apply {
                        bottomMargin = DensityUtils2.dp2px(this@SketchToImageActivity, 54)
                        binding.btnGenerate.layoutParams = this
                    }
                    (binding.flBottom.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // Example: with the screen at 296 dp wide, scale = (296 - 32) / 328 ≈
                        // 0.805, so topMargin ≈ -(273 dp × 0.195) ≈ -53 dp. abs makes the margin
                        // negative or zero even when scale is above 1.
                        var scale = (ScreenUtils.getScreenWidth(this@SketchToImageActivity) - DensityUtils2.dp2px(this@SketchToImageActivity, 32)) / DensityUtils2.dp2px(this@SketchToImageActivity, 328).toFloat()
                        marginStart = DensityUtils2.dp2px(this@SketchToImageActivity, 16)
                        marginEnd = DensityUtils2.dp2px(this@SketchToImageActivity, 16)
                        topMargin = -abs(DensityUtils2.dp2px(this@SketchToImageActivity, 273) * (1 - scale)).toInt()
                        binding.flBottom.layoutParams = this
                    }
                    binding.paintView.container.setPadding(DensityUtils2.dp2px(this@SketchToImageActivity, 30), 0, DensityUtils2.dp2px(this@SketchToImageActivity, 44), 0)
                } else {
                    (binding.llContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                        topMargin = DensityUtils2.dp2px(this@SketchToImageActivity, 81)
                        bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                        binding.llContent.layoutParams = this
                    }
                    (binding.rvStyle.layoutParams as ConstraintLayout.LayoutParams).apply {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        topMargin = DensityUtils2.dp2px(this@SketchToImageActivity, 58)
                        marginStart = DensityUtils2.dp2px(this@SketchToImageActivity, 0)
                        binding.rvStyle.layoutParams = this
                        binding.rvStyle.setPadding(DensityUtils2.dp2px(this@SketchToImageActivity, 16), 0, 0, 0)
                    }
                    (binding.llSelector.layoutParams as ConstraintLayout.LayoutParams).apply {
                        marginEnd = DensityUtils2.dp2px(this@SketchToImageActivity, 29)
                        binding.llSelector.layoutParams = this
                    }
                    (binding.llUndoRedo.layoutParams as ConstraintLayout.LayoutParams).apply {
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        startToStart = ConstraintLayout.LayoutParams.UNSET
                        marginEnd = DensityUtils2.dp2px(this@SketchToImageActivity, 24)
                        binding.llUndoRedo.layoutParams = this
                    }
                    (binding.btnGenerate.layoutParams as ConstraintLayout.LayoutParams).apply {
                        bottomMargin = DensityUtils2.dp2px(this@SketchToImageActivity, 54)
                        binding.btnGenerate.layoutParams = this
                    }
                    (binding.flBottom.layoutParams as ConstraintLayout.LayoutParams).apply {
                        marginStart = DensityUtils2.dp2px(this@SketchToImageActivity, 16)
                        marginEnd = DensityUtils2.dp2px(this@SketchToImageActivity, 16)
                        topMargin = 0
                        binding.flBottom.layoutParams = this
                    }
                    binding.paintView.container.setPadding(DensityUtils2.dp2px(this@SketchToImageActivity, 30), 0, DensityUtils2.dp2px(this@SketchToImageActivity, 44), 0)
                }
            }
        } else if (isSmallScreen(this)) {
            (binding.llContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = DensityUtils2.dp2px(this@SketchToImageActivity, 0)
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                binding.llContent.layoutParams = this
            }
            (binding.rvStyle.layoutParams as ConstraintLayout.LayoutParams).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = DensityUtils2.dp2px(this@SketchToImageActivity, 12)
                marginStart = DensityUtils2.dp2px(this@SketchToImageActivity, 0)
                binding.rvStyle.layoutParams = this
                binding.rvStyle.setPadding(DensityUtils2.dp2px(this@SketchToImageActivity, 16), 0, 0, 0)
            }
            (binding.btnGenerate.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomMargin = DensityUtils2.dp2px(this@SketchToImageActivity, 31)
                binding.btnGenerate.layoutParams = this
            }
            (binding.flBottom.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Example: with a 1000 px screen height, scale ≈ 0.832. At a density where 154 dp
                // is 423 px, topMargin ≈ -(423 × 0.168) ≈ -71 px. When scale is 1 or more, the
                // params are left as they were.
                var scale = ScreenUtils.getScreenHeight(this@SketchToImageActivity) / 1202f
                marginStart = DensityUtils2.dp2px(this@SketchToImageActivity, 16)
                marginEnd = DensityUtils2.dp2px(this@SketchToImageActivity, 16)
                if (scale < 1f) {
                    topMargin = -abs(DensityUtils2.dp2px(this@SketchToImageActivity, 154) * (1 - scale)).toInt()
                    binding.flBottom.layoutParams = this
                }
            }
        } else {
            (binding.llContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = DensityUtils2.dp2px(this@SketchToImageActivity, 30)
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                binding.llContent.layoutParams = this
            }
            (binding.rvStyle.layoutParams as ConstraintLayout.LayoutParams).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = DensityUtils2.dp2px(this@SketchToImageActivity, 32)
                marginStart = DensityUtils2.dp2px(this@SketchToImageActivity, 0)
                binding.rvStyle.layoutParams = this
                binding.rvStyle.setPadding(DensityUtils2.dp2px(this@SketchToImageActivity, 16), 0, 0, 0)
            }
            (binding.btnGenerate.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomMargin = DensityUtils2.dp2px(this@SketchToImageActivity, 80)
                binding.btnGenerate.layoutParams = this
            }
        }
    }

    /**
     * Handles configuration changes inside the activity. It records any ui-mode change, then
     * reapplies icons, layout, scale and locale text. It also saves pen data, closes popups, and
     * rebuilds an open back dialog.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // lastConfiguration is set in onCreate, so the diff always has a base. setTo then updates
        // that copy in place for the next change.
        val diff = newConfig.diff(lastConfiguration)
        uiModeChanged = uiModeChanged || ViewUtils.anyFlagSet(diff, ActivityInfo.CONFIG_UI_MODE)
        Log.d(TAG, "onConfigurationChanged, hasUIModeChanged=$uiModeChanged")
        lastConfiguration?.setTo(newConfig)
        updatePenIcons()
        adjustLayoutParams()
        sketchAdapter?.refresh()
        updateLayoutScale()
        onLocaleChanged(newConfig)
        PenRegistry.savePenData(1)
        paintControl.dismissAllPopups()
        binding.rvStyle.scrollToPosition(0)
        backDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                showBackDialog()
            }
        }

        // When scrolling is unlocked (result mode), jumps back to the last page after the
        // relayout. With an empty adapter the target falls back to position 0.
        sketchAdapter?.let { adapter ->
            val manager = binding.rvSketchImage.layoutManager as ScrollableLayoutManager
            if (manager.getCanScrollVertically()) {
                var targetPosition = adapter.itemCount - 1
                if (targetPosition < 0) targetPosition = 0
                binding.rvSketchImage.scrollToPosition(targetPosition)
            }
        }
        progressDialog?.refreshLayout(false)
    }

    /**
     * The configuration copy is taken first. Intent extras are read before the content view so
     * FLAG_SECURE applies from the start. Views are built before the LiveData observers are added,
     * so handleResult always finds the adapters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lastConfiguration = Configuration(resources.configuration)
        readIntentExtras()
        setupWindow()
        binding = SketchToImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        observeViewModel()
    }

    /**
     * Saves pen data, detaches the paint listener, and stops the progress timer and dialog so no
     * callback runs after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        PenRegistry.savePenData(1)
        paintControl.removePaintChangeListener(paintListener)
        dismissProgressDialog()
    }

    /**
     * Log tag used by this activity.
     */
    companion object {
        private const val TAG = "SketchToImageActivity"
    }
}
