/*
 * Shows the result of an AI sketch-to-image request and lets the user try other styles, save the
 * image into a note, or export it to the pictures folder. A horizontal pager holds two pages: the
 * original sketch at position 0 and the generated image at position 1. A second list offers the
 * styles that SketchToImageViewModel loads. Tapping a style either reuses a cached local result
 * from resultPaths or calls generate, which shows a progress dialog polled every 200 ms and waits
 * for the view model's UI state to supply a URL to download. selectedCode tracks the tapped style
 * and committedCode the style whose image is on screen; cancelling a request copies the second
 * back into the first.
 */
package com.transsion.notebook.sketchimage

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.transsion.notebook.application.LazyInitializer
import com.transsion.notebook.beans.aisketch.Style
import com.transsion.notebook.beans.note.NoteContentEntry
import com.transsion.notebook.beans.note.PicEntry
import com.transsion.notebook.edit.NoteEditActivity
import com.transsion.notebook.folder.WindowSizeClass
import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.NetworkUtils2
import com.transsion.notebook.utils.ViewUtils
import com.transsion.notebook.utils.saveBitmapToPictures
import com.transsion.notebook.utils.DimenUtil
import com.transsion.notebook.utils.TouchUtils
import com.transsion.notebook.utils.WindowUtils
import com.transsion.notebook.utils.isInFreeformMultiWindow
import com.transsion.notebook.utils.isFoldFeatureEnabled
import com.transsion.notebook.xpopup.core.ProgressFullDlg
import com.transsion.widgetslib.util.DensityUtils2
import com.transsion.noteabstract.R

import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

import app.dialog.AdaptiveDialog
import app.binding.ActivitySketchToImageResultBinding
import ui.animation.AppStateChecker
import app.bootstrap.ToastUtils
import events.AiCanvasSaveEvent

import java.io.File
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

import kotlin.math.log10
import kotlin.math.pow

/**
 * 草图转图片结果页Activity
 */

@AndroidEntryPoint
class SketchToImageResultActivity : Hilt_SketchToImageResultActivity() {

    /**
     * Inflated in onCreate before initViews; itemDecoration and every layout helper read it, so
     * none of them may run earlier.
     */
    private lateinit var binding: ActivitySketchToImageResultBinding
    private val viewModel: SketchToImageViewModel by viewModels()
    private var imageAdapter: SketchResultAdapter? = null
    private var styleAdapter: SketchStyleAdapter? = null
    /**
     * Mirrors the list given to styleAdapter, so a click position indexes it directly; it is
     * refilled whenever the result state carries a style list.
     */
    private val styles = ArrayList<Style>()
    /**
     * Cleared when a generation starts and set by either download callback; updateProgress
     * finishes the bar only when this and hasRequested are both true.
     */
    private var generateDone = false
    /**
     * selectedCode and selectedName follow the style the user last tapped; committedCode and
     * committedName follow the style whose image is shown and saved. They differ while a request
     * for a new style is pending, and revertStyle copies the committed pair back.
     */
    private var selectedCode = "1"
    private var committedCode = "1"
    private var selectedName = "Sketch"
    private var committedName = "Sketch"
    /**
     * Maps a style code to a local image path, in insertion order. putDefaultResult seeds it and
     * each successful download adds to it, so a style already generated is shown again without a
     * new request.
     */
    private val resultPaths = LinkedHashMap<String, String?>()
    /**
     * Carries only the progress polling loop, so hideProgressDialog can stop it by removing every
     * callback and message.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set once the view model reports a URL to download; while true, error codes from later UI
     * states raise no toast. generate resets it.
     */
    private var hasRequested = false
    private var noteId: String = ""
    private var isLockNote: Boolean = false
    private var sketchFilePath: String = ""
    private var uploadFilePath: String = ""
    private var imageFilePath: String = ""
    /**
     * Pager page currently shown: 0 is the sketch, 1 the generated image. It starts at 1 and the
     * scroll listener updates it.
     */
    private var layoutMode: Int = 1
    private var progressDialog: ProgressFullDlg? = null
    /**
     * Set when the result state reports an error and cleared when a style list arrives; while set,
     * generate refuses to start.
     */
    private var hasError = false
    private var startTime: Long = 0
    private var uiModeChanged = false
    /**
     * Copy of the last configuration seen, used as the baseline for diff in
     * onConfigurationChanged.
     */
    private var lastConfig: Configuration? = null
    /**
     * Kept so onConfigurationChanged can dismiss a showing exit dialog and build a fresh one.
     */
    private var currentDialog: AdaptiveDialog? = null
    /**
     * Both counters are read only when reporting save and export analytics.
     */
    private var styleChangeCount = 0//调整风格次数
    private var saveClickCount = 0//点击重新生成次数
    /**
     * Set by revertStyle so that a download finishing after a cancel is neither cached nor
     * displayed; the next generate clears it.
     */
    private var isResetting = false
    /**
     * When true, saving also inserts a new note and opens it in NoteEditActivity.
     */
    private var fromOutJump: Boolean = false

