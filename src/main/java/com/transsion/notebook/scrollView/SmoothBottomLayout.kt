/*
 * Lifts a ConstraintLayout by setting its translationY so that it sits above the soft keyboard or
 * above one of three lazily inflated bottom panels: text style, AI creation and fold content.
 * Keyboard height arrives through onKeyboardHeightChanged, and keyboard offsets arrive through the
 * onInsetsChanged and onInsetsAnimationEnd callbacks. Both paths depend on the previous and
 * current keyboard-shown flags to detect the moment the keyboard appears or disappears. A
 * main-looper handler defers updateTranslationForState as message 1, which only takes effect while
 * a timed processing window is open. setBinding and the three controller setters must run before
 * the matching show method, because those methods read lateinit fields and use binding!!.
 */
package com.transsion.notebook.scrollView

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.transsion.notebook.utils.ScreenUtils
import com.transsion.notebook.utils.isNoteFeatureEnabled
import com.transsion.notebook.widget.controller.AiCreationController
import com.transsion.notebook.widget.controller.FoldContentController
import com.transsion.notebook.widget.controller.StyleToolbar
import app.insets.InsetsCallback
import app.resources2.ViewIds
import binding.NoteEditBinding
import kotlin.math.abs

class SmoothBottomLayout : ConstraintLayout, InsetsCallback {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Only overwritten while the keyboard is shown, so after the keyboard hides it still holds the
     * last nonzero height.
     */
    private var keyboardHeight = 0 // 记录键盘高度
    /**
     * The three controllers are lateinit, so a show method called before its setter throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAiCreationStyleControl: AiCreationController
    private lateinit var mTextStyleControl: StyleToolbar
    private lateinit var mFoldContentStyleControl: FoldContentController
    /**
     * Views stay null until the matching show method inflates its ViewStub; a null container is
     * how those methods tell a first show from a later one.
     */
    private var aiCreationView: View? = null
    private var aiCreationContainer: ViewGroup? = null
    private var textStyleContainer: ViewGroup? = null
    private var textStyleView: View? = null
    private var foldContentView: View? = null
    private var foldContentContainer: ViewGroup? = null
    private var binding: NoteEditBinding? = null
    /**
     * Cached panel heights: 0 means not yet measured, and every write only keeps the value or
     * raises it.
     */
    private var textStyleHeight: Int = 0
    private var aiCreationHeight: Int = 0
    private var foldContentHeight: Int = 0
    private var isKeyboardShown: Boolean = false
    /**
     * The previous value of isKeyboardShown, copied in setKeyboardShowStatus, so the pair marks a
     * show or hide edge.
     */
    private var wasKeyboardShown: Boolean = false
    private var isAiCreationShown: Boolean = false
    private var isTextStyleShown: Boolean = false
    private var isFoldContentShown: Boolean = false
    /**
     * When true, keyboard height changes are animated at once instead of going through the delayed
     * message 1.
     */
    private var inParallelKeyBoard: Boolean = false
    private var pendingReset: Boolean = false


