/*
 * Shows a bottom sheet that sends the text passed in the intent to an AI generation view model,
 * plays loading videos while it waits, and then renders the streamed reply as Markdown with copy,
 * replace and insert actions. initView reads the extras and binds the views, and onCreate starts
 * the first loading video and the request. Chunks arrive through the view model's LiveData and are
 * appended to accumulatedContent. When a chunk flagged complete arrives, the videos fade out and a
 * main-thread Handler renders the text 500 ms later. The shared resultComplete flag decides
 * whether the looping second video starts after the first one ends.
 */
package com.transsion.notebook.views.activity

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.TimeInterpolator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.NoCopySpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelLazy

import analytics.AnalyticsInitializer
import com.tencent.qgame.animplayer.util.ScaleType
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.module.AiCreationViewModel
import com.transsion.notebook.module.database.NoteAnalytics
import com.transsion.notebook.utils.AppInfoUtils
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.PreferenceUtils
import com.transsion.widgetslib.util.DensityUtils2
import dagger.hilt.android.AndroidEntryPoint
import interpolator.StandardInterpolator
import com.tencent.qgame.animplayer.inter.IAnimListener
import io.noties.markwon.Markwon
import io.noties.markwon.SoftBreakAddsNewLinePlugin
import app.resources2.LayoutIds
import app.resources2.StringRes
import app.resources2.ViewIds
import app.bootstrap.ToastUtils
import java.util.ArrayList
import java.util.UUID

@AndroidEntryPoint
class AiCreationSheetDialogActivity : Hilt_AiCreationSheetDialogActivity() {
    private val TAG = "AiCreationSheetDialogActivity"

    // AI 创作标题和结束循环状态
    private var titleResId: Int? = null // 标题
    /**
     * Set from each non-empty chunk's isComplete flag and read by the video listeners to decide
     * whether the looping second video should start.
     */
    private var resultComplete = false // AI创作是否完成

    // 动画和布局将在视图创建后绑定
    private var firstAnimView: AnimView? = null

    private var secondAnimView: AnimView? = null
    private var dividerLine: View? = null
    private var operateLayout: LinearLayout? = null
    private var copyButton: TextView? = null
    private var replaceButton: TextView? = null
    private var insertButton: TextView? = null

    // AI创作
    private var creationType = 0 // 创作类型
    private var requestCount = 1 // 次数
    /**
     * Stays empty until the handler renders the reply, so copy, replace or insert used before that
     * hand over an empty string.
     */
    private var resultContent: String = "" // 结果
    /**
     * Concatenation of the non-final streamed chunks, copied into resultContent and rendered when
     * the render message fires.
     */
    private var accumulatedContent = ""

    private var contentTextView: TextView? = null
    /**
     * Analytics label chosen from creationType in readRequestState and passed to every
     * NoteAnalytics call.
     */
    private var operationLabel = ""

    private var hostContext: Context? = null
    private var lastFocusContent: String? = null // 选中的文本
    private var displayStyle: Int? = null
    /**
     * Creates the view model from this activity's ViewModelStore on the first read of viewModel,
     * so it lives as long as that store.
     */
    private val viewModelLazy: Lazy<AiCreationViewModel> = ViewModelLazy(AiCreationViewModel::class, {
        viewModelStore
    }, {
        defaultViewModelProviderFactory
    }, {
        defaultViewModelCreationExtras
    })

    private val viewModel: AiCreationViewModel
        get() = viewModelLazy.value

    companion object

    /**
     * Message code for the render message; it is removed before each send so at most one render is
     * queued, and removed in onDestroy so it cannot fire after teardown.
     */
    private var updateMessageWhat = 0

    private var textRenderer: Markwon? = null