    /**
     * Spaces the pager's first and last items: the outer edge gets paddingSize and the inner edge
     * a small gap, mirrored in right-to-left layouts; items in between get no offset. Example: on
     * a phone in a left-to-right layout, item 0 gets left 16 dp and right 4 dp, and the last item
     * gets left 4 dp and right 16 dp; a tablet uses 44 dp and 6 dp.
     */
    private val itemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val context = view.context
            // Evaluated on every offset query, so the values follow the current window size class
            // without building a new decoration.
            val isTablet: Boolean = isTablet()
            val paddingSize = DensityUtils2.dp2px(context, if (isTablet) {
                44
            } else {
                16
            })
            // Direction is read from rvSketchImage, the only list this decoration is added to, so
            // it matches parent.
            if (binding.rvSketchImage.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.right = paddingSize
                    outRect.left = DensityUtils2.dp2px(context, if (isTablet) {
                        6
                    } else {
                        4
                    })
                } else if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                    outRect.right = DensityUtils2.dp2px(context, if (isTablet) {
                        6
                    } else {
                        4
                    })
                    outRect.left = paddingSize
                }
            } else {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = paddingSize
                    outRect.right = DensityUtils2.dp2px(context, if (isTablet) {
                        6
                    } else {
                        4
                    })
                } else if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                    outRect.right = paddingSize
                    outRect.left = DensityUtils2.dp2px(context, if (isTablet) {
                        6
                    } else {
                        4
                    })
                }
            }
        }
    }

    /**
     * The order matters. lastConfig is copied first as the baseline for later diffs. The binding
     * must exist before initViews. The intent extras must be read before initViews submits the two
     * paths and before putDefaultResult caches the incoming image.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lastConfig = Configuration(resources.configuration)
        setupSystemBars()
        binding = ActivitySketchToImageResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        readIntentExtras()
        initViews()
        observeViewModel()
        putDefaultResult()
        // A non-null saved state means the activity was recreated, which counts as a UI mode
        // change for the save event.
        uiModeChanged = savedInstanceState != null
    }

    /**
     * Missing string extras become empty strings, so later code tests for emptiness rather than
     * null.
     */
    private fun readIntentExtras() {
        noteId = intent.getStringExtra("extra_note_id") ?: ""
        isLockNote = intent.getBooleanExtra("is_lock_note", false)
        if (isLockNote) {
            // FLAG_SECURE keeps a locked note's content out of screenshots and non-secure
            // displays.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        sketchFilePath = intent.getStringExtra("extra_sketch_file_path") ?: ""
        uploadFilePath = intent.getStringExtra("extra_upload_file_path") ?: ""
        imageFilePath = intent.getStringExtra("extra_image_file_path") ?: ""
        fromOutJump = intent.getBooleanExtra("extra_from_out_jump",false)

        // The file size is computed only for the log line. Example: 1,572,864 bytes gives
        // log10(n)/log10(1024) ≈ 2.06, so digitGroups is 2 and the text is "1.5 MB"; a missing
        // file has length 0 and logs "0 B".
        val imgFile = File(imageFilePath)
        val fileLength = imgFile.length();
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // 文件为空或不存在时 log10(0) 无意义，按 0 B 处理
        val digitGroups = if (fileLength > 0) (log10(fileLength.toDouble()) / log10(1024.0)).toInt() else 0
        val size = DecimalFormat("#,##0.#")
            .format(fileLength / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
        Log.d(TAG, "image size:" + size + ", outJump:" + fromOutJump)
    }

    /**
     * Caches the incoming image under the default style code, so selecting that style again shows
     * it without a request.
     */
    private fun putDefaultResult() {
        resultPaths[selectedCode] = imageFilePath
    }

    /**
     * Wires the buttons, builds the two-page image pager and the style list, then applies the
     * size-dependent spacing.
     */
    private fun initViews() {
        //初始化一些
        binding.actionBack.setOnClickListener { exitWithConfirm() }
        binding.tvSaveToNote.setOnClickListener { saveResult() }
        binding.flChangeFold.setOnClickListener {
            // Clicks within 1500 ms of the previous one are ignored, which avoids duplicate
            // requests.
            if (TouchUtils.isRapidClickWithin(1500)) {
                return@setOnClickListener
            }
            generate()
            // The regenerate button is visible only on page 1, so this counts only clicks made
            // from the result page.
            if (binding.flChangeFold.visibility == View.VISIBLE) {
                LazyInitializer.instance.analytics.trackNoteEditAibdRtSwitchClick(selectedName)
                saveClickCount++
            }

        }
        binding.flDownload.setOnClickListener {
            shareBitmap()
        }
        val llm = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false).apply {
            isItemPrefetchEnabled = true
        }
        binding.rvSketchImage.layoutManager = llm
        //创建adapter
        imageAdapter = SketchResultAdapter(this, isTablet()).also {
            binding.rvSketchImage.adapter = it
        }
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.rvSketchImage)
        updateDecoration()
        // After any scroll state change, the first fully visible page becomes layoutMode and
        // drives the dot indicators. While no page is fully visible the position is NO_POSITION:
        // layoutMode is kept, the dots are left unchanged and both buttons are hidden.
        binding.rvSketchImage.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val pos =
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                if (pos != RecyclerView.NO_POSITION) {
                    layoutMode = pos
                }
                updateModeButtons(pos)
            }
        })

        // Position 0 is the sketch and position 1 the generated image; shareBitmap reads position
        // 1 directly.
        val data = mutableListOf(sketchFilePath, imageFilePath)
        imageAdapter?.submitList(data)
        // Posted so the scroll runs after the first layout, when the item positions exist.
        binding.rvSketchImage.post {
            scrollToPosition(layoutMode)
        }
        updateGridLayout()
        styleAdapter = SketchStyleAdapter(this).also {
            binding.rvStyle.adapter = it
        }
        // Checks only the tapped style. A style already in resultPaths is shown at once and
        // becomes committed, and the pager returns to the result page. Otherwise a request is sent
        // unless the tapped style is the one already committed. Every tap is counted.
        styleAdapter?.setOnItemClickListener { _, _, pos ->
            for (i in styles.indices) {
                styles[i].isChecked = i == pos
            }
            selectedCode = styles[pos].code
            selectedName = styles[pos].name
            styleAdapter?.notifyDataSetChanged()
            //已点击过，切换风格不再生成
            if (resultPaths.containsKey(selectedCode)) {
                // Relies on the cached value for this key being non-null.
                imageAdapter?.updateResultImage(resultPaths[selectedCode]!!)
                committedCode = selectedCode
                committedName = selectedName
                if (layoutMode == 0) {
                    layoutMode = 1
                    scrollToPosition(1)
                }
            } else {
                if (committedCode != selectedCode) {
                    generate()
                }
            }
            LazyInitializer.instance.analytics.trackNoteEditAibdRtStyleClick(selectedName)
            styleChangeCount++
        }
        updatePadding()
        updateMargins()
        updateListPadding()
    }

    /**
     * Page 0 highlights the first dot and page 1 the second; any other value leaves the dots
     * unchanged. Regenerate and download appear only on page 1.
     */
    private fun updateModeButtons(pos: Int) {
        if (pos == 0) {
            binding.firstCircle.setBackgroundResource(R.drawable.bg_ai_circle_selected)
            binding.secondCircle.setBackgroundResource(R.drawable.bg_ai_circle_selected_normal)
        } else if (pos == 1) {
            binding.firstCircle.setBackgroundResource(R.drawable.bg_ai_circle_selected_normal)
            binding.secondCircle.setBackgroundResource(R.drawable.bg_ai_circle_selected)
        }
        binding.flChangeFold.visibility =
            if (pos == 1) View.VISIBLE else View.GONE
        binding.flDownload.visibility = if (pos == 1) View.VISIBLE else View.GONE
    }

    /**
     * Removing first keeps repeated calls, one per configuration change, from stacking the same
     * decoration and doubling its offsets.
     */
    private fun updateDecoration() {
        if (binding.rvSketchImage.itemDecorationCount > 0) {
            binding.rvSketchImage.removeItemDecoration(itemDecoration)
        }
        binding.rvSketchImage.addItemDecoration(itemDecoration)
    }

    /**
     * Buttons are updated at once, so they match the target page before the scroll listener runs.
     */
    private fun scrollToPosition(position: Int) {
        binding.rvSketchImage.smoothScrollToPosition(position)
        updateModeButtons(position)
    }

    /**
     * UI states drive the generation flow; result states supply the style list and load errors.
     */
    private fun observeViewModel() {
        viewModel.getUiState().observe(this
        ) { state ->
            if (state == null) {
                return@observe
            }

            if (state.isLimit) {
                Toast.makeText(this, R.string.reach_max_amount, Toast.LENGTH_SHORT)
                    .show()
                return@observe
            }

            // A state of 1 carries a URL. On success the downloaded image becomes the committed
            // style's cached and displayed result.
            if (state.state == 1) {
                hasRequested = true
                // Both callbacks set generateDone, and hasRequested is already true, so
                // updateProgress then shows 100 and closes the dialog whether the download
                // succeeded or failed.
                viewModel.downloadImage(
                    context = this@SketchToImageResultActivity,
                    lifecycleOwner = this@SketchToImageResultActivity,
                    url = state.url!!,
                    onSuccessCallback = { url ->
                        generateDone = true
                        committedCode = selectedCode
                        committedName = selectedName
                        if (isResetting) {
                            // A download that completes after revertStyle is dropped here without
                            // being cached or displayed.
                            return@downloadImage
                        }
                        if (resultPaths.containsKey(committedCode)) {
                            // Both branches store under selectedCode, which equals committedCode
                            // after the assignment above.
                            resultPaths.replace(selectedCode, url)
                        } else {
                            resultPaths.put(selectedCode, url)
                        }
                        imageAdapter?.updateResultImage(url)
                        if (layoutMode == 0) {
                            // If the user is looking at the sketch, the pager returns to the
                            // result page to show the new image.
                            layoutMode = 1
                            scrollToPosition(1)
                        }
                    },
                    onErrorCallback = {
                        generateDone = true
                        ToastUtils.showShortToast(R.string.network_check_toast)
                    }
                )
                LazyInitializer.instance.analytics.trackNoteEditAibdRtShow()
                return@observe
            }

            // Any other state ends the request. The mapped message is shown only if no download
            // had started, the dialog is hidden, and a non-zero code is reported as a failure.
            if (viewModel.getErrorMessages().containsKey(state.code) && !hasRequested) {
                ToastUtils.showShortMessage(viewModel.getErrorMessages()[state.code])
            }
            hideProgressDialog()
            if (state.code != 0) {
                LazyInitializer.instance.analytics.trackNoteEditAibdGenFail()
            }
        }

        // A style list checks its first entry and replaces styles; a non-empty error sets
        // hasError, so later generate calls stop with a toast.
        viewModel.getResultState().observe(this
        ) {
            it.styleList?.let { list ->
                hasError = false
                list[0].isChecked = true
                styles.clear()
                styles.addAll(list)
                styleAdapter?.submitList(list)
            }

            if (!it.error.isNullOrEmpty()) {
                hasError = true
                ToastUtils.showShortMessage(it.error)
            }
        }
        // Starts loading results; generate calls this again if the style list is still empty.
        viewModel.observeResults()
    }

    /**
     * Clears the completion flags first, then stops early, in this order, when there is no
     * network, an earlier style-load error, or no upload file. Only after those checks is the
     * progress dialog shown and the request sent for selectedCode.
     */
    private fun generate() {
        generateDone = false
        hasRequested = false
        isResetting = false
        // 检查网络
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            showNoNetworkDialog()
            LazyInitializer.instance.analytics.trackNoteEditAibdNetShow()
            return
        }

        if (hasError) {
            ToastUtils.showShortToast(R.string.generate_failed)
            return
        }
        // Replaces the last UI state with null, which the observer ignores, so an old result
        // cannot be replayed for this request.
        viewModel.getUiState().value = null
        if (TextUtils.isEmpty(uploadFilePath)) {
            Toast.makeText(this, R.string.draw_first, Toast.LENGTH_SHORT).show()
            LazyInitializer.instance.analytics.trackNoteEditAibdGenClick(0, "", 0)
            return
        } else {
            showProgressDialog()
            // The request key is the java.io.File hash, which comes from the path string and not
            // the file's contents, so repeated requests for the same upload path share it.
            val file = File(uploadFilePath)
            //使用该文件的hashcode
            viewModel.generateSketch(
                selectedCode,
                null,
                file.hashCode().toString()
            )
            // With no styles loaded yet, results are observed again.
            if (styles.isEmpty()) {
                viewModel.observeResults()
            }
        }
    }

    private fun saveResult() {
        // Saves the result for committedCode, the style whose result is on screen.
        val resultPath: String? = resultPaths[committedCode]
        val saveResult = viewModel.saveWatermarkedImage(this, resultPath)
        Log.d(TAG, "outJump: "+fromOutJump + "  saveFilePath:"+saveResult)
        // An outside entry has no note to return to, so a new note holding just this picture is
        // inserted and NoteEditActivity opens it.
        if (fromOutJump) {
            val noteDao = NoteDao(this)
            var noteBean = NoteBean()
            noteBean.setGroupID(0L)
            noteBean.toDoListInsertFlag = 0
            noteBean.toDoListRemaining = 0
            noteBean.remindSet = 0
            noteBean.remindTime = 0
            noteBean.bgId = "-1"
            noteBean.encryptState = 0
            noteBean.needRemindFlag = 0
            noteBean.modifyTime = System.currentTimeMillis()
            var contentEntry = NoteContentEntry()
            var picEntry = PicEntry(saveResult, null);
            picEntry.filePath = picEntry.absFilePath
            contentEntry.contentList.add(picEntry)
            noteBean.pictureInsertFlag=1
            noteBean.setContentFromEntry(contentEntry)
            var edit_note_id = noteDao.insertNote(noteBean)

            var intent = Intent()
            // Clearing the task makes the editor the only activity in a new task.
            intent.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("is_edit_note", true)
            intent.putExtra("edit_note_id", edit_note_id)
            intent.setClassName(this, NoteEditActivity::class.java.name)
            startActivity(intent)
        }

        // Posted in both cases, carrying the target note id, the UI mode flag and the saved path.
        EventBus.getDefault().post(AiCanvasSaveEvent(noteId, uiModeChanged, saveResult))
        finish()
        LazyInitializer.instance.analytics
            .trackNoteEditAibdRtSaveClick(committedName, styleChangeCount, saveClickCount)
    }

    /**
     * Exports page 1 of the pager, the image being displayed, with a watermark. Nothing happens if
     * the path or the bitmap is missing, and analytics fire only after a bitmap loads.
     */
    private fun shareBitmap() {
        val resultPath: String? = imageAdapter?.getItem(1)
        resultPath?.let {
            val bitmap: Bitmap? = viewModel.loadWatermarkedBitmap(this, it)
            if (bitmap != null) {
                saveBitmapToPictures(bitmap)
                LazyInitializer.instance.analytics
                    .trackNoteEditAibdRtSabClick(committedName, styleChangeCount, saveClickCount)
            }
        }

    }

    /**
     * Called for configuration changes the activity handles itself; it recomputes every
     * size-dependent setting for the new window.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // finish is only requested; the rest of this method still runs.
        if (NoteUtils.isLandscapeBlocked(this)) {
            finish()
        }
        val diff = newConfig.diff(lastConfig)
        // This records whether the UI mode (for example, night mode) changed. onCreate sets it
        // from savedInstanceState, and it is sent with AiCanvasSaveEvent.
        uiModeChanged = uiModeChanged || ViewUtils.anyFlagSet(diff, ActivityInfo.CONFIG_UI_MODE)
        Log.d(
            TAG, "onConfigurationChanged, hasUIModeChanged=$uiModeChanged"
        )
        // The baseline moves to the new configuration, so the next diff covers only the following
        // change.
        lastConfig?.setTo(newConfig)
        setupSystemBars()
        updateDecoration()
        updatePadding()
        updateListPadding()
        updateMargins()
        updateGridLayout()
        imageAdapter?.setWideMargin(isTablet())
        styleAdapter?.refresh()
        // Delayed 200 ms so the pager scrolls back after the new layout has been applied.
        binding.rvSketchImage.postDelayed({ scrollToPosition(layoutMode) }, 200)
        // A showing exit dialog is dismissed and rebuilt so it picks up the new configuration.
        currentDialog?.takeIf { it.isShowing }?.let { dialog ->
            dialog.dismiss()
            showExitDialog()
        }
    }

    /**
     * Only the MEDIUM window size class counts as a tablet here.
     */
    private fun isTablet(): Boolean {
        return windowInfo.windowSizeClass == WindowSizeClass.MEDIUM
    }

    /**
     * End margin of llSelector: 81 dp on tablets, 53 dp otherwise.
     */
    private fun updateMargins() {
        val layoutParams = binding.llSelector.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginEnd = DensityUtils2.dp2px(this, if (isTablet()) 81 else 53)
        binding.llSelector.layoutParams = layoutParams
    }

    /**
     * && binds tighter than ||, so the horizontal row is used on tablets, or in a freeform window
     * wider than 1000 px in landscape. Every other case gets a three-column grid.
     */
    private fun updateGridLayout() {
        if (isTablet() || DensityUtils2.getScreenWidth(
                this
            ) > 1000 && isInFreeformMultiWindow(this) && ViewUtils.isLandscape(this)
        ) {
            binding.rvStyle.layoutManager =
                LinearLayoutManager(
                    this,
                    LinearLayoutManager.HORIZONTAL, false
                )
        } else {
            binding.rvStyle.layoutManager =
                GridLayoutManager(
                    this,
                    3
                )
        }
    }

    /**
     * With decorFitsSystemWindows off, the root pads itself. The top gets the status bar height;
     * the bottom gets the gesture inset, the navigation bar height, or nothing.
     */
    private fun updatePadding() {
        val statusBarHeight = WindowUtils.getStatusBarHeight(this)
        if (ViewUtils.hasGestureNavBar(this)) {
            binding.root.setPadding(0, statusBarHeight, 0, ViewUtils.getBottomGestureInset(this))
        } else {
            if (WindowUtils.hasNavigationBar(this)) {
                binding.root.setPadding(0, statusBarHeight, 0, WindowUtils.getNavigationBarHeight(this))
            } else {
                binding.root.setPadding(0, statusBarHeight, 0, 0)
            }
        }
    }

    /**
     * Sets the style list's vertical spacing first, then its horizontal padding. The vertical part
     * treats a tablet and any freeform window wider than 1000 px alike, without the landscape test
     * that updateGridLayout uses.
     */
    private fun updateListPadding() {
        if (isTablet() || (DensityUtils2.getScreenWidth(this) > 1000 && isInFreeformMultiWindow(this))) {
            binding.llContent.setPadding(0, 0, 0, DensityUtils2.dp2px(this, 10))
            val layoutParams = binding.rvStyle.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = DensityUtils2.dp2px(this, 25)
            binding.rvStyle.layoutParams = layoutParams
        } else {
            val layoutParams = binding.rvStyle.layoutParams as ConstraintLayout.LayoutParams
            //折叠屏横竖屏添加不同margin
            //是否是折叠屏
            val isFoldScreen = NoteUtils.IS_FOLDABLE_SCREEN
            //折叠屏开关
            if (!isFoldScreen && isFoldFeatureEnabled()) {
                binding.llContent.setPadding(
                    0,
                    DensityUtils2.dp2px(this, 0),
                    0,
                    DensityUtils2.dp2px(this, 10)
                )
                layoutParams.topMargin = DensityUtils2.dp2px(this, 20)
            } else {
                binding.llContent.setPadding(
                    0,
                    DensityUtils2.dp2px(this, 16),
                    0,
                    DensityUtils2.dp2px(this, 30)
                )
                layoutParams.topMargin = DimenUtil.dpToPixel(this, 30.66f).toInt()
            }
            binding.rvStyle.layoutParams = layoutParams
        }
        // Horizontal padding is 40.66 dp on each side on tablets, 12.66 dp and 8 dp outside
        // freeform windows, 12.66 dp on each side in wide landscape freeform windows, and 12.66 dp
        // and 6 dp in other freeform windows.
        if (isTablet()) {
            var leftMargin = DimenUtil.dpToPixel(this, 40.66f).toInt()
            binding.rvStyle.setPadding(leftMargin, 0, leftMargin, 0)
        } else if (!isInFreeformMultiWindow(this)) {
            var leftMargin = DimenUtil.dpToPixel(this, 12.66f).toInt()
            var rightMargin = DensityUtils2.dp2px(this, 8)
            binding.rvStyle.setPadding(leftMargin, 0, rightMargin, 0)
        } else if (DimenUtil.getDisplayWidth(this) > 1000 && isInFreeformMultiWindow(this) && ViewUtils.isLandscape(
                this
            )
        ) {
            var leftMargin = DimenUtil.dpToPixel(this, 12.66f).toInt()
            var rightMargin = DimenUtil.dpToPixel(this, 12.66f).toInt()
            binding.rvStyle.setPadding(leftMargin, 0, rightMargin, 0)
        } else {
            var leftMargin = DimenUtil.dpToPixel(this, 12.66f).toInt()
            var rightMargin = DimenUtil.dpToPixel(this, 6f).toInt()
            binding.rvStyle.setPadding(leftMargin, 0, rightMargin, 0)
        }
    }

    /**
     * Runs every 200 ms while the dialog is up. Until the result arrives, progress is simulated as
     * elapsed time over 6 s, held at 90: 3000 ms gives 50, and anything from 5400 ms gives 90.
     * Once generateDone and hasRequested are both true, it shows 100 and hides the dialog, which
     * ends the loop.
     */
    private fun updateProgress() {
        // Stops the loop when there is no dialog or it was already dismissed.
        progressDialog?: return
        if (progressDialog?.isDismissed()== true){
            return
        }
        val currentLocale = Locale.getDefault().toString()
        val tv = progressDialog!!.findViewById<TextView>(R.id.tv_progress)
        val progressBar = progressDialog!!.findViewById<ProgressBar>(R.id.progressBar)
        val currentTime = System.currentTimeMillis()
        if (generateDone && hasRequested) {
            // Turkish and right-to-left locales put the percent sign before the number; Arabic
            // locales also use Arabic digits and the Arabic percent sign.
            if (currentLocale == "tr_TR" || AppStateChecker.isRtlLanguage()) {
                val now = Locale.getDefault().toString()
                if (now.startsWith("ar_")) {
                    tv?.text = "١٠٠٪"
                } else {
                    tv?.text = "%100"
                }
            } else {
                tv?.text = "100%"
            }
            progressBar.progress = 100
            hideProgressDialog()
        } else {
            val timeElapsed = currentTime - startTime
            val newProgress = if (timeElapsed >= 5400) {
                90
            } else {
                ((timeElapsed.toFloat() / 6000 * 100).toInt())
            }
            if (currentLocale == "tr_TR" || AppStateChecker.isRtlLanguage()) {
                if (currentLocale.startsWith("ar_")) {
                    val arabicNumberFormat = NumberFormat.getInstance(Locale("ar"))
                    tv?.text = " "+(arabicNumberFormat as DecimalFormat).format(newProgress) + "٪"
                } else {
                    tv?.text = " %" + newProgress
                }
            } else {
                tv?.text = newProgress.toString() + "% "
            }

            progressBar.progress = newProgress
            // Rescheduling happens only in this branch, so the loop ends by itself once complete.
            scheduleProgressUpdate()
        }
    }
    /**
     * Each run posts the next one, so a single chain runs per dialog until hideProgressDialog
     * clears the handler.
     */
    private fun scheduleProgressUpdate() {
        mainHandler.postDelayed({
            updateProgress()
        }, 200)
    }
    /**
     * A new dialog is created for each request; its cancel button and the back key both call
     * revertStyle. startTime anchors the simulated progress.
     */
    private fun showProgressDialog() {
        generateDone = false
        startTime = System.currentTimeMillis()//进度加载用
        progressDialog = ProgressFullDlg(this)
        progressDialog?.getPopupContentView()?.findViewById<TextView>(R.id.tv_cancle)
            ?.setOnClickListener {
                revertStyle()
            }
        progressDialog!!.setKeyBackEvent { revertStyle() }
        scheduleProgressUpdate()
        LazyInitializer.instance.analytics.trackNoteEditAibdLoadShow()
    }

    /**
     * Offers to open Wi-Fi settings; the dialog is centred, then shifted 100 px upward by the
     * negative y offset.
     */
    private fun showNoNetworkDialog() {
        val negative = AdaptiveDialog.Builder(this)
            .setMessage(R.string.no_network_hint)
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.go_to_setting) { _, _ ->
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                LazyInitializer.instance.analytics.trackNoteEditAibdNetSetClick()
            }.show()
        negative.window?.let { window ->
            val attributes = window.attributes.apply {
                gravity = Gravity.CENTER
                y = -100
            }
            window.attributes = attributes
        }
    }

    private fun exitWithConfirm() {
        showExitDialog()
        LazyInitializer.instance.analytics.trackNoteEditAibdRtBackClick()
    }

    /**
     * Confirming leaves without saving; the dialog is kept in currentDialog so a configuration
     * change can rebuild it.
     */
    private fun showExitDialog() {
        currentDialog = AdaptiveDialog.Builder(this)
            .setTitle(R.string.back_to_canvas)
            .setMessage(R.string.back_to_canvas_warn)
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_done
            ) { _, _ ->
                finish()
                LazyInitializer.instance.analytics.trackNoteEditAibdRtBkpopOkClick()
            }.show()
        currentDialog?.window?.apply {
            val attributes = this.attributes.apply {
                gravity = Gravity.CENTER
                y = -100
            }
            this.attributes = attributes
        }
        LazyInitializer.instance.analytics.trackNoteEditAibdRtBkpopShow()
    }

    /**
     * Cancels the pending request and restores the committed style as selected, checking only that
     * style in the list; isResetting makes any late download result be ignored.
     */
    private fun revertStyle() {
        selectedCode = committedCode
        selectedName = committedName
        //取消正在执行的任务
        viewModel.cancelJob()
        isResetting = true
        for (i in styles.indices) {
            val styleCode = styles[i].code;
            styles[i].isChecked = selectedCode == styleCode
        }
        styleAdapter?.notifyDataSetChanged()
        hideProgressDialog()
        LazyInitializer.instance.analytics.trackNoteEditAibdLoadCancelClick()
    }

    /**
     * Removing all handler callbacks stops the progress loop; dismissal runs on the UI thread,
     * directly when already on it.
     */
    private fun hideProgressDialog() {
        mainHandler.removeCallbacksAndMessages(null)
        runOnUiThread {
            progressDialog?.dismiss()
        }
    }

    /**
     * Back opens the exit confirmation instead of finishing, since super is not called.
     */
    override fun onBackPressed() {
        exitWithConfirm()
        LazyInitializer.instance.analytics.trackNoteEditAibdRtSlide()
    }

    /**
     * Draws behind the system bars with a transparent status bar; updatePadding supplies the
     * matching insets, and both run again on every configuration change.
     */
    private fun setupSystemBars() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = getColor(R.color.note_new_and_edit_background)
        WindowUtils.clearLightStatusBar(this)
    }

    companion object {
        private const val TAG = "SketchToImageResultActivity"
    }
}