    /**
     * Message 1 applies the current state, while messages 100 and 99 open a window during which
     * message 1 is allowed to act.
     */
    private inner class MessageHandler(looper: Looper) : Handler(looper) {

        /**
         * Gate for message 1; set by messages 99/100 or by a keyboard height change, and cleared
         * by the clearProcessing runnable.
         */
        var processing: Boolean = false

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // A message 1 that arrives after clearProcessing has run is dropped without moving the
            // layout.
            if (msg.what == 1 && processing) {
                updateTranslationForState()
            }
            // Full reset: apply at 700 ms and keep the window open until 1200 ms. Message 99 is
            // the quick variant, using 120 ms and 300 ms. Each restarts the pending message 1 and
            // the pending clear rather than queuing another.
            if (msg.what == 100) {
                processing = true
                removeMessages(1)
                sendEmptyMessageDelayed(1, 700L)
                removeCallbacks(clearProcessing)
                postDelayed(clearProcessing, 1200L)
            }
            if (msg.what == 99) {
                processing = true
                removeMessages(1)
                sendEmptyMessageDelayed(1, 120L)
                removeCallbacks(clearProcessing)
                postDelayed(clearProcessing, 300L)
            }
        }
    }

    /**
     * Bound to the main looper, so every deferred translation change runs on the UI thread.
     */
    private val messageHandler = MessageHandler(Looper.getMainLooper())
    /**
     * A single shared instance, so removeCallbacks can cancel an earlier scheduled clear before a
     * new one is posted; inside the lambda, this is the layout.
     */
    private val clearProcessing = Runnable { clearMessageFlag(this) }

    /**
     * Hides every panel whose flag is still set; in parallel mode it runs 40 ms after the keyboard
     * reports a positive height.
     */
    private fun hidePendingPanels(layout: SmoothBottomLayout) {
        if (layout.isAiCreationShown) {
            layout.hideAiCreationPanel()
        }
        if (layout.isTextStyleShown) {
            layout.hideTextStylePanel()
        }
        if (layout.isFoldContentShown) {
            layout.hideFoldContentPanel()
        }
    }

    private fun clearMessageFlag(layout: SmoothBottomLayout) {
        layout.messageHandler.processing = false
    }

    /**
     * Both edge checks are only meaningful until the next setKeyboardShowStatus call replaces the
     * previous state.
     */
    private fun isKeyboardJustHidden(): Boolean {
        return wasKeyboardShown && !isKeyboardShown
    }

    private fun isKeyboardJustShown(): Boolean {
        return !wasKeyboardShown && isKeyboardShown
    }

    /**
     * Snaps back to 0 only on the hide edge, and only when no panel is flagged shown; an open
     * panel keeps the layout lifted.
     */
    private fun resetTranslationIfIdle() {
        if (isKeyboardJustHidden() && !isTextStyleShown && !isAiCreationShown && !isFoldContentShown) {
            if (translationY != 0f) {
                resetTranslation()
            }
        }
    }

    // Moves the layout to the keyboard height or to the height of the open panel.
    private fun updateTranslationForState() {
        // The keyboard wins over any panel, and panels are checked in the order text style, AI
        // creation, fold content.
        if (isKeyboardShown) {
            // Skips the write when already in place within 0.01 px, for example keyboardHeight 800
            // with translationY -800.
            if (abs(abs(translationY) - abs(keyboardHeight)) < 0.01) {
                return
            }
            translationY = -keyboardHeight.toFloat()
        } else if (isTextStyleShown) {
            slideTextStylePanel()
        } else if (isAiCreationShown) {
            slideAiCreationPanel()
        } else if (isFoldContentShown) {
            slideFoldContentPanel()
        } else {
            translationY = 0f
        }
    }

    /**
     * Schedules a translation update for the current panel state; [quick] uses shorter delays.
     */
    fun scheduleTranslationReset(quick: Boolean = false) {
        // Message 100 applies after 700 ms inside a 1200 ms window; message 99 applies after 120
        // ms inside a 300 ms window.
        if (!quick) {
            messageHandler.sendEmptyMessage(100)
        } else {
            messageHandler.sendEmptyMessage(99)
        }
    }

    private fun onFoldContentClicked(view: View) {
    }

    /**
     * Runs 20 ms after it is posted and re-checks the show edge at that time, so a keyboard change
     * in between can stop the panels from being hidden.
     */
    private fun reapplyPanelsAfterKeyboard(layout: SmoothBottomLayout) {
        if (layout.isTextStyleShown && layout.isKeyboardJustShown()) {
            layout.hideTextStylePanel()
        }
        if (layout.isAiCreationShown && layout.isKeyboardJustShown()) {
            layout.hideAiCreationPanel()
        }
        if (layout.isFoldContentShown && layout.isKeyboardJustShown()) {
            layout.hideFoldContentPanel()
        }
    }

    /**
     * Drops the layout to 0 right away instead of waiting for the inset callbacks.
     */
    fun markPendingReset() {
        pendingReset = true
        translationY = 0f
    }

    fun onKeyboardHeightChanged(newHeight: Int) {
        // Compared before keyboardHeight is updated, so changed is true on every transition
        // between shown and hidden as well.
        val changed = keyboardHeight != newHeight
        setKeyboardShowStatus(newHeight > 0)
        // A new height of 0 marks the keyboard hidden but leaves keyboardHeight unchanged.
        if (isKeyboardShown) keyboardHeight = newHeight

        when {
            inParallelKeyBoard -> {
                // Keyboard shown gives -newHeight; when it is hidden, an open AI creation or text
                // style panel holds the current offset, and anything else goes to 0.
                val targetY =
                    if (newHeight > 0) -newHeight.toFloat() else if (isAiCreationShown || isTextStyleShown) translationY else 0f
                // Short moves animate over 360 ms and long ones over 240 ms. With keyboardHeight
                // 800, going from 0 to -800 is a distance of 800, which is not below 790, so it
                // takes 240 ms; going from -600 to -800 is a distance of 200, so it takes 360 ms.
                if (abs(abs(translationY) - abs(targetY)) < keyboardHeight - 10) {
                    ObjectAnimator.ofFloat(this, "translationY", translationY, targetY)
                        .apply {
                            duration = 360
                            start()
                        }
                } else {
                    ObjectAnimator.ofFloat(this, "translationY", translationY, targetY)
                        .apply {
                            duration = 240
                            start()
                        }
                }
                if (newHeight > 0) {
                    messageHandler.postDelayed({ hidePendingPanels(this) }, 40L)
                }

            }

            else -> {
                // Debounces to a single message 1, 160 ms after the last change; it only takes
                // effect if a processing window is open when it arrives.
                messageHandler.removeMessages(1)
                messageHandler.sendEmptyMessageDelayed(1, 160L)
                // A real height change opens a 1350 ms window, so the 160 ms message 1 is applied;
                // an unchanged height depends on a window that is already open.
                if (changed) {
                    messageHandler.processing = true
                    messageHandler.removeCallbacks(clearProcessing)
                    messageHandler.postDelayed(clearProcessing, 1350L)
                }
            }
        }

    }

    /**
     * keyboardXOffset and keyboardYOffset are copied straight into translationX and translationY,
     * so they are treated as translation values.
     */
    override fun onInsetsChanged(keyboardXOffset: Int, keyboardYOffset: Int) {
        // On the hide edge with a panel open, the layout is pinned to the panel height once the
        // keyboard offset falls within it. With a container of 600, an offset of -300 gives -600
        // and an offset of -900 gives -900. If several panels are open, the fold content block
        // writes last and its value wins.
        if (isKeyboardJustHidden() && (isAiCreationShown || isTextStyleShown || isFoldContentShown)) {
            if (isTextStyleShown) {
                translationX = keyboardXOffset.toFloat()
                val videHeight = textStyleContainer?.height ?: 0
                // Raises the cached height to the measured container height, so a later
                // slideTextStylePanel can apply it directly.
                if (textStyleHeight < videHeight) textStyleHeight = videHeight
                translationY =
                    if (abs(keyboardYOffset.toFloat()) <= videHeight.toFloat() && videHeight > 0) -videHeight.toFloat() else keyboardYOffset.toFloat()
            }
            if (isAiCreationShown) {
                translationX = keyboardXOffset.toFloat()
                val videHeight = aiCreationContainer?.height ?: 0
                if (aiCreationHeight < videHeight) aiCreationHeight = videHeight
                translationY =
                    if (abs(keyboardYOffset.toFloat()) <= videHeight.toFloat() && videHeight > 0) -videHeight.toFloat() else keyboardYOffset.toFloat()
            }
            if (isFoldContentShown) {
                translationX = keyboardXOffset.toFloat()
                val videHeight = foldContentContainer?.height ?: 0
                if (foldContentHeight < videHeight) foldContentHeight = videHeight
                translationY =
                    if (abs(keyboardYOffset.toFloat()) <= videHeight.toFloat() && videHeight > 0) -videHeight.toFloat() else keyboardYOffset.toFloat()
            }
        }
        // With no panel open, the layout follows the keyboard offset exactly.
        if (!isAiCreationShown && !isTextStyleShown && !isFoldContentShown) {
            translationX = keyboardXOffset.toFloat()
            translationY = keyboardYOffset.toFloat()
        }
        // On the show edge, the layout only follows the keyboard once the offset is at least the
        // panel's height, so it never drops below the open panel while the keyboard is rising.
        if (isKeyboardJustShown() && (isAiCreationShown || isTextStyleShown || isFoldContentShown)) {
            if (isAiCreationShown) {
                val aicHeight = aiCreationContainer?.height ?: 0
                if (abs(keyboardYOffset.toFloat()) >= aicHeight) {
                    translationY = keyboardYOffset.toFloat()
                }
            }
            if (isTextStyleShown) {
                val tsHeight = textStyleContainer?.height ?: 0
                if (abs(keyboardYOffset.toFloat()) >= tsHeight) {
                    translationY = keyboardYOffset.toFloat()
                }
            }
            if (isFoldContentShown) {
                val focHeight = foldContentContainer?.height ?: 0
                if (abs(keyboardYOffset.toFloat()) >= focHeight) {
                    translationY = keyboardYOffset.toFloat()
                }
            }

            translationX = keyboardXOffset.toFloat()
            // Once the layout has reached the full keyboard height, the open panels are hidden
            // shortly afterwards.
            if (keyboardHeight - abs(translationY) < 0.01 && keyboardHeight > 0) {
                mainHandler.postDelayed({ reapplyPanelsAfterKeyboard(this) }, 20L)
            }
        }

        // Runs last, so a hide edge with no panels open ends at 0 even if the offsets above left
        // it elsewhere.
        resetTranslationIfIdle()
    }

    /**
     * Clears pendingReset and gives the idle reset one more chance once the inset animation has
     * finished.
     */
    override fun onInsetsAnimationEnd() {
        pendingReset = false
        resetTranslationIfIdle()
    }

    /**
     * Returns this so the setters can be chained; they must be called before the matching show
     * method.
     */
    fun setAiCreationStyleControl(aiCreationStyleControl: AiCreationController): SmoothBottomLayout {
        this.mAiCreationStyleControl = aiCreationStyleControl
        return this
    }

    fun setBinding(binding: NoteEditBinding): SmoothBottomLayout {
        this.binding = binding
        return this
    }

    fun setFoldContentStyleControl(foldContentStyleControl: FoldContentController): SmoothBottomLayout {
        this.mFoldContentStyleControl = foldContentStyleControl
        return this
    }

    fun setInParallelKeyBoard(isParallel: Boolean) {
        inParallelKeyBoard = isParallel
    }

    fun setTextStyleControl(textStyleControl: StyleToolbar): SmoothBottomLayout {
        this.mTextStyleControl = textStyleControl
        return this
    }

    /**
     * Moves bottomPanelContainer from 0 to -translationY, the negated lift, which is read once
     * when the animator is created; at the end both translations go back to 0 and the panel is
     * hidden.
     */
    fun hideAiCreationWithAnimation() {
        val container = binding?.bottomPanelContainer
        if (container != null) {
            ObjectAnimator.ofFloat(container, "translationY", 0f, -translationY)
                .apply {
                    duration = 250
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            translationY = 0f
                            binding?.bottomPanelContainer?.translationY = 0f
                            hideAiCreationPanel()
                        }
                    })
                    start()
                }
        }

        // Posted whether or not the container exists, and after the same 250 ms as the animation,
        // so the reset also happens without a binding; hiding twice has no further effect.
        mainHandler.postDelayed({ resetTranslationAndHideAi(this) }, 250)
    }

    /**
     * Same sequence as hideAiCreationWithAnimation, but for the fold content panel.
     */
    fun hideFoldContentWithAnimation() {
        val container = binding?.bottomPanelContainer
        if (container != null) {
            ObjectAnimator.ofFloat(container, "translationY", 0f, -translationY)
                .apply {
                    duration = 250
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            translationY = 0f
                            binding?.bottomPanelContainer?.translationY = 0f
                            hideFoldContentPanel()
                        }
                    })
                    start()
                }
        }

        mainHandler.postDelayed({ resetTranslationAndHideFold(this) }, 250)
    }

    /**
     * Must run before the edge checks in the same update, because it moves the current state into
     * wasKeyboardShown.
     */
    private fun setKeyboardShowStatus(show: Boolean) {
        this.wasKeyboardShown = this.isKeyboardShown // 记录旧状态
        this.isKeyboardShown = show
    }

    /**
     * Only clears the flag and hides the view; the layout's translation is left as it is.
     */
    fun hideAiCreationPanel() {
        aiCreationView?.visibility = View.GONE
        this.isAiCreationShown = false
    }

    fun hideFoldContentPanel() {
        foldContentView?.visibility = View.GONE
        this.isFoldContentShown = false
    }

    fun hideTextStylePanel() {
        textStyleView?.visibility = View.GONE
        this.isTextStyleShown = false
    }

    /**
     * Hides the text style panel if it is visible. The callback runs once for each of the AI
     * creation and fold content views that exists and is not VISIBLE, so it can run zero, one or
     * two times. The translation is then reset to 0.
     */
    fun hidePanels(callback: (() -> Unit)? = null) {
        aiCreationView?.let {
            if (it.visibility != View.VISIBLE) {
                callback?.invoke()
            }
        }
        textStyleView?.let {
            if (it.visibility == View.VISIBLE) {
                hideTextStylePanel()
            }
        }
        foldContentView?.let {
            if (it.visibility != View.VISIBLE) {
                callback?.invoke()
            }
        }
        this.translationX = 0f
        this.translationY = 0f
    }

    /**
     * The first call inflates the stub and binds the controller to bottomPanelContainer, which
     * throws if setBinding was never called; later calls only call onBindComplete.
     */
    fun showAiCreationPanel() {

        if (aiCreationContainer == null) {
            aiCreationView = binding?.aiCreationStyleViewStub?.inflate()
            aiCreationContainer =
                aiCreationView?.findViewById(ViewIds.ai_creation_style_container)
            mAiCreationStyleControl.bind(
                binding!!.bottomPanelContainer,
                context,
                ScreenUtils.getScreenWidth(context),
                context.isNoteFeatureEnabled()
            )
        } else {
            mAiCreationStyleControl.onBindComplete()
        }

        aiCreationContainer?.visibility = View.VISIBLE
        isAiCreationShown = true
        mAiCreationStyleControl.syncDatabase()
        SmoothBottomLayout@ this.visibility = VISIBLE
        this.binding?.editOperationBar?.getRoot()?.visibility = View.VISIBLE
        // While the keyboard is up, the keyboard offset decides the position; the panel height is
        // only applied once the keyboard is down, or in parallel mode.
        if (!isKeyboardShown) {
            slideAiCreationPanel()
        }
        if (inParallelKeyBoard) {
            this.visibility = View.VISIBLE
            slideAiCreationPanel()
        }
    }

    /**
     * Same flow as showAiCreationPanel, but with the fold content stub and controller, plus a
     * click listener added on first inflation.
     */
    fun showFoldContentPanel() {

        if (foldContentContainer == null) {
            foldContentView = binding?.foldContentStyleViewStub?.inflate()
            foldContentContainer =
                foldContentView?.findViewById(ViewIds.fold_content_style_container)
            mFoldContentStyleControl.bind(
                binding!!.bottomPanelContainer,
                context,
                ScreenUtils.getScreenWidth(context),
                context.isNoteFeatureEnabled()
            )
            foldContentContainer?.setOnClickListener {
                onFoldContentClicked(it)
            }
        } else {
            mFoldContentStyleControl.onBindComplete()
        }

        foldContentContainer?.visibility = View.VISIBLE
        isFoldContentShown = true
        mFoldContentStyleControl.syncDatabase()
        SmoothBottomLayout@ this.visibility = VISIBLE
        this.binding?.editOperationBar?.getRoot()?.visibility = View.VISIBLE
        if (!isKeyboardShown) {
            slideFoldContentPanel()
        }
        if (inParallelKeyBoard) {
            this.visibility = View.VISIBLE
            slideFoldContentPanel()
        }
    }

    /**
     * The first call also binds the controller to noteContent; later calls call refresh instead of
     * syncDatabase.
     */
    fun showTextStylePanel() {
        if (textStyleContainer == null) {
            // 延迟加载文本样式布局
            textStyleView = binding?.textStyleViewStub?.inflate()
            textStyleContainer = textStyleView?.findViewById(ViewIds.text_style_container)
            mTextStyleControl.bind(
                binding!!.bottomPanelContainer,
                binding!!.noteContent,
                context,
                ScreenUtils.getScreenWidth(context),
                context.isNoteFeatureEnabled()
            )
        } else {
            // 如果已经加载过布局，只需要更新未同步的样式
            mTextStyleControl.refresh()
        }

        textStyleContainer?.visibility = View.VISIBLE
        isTextStyleShown = true
        SmoothBottomLayout@ this.visibility = VISIBLE
        this.binding?.editOperationBar?.getRoot()?.visibility = View.VISIBLE

        if (!isKeyboardShown) {
            slideTextStylePanel()
        }
        if (inParallelKeyBoard) {
            this.visibility = View.VISIBLE
            slideTextStylePanel()
        }
    }

    /**
     * Uses the cached height if one exists; otherwise it waits for the next layout pass of the
     * inflated view and reads its height then. If no layout pass happens, the layout is not moved.
     */
    private fun slideTextStylePanel() {
        if (textStyleHeight > 0) {
            setTranslationY(-textStyleHeight.toFloat())
        } else {
            textStyleView?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    this@SmoothBottomLayout.translationY = -(textStyleView?.height ?: 0).toFloat()
                    if (this@SmoothBottomLayout.textStyleHeight <= (textStyleView?.height ?: 0)) {
                        this@SmoothBottomLayout.textStyleHeight = textStyleView?.height ?: 0
                    }
                    // A one-shot listener that removes itself, so repeated slides do not stack
                    // listeners.
                    textStyleView?.removeOnLayoutChangeListener(this)
                }
            })
        }
    }

    /**
     * Unlike the text style panel, the AI creation panel listens on its container, not on the
     * inflated root view.
     */
    private fun slideAiCreationPanel() {
        if (aiCreationHeight > 0) {
            setTranslationY(-aiCreationHeight.toFloat())
        } else {
            aiCreationContainer?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    this@SmoothBottomLayout.translationY = -(aiCreationContainer?.height ?: 0).toFloat()
                    if (this@SmoothBottomLayout.aiCreationHeight <= (aiCreationContainer?.height ?: 0)) {
                        this@SmoothBottomLayout.aiCreationHeight = aiCreationContainer?.height ?: 0
                    }
                    aiCreationContainer?.removeOnLayoutChangeListener(this)
                }
            })
        }
    }

    /**
     * Same as slideAiCreationPanel, but for the fold content container and its cached height.
     */
    private fun slideFoldContentPanel() {
        if (foldContentHeight > 0) {
            setTranslationY(-foldContentHeight.toFloat())
        } else {
            foldContentContainer?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    this@SmoothBottomLayout.translationY =
                        -(foldContentContainer?.height ?: 0).toFloat()
                    if (this@SmoothBottomLayout.foldContentHeight <= (foldContentContainer?.height ?: 0)) {
                        this@SmoothBottomLayout.foldContentHeight = foldContentContainer?.height ?: 0
                    }
                    foldContentContainer?.removeOnLayoutChangeListener(this)
                }
            })
        }
    }

    fun resetTranslation() {
        this.translationY = 0f
    }

    /**
     * A separate main-looper handler, so the removeMessages and removeCallbacks calls on
     * messageHandler never cancel the delayed hides posted here.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Fallback with the same end state as the hide animation's end listener.
     */
    private fun resetTranslationAndHideAi(layout: SmoothBottomLayout) {
        layout.translationY = 0f
        layout.binding?.bottomPanelContainer?.translationY = 0f
        layout.hideAiCreationPanel()
    }

    private fun resetTranslationAndHideFold(layout: SmoothBottomLayout) {
        layout.translationY = 0f
        layout.binding?.bottomPanelContainer?.translationY = 0f
        layout.hideFoldContentPanel()
    }
}