    /**
     * titleResId falls back to 0 when key_ai_creation is missing, and getString on 0 then throws.
     * readRequestState runs before the show event is tracked so operationLabel is already filled
     * in.
     */
    override fun initView() {
        super.initView()
        DensityUtils2.configureWindow(this, false)
        setHeaderView(null)
        hostContext = this
        // DialogActivity 配置
        setCanceledOnTouchOutside(true) // 点击空白处关闭
        setCancelOnBackPressed(true) // 点击返回键关闭
        setDraggable(isDraggable())

        // 接收数据
        titleResId = intent.getIntExtra("key_ai_creation", 0)
        lastFocusContent = intent.getStringExtra("key_last_focus_edit_content")
        creationType = intent.getIntExtra("key_ai_creation_type", 0)
        displayStyle = AppInfoUtils.getVersionCode(com.transsion.notebook.application.NotePadApplication.getInstance())

        val contentView = inflateContentView()
        val owDialog = createPageView(contentView)
        owDialog.setTitle(getString(titleResId!!))
            .setCloseIconVisibility(false)

        configureView(contentView)

        // 绑定视图引用
        firstAnimView = findViewById(ViewIds.ani_load)
        secondAnimView = findViewById(ViewIds.ani_load_second)
        contentTextView = findViewById(ViewIds.rte_content)
        dividerLine = findViewById(ViewIds.v_line)
        operateLayout = findViewById(ViewIds.ll_operate)
        copyButton = findViewById(ViewIds.tv_copy)
        replaceButton = findViewById(ViewIds.tv_replace)
        insertButton = findViewById(ViewIds.tv_insert)

        bindClickListeners()
        observeViewModel()
        readRequestState()
        NoteAnalytics.getInstance().trackNoteEditAiRtShow(operationLabel)
    }

    override fun isSheetMode(): Boolean = true

    override fun isDialogMode(): Boolean = true

    override fun onSheetShown() {
        addBackgroundAnim()
    }

    /**
     * If lastFocusContent is still null at this point, no video plays and no request is sent. Each
     * launch gets a fresh random request id, sent with the app label, the analytics VAID, the text
     * and the creation type.
     */
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        val content = lastFocusContent ?: return
        val requestId = UUID.randomUUID().toString()
        val packageName = packageManager.getApplicationLabel(applicationInfo).toString()
        val country = AnalyticsInitializer.getAppVAID(this)
        playFirstAnim(firstAnimView!!, secondAnimView!!, "ai_text_load_first.mp4", "ai_text_load_second.mp4")
        viewModel.startGeneration(content, creationType, requestId, packageName, country)
    }

    override fun onDestroy() {
        // The !! assertions throw if the video views were never bound.
        resetAnimations(firstAnimView!!, secondAnimView!!)
        messageHandler.removeMessages(updateMessageWhat)
        super.onDestroy()
    }

    private fun configureView(contentView: View) {
    }

    private fun inflateContentView(): View = View.inflate(this, LayoutIds.activity_ai_creation_sheet_dialog, null)

    private fun bindClickListeners() {
        copyButton?.setOnClickListener {
            NoteAnalytics.getInstance().trackNoteEditAiRtCpClick(operationLabel)
            NoteUtils.copyToClipboard(this, resultContent)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ToastUtils.showShortToast(StringRes.note_copy_number_tint) // 仅34以下版本手动toast
            }
            finish()
        }

        replaceButton?.setOnClickListener {
            NoteAnalytics.getInstance().trackNoteEditAiRtRepClick(operationLabel)
            val intent = Intent()
            // Type 2 tells the caller to replace the selection with resultContent; the insert
            // action sends 3 instead.
            intent.putExtra("operate_type_ai_creation", 2)
            intent.putExtra("operate_content_ai_creation", resultContent)
            setResult(RESULT_OK, intent)
            finish()
        }

        insertButton?.setOnClickListener {
            NoteAnalytics.getInstance().trackNoteEditAiRtInsClick(operationLabel)
            val intent = Intent()
            intent.putExtra("operate_type_ai_creation", 3)
            intent.putExtra("operate_content_ai_creation", resultContent)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun observeViewModel() {
        viewModel.resultLiveData.observe(this) { result ->
            val content = result.content
            // A chunk flagged complete only ends the wait: its own text is not added to
            // accumulatedContent, so only the earlier chunks are rendered.
            if (content != null && content.isNotEmpty()) {
                // Throws if a non-empty chunk carries a null completion flag.
                resultComplete = result.isComplete!!
                if (resultComplete == true) {
                    resetAnimations(firstAnimView!!, secondAnimView!!)
                    messageHandler.removeMessages(updateMessageWhat)
                    // The 500 ms wait gives the first video's 300 ms fade and the start of the
                    // second video's delayed fade time to run before the text appears.
                    messageHandler.sendEmptyMessageDelayed(updateMessageWhat, shortDelayMs.toLong())
                } else {
                    accumulatedContent += result.content
                }
            } else if (result.isComplete == true) {
                resetAnimations(firstAnimView!!, secondAnimView!!)
                ToastUtils.showShortMessage(getString(StringRes.text_not_find))
            }
        }
    }

    // 触发器
    private val messageHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == updateMessageWhat) {
                // If no chunks arrived, the result views stay hidden.
                if (accumulatedContent.isNotEmpty()) {
                    contentTextView?.visibility = View.VISIBLE
                    dividerLine?.visibility = View.VISIBLE
                    operateLayout?.visibility = View.VISIBLE
                    resultContent = accumulatedContent
                    // A new Markwon instance is built for each render; SoftBreakAddsNewLinePlugin
                    // shows single line breaks in the reply as new lines instead of joining them.
                    textRenderer = Markwon
                        .builder(this@AiCreationSheetDialogActivity)
                        .usePlugin(SoftBreakAddsNewLinePlugin.create())
                        .build()
                    textRenderer?.setMarkdown(contentTextView!!, accumulatedContent)
                }
                // resultComplete stays set after rendering, so a later onVideoComplete of the first
                // animation does not start the second one.
            }
        }
    }

    private fun addBackgroundAnim() {
        val root = getRootLayout()
        val animBg = LayoutInflater.from(this)
            .inflate(LayoutIds.ai_creation_anim_bg_layout, root, false) as AnimView
        // Index 0 puts the background video behind the sheet's other children. It is sized to the
        // root's current width and height and plays once with auto-dismiss on.
        root.addView(animBg, 0)
        val params = animBg.layoutParams
        params.height = root.height
        params.width = root.width
        animBg.setLayoutParams(params)
        animBg.setLoop(1)
        animBg.setScaleType(ScaleType.FIT_XY)
        animBg.setAutoDismiss(true)
        // Picks the dark-theme background video when the system is in dark mode.
        val bgRes = if (DensityUtils2.isDarkMode(this)) {
            "ai_tab_load_background_dark.mp4"
        } else {
            "ai_tab_load_background.mp4"
        }
        animBg.startPlay(getAssets(), bgRes)
    }

    private fun playFirstAnim(
        animView: AnimView,
        secondAnimView: AnimView,
        firstRes: String,
        secondRes: String
    ) {
        // The second view starts fully transparent; the first becomes visible once its video
        // starts.
        secondAnimView.setAlpha(0f)
        animView.setScaleType(ScaleType.FIT_XY)
        animView.setAutoDismiss(false)
        val context = animView.getContext()
        animView.startPlay(context.getAssets(), firstRes)
        animView.setAnimListener(object : IAnimListener {
            override fun onVideoStart() {
                animView.setAlpha(1f)
            }

            override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
            }

            override fun onVideoComplete() {
                // The second animation is set up only if the result is not yet complete when the
                // first video ends.
                if (!resultComplete) {
                    setupSecondAnimation(animView, secondAnimView, secondRes)
                }
            }

            override fun onVideoDestroy() {
            }

            override fun onFailed(errorType: Int, errorMsg: String?) {
                Log.e("AnimView", "onFailed: $errorType, $errorMsg")
            }
        })
    }

    /**
     * Sets the second video to loop Int.MAX_VALUE times and starts it only if no complete result
     * arrived in between. The frame listener is attached either way.
     */
    private fun setupSecondAnimation(firstAnim: AnimView, secondAnim: AnimView, secondRes: String) {
        secondAnim.setScaleType(ScaleType.FIT_XY)
        secondAnim.setAutoDismiss(true)
        secondAnim.setLoop(Int.MAX_VALUE)
        if (!resultComplete) {
            val context = secondAnim.getContext()
            secondAnim.startPlay(context.getAssets(), secondRes)
        }
        secondAnim.setAnimListener(object : IAnimListener {
            override fun onVideoStart() {}

            override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
                // 第二段动画渲染后切换显示
                if (frameIndex == 2) {
                    firstAnim.setAlpha(0f)
                    secondAnim.setAlpha(1f)
                }
            }

            override fun onVideoComplete() {}
            override fun onVideoDestroy() {}
            override fun onFailed(errorType: Int, errorMsg: String?) {
                Log.e("AnimView", "onFailed: $errorType, $errorMsg")
            }
        })
    }

    /**
     * Stops both videos and fades the first to transparent over 300 ms, then starts the same fade
     * for the second 300 ms later, so the two fade one after the other. The alpha checks skip
     * views that are already hidden.
     */
    private fun resetAnimations(firstAnim: AnimView, secondAnim: AnimView) {
        if (firstAnim.isRunning()) {
            firstAnim.stopPlay()
        }
        val duration = 300L
        if (secondAnim.isRunning()) {
            secondAnim.stopPlay()
        }

        if (firstAnim.alpha != 0f) {
            alphaAnimation(firstAnim, 0f, duration)
        }

        secondAnim.postDelayed({
            if (secondAnim.alpha != 0f) {
                alphaAnimation(secondAnim, 0f, duration)
            }
        }, duration)
    }

    /**
     * requestCount falls back to 1 when the preference is absent. Creation types other than
     * TYPE_2, TYPE_9 and TYPE_11 get an empty analytics label.
     */
    private fun readRequestState() {
        requestCount = PreferenceUtils.getInt("key_ai_creation_req_count", 1)
        operationLabel = if (creationType == NoteUtils.TYPE_2) {
            "AI Summary"
        } else if (creationType == NoteUtils.TYPE_9) {
            "AI Continued Writing"
        } else if (creationType == NoteUtils.TYPE_11) {
            "AI Correction"
        } else {
            ""
        }
    }

    protected fun isDraggable(): Boolean = true

    /**
     * The returned animator starts on its own. Passing no listener clears any listener left on the
     * same view by an earlier animation.
     */
    private fun alphaAnimation(
        firstAnim: View,
        toValue: Float,
        duration: Long = 300L,
        listener: Animator.AnimatorListener? = null,
        interpolator: TimeInterpolator = StandardInterpolator()
    ): ViewPropertyAnimator {
        return firstAnim.animate()
            .setInterpolator(interpolator)
            .setDuration(duration)
            .alpha(toValue)
            .setListener(listener)
    }

    private val startColor = -0x649b01
    private val endColor = -0xc35201
    private val longDelayMs = 700
    /**
     * Delay in milliseconds between a complete result and its rendering.
     */
    private val shortDelayMs = 500
    private val pendingResults = ArrayList<Any>()
    private var selectionStart = -1
    private var selectionEnd = -1
    private val colorEvaluator = ArgbEvaluator()

    /**
     * NoCopySpan keeps this colour span from being carried over when its text is copied into a new
     * Spannable.
     */
    class MySpan protected constructor() :
        ForegroundColorSpan(0),
        NoCopySpan
}
