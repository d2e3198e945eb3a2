/*
 * Shows AI-generated text as swipeable pages in a full-screen bottom sheet, where the user can
 * copy a page or hand it back to the caller to insert or replace. initView reads the intent extras
 * and wires the title, buttons, result observer and pager. onCreate then starts two chained
 * loading clips and asks the view model to generate text from the last focused content. When a
 * complete result arrives, the observer stops the clips, stores the pages and schedules a delayed
 * handler message that fills the adapter and shows the action bar. The shared fields complete,
 * paginationList and resultContent tie these steps together, and resultContent is what the three
 * buttons deliver.
 */
package com.transsion.notebook.views.activity

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.Window
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.binding.AiCreationPaginationSheetBinding
import app.res3.ResourceIds
import app.resources2.ColorRes
import app.resources2.LayoutIds
import app.resources2.StringRes
import app.resources2.ViewIds
import app.bootstrap.ToastUtils
import anim.util.e_2
import com.airbnb.lottie.LottieAnimationView
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.transsion.notebook.adapter.AiCreationPagerAdapter
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.beans.AiCreationPaginationBean
import com.transsion.notebook.module.AiCreationResult
import com.transsion.notebook.module.AiCreationViewModel
import com.transsion.notebook.module.database.NoteAnalytics
import com.transsion.notebook.utils.AppInfoUtils
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.PreferenceUtils
import com.transsion.notebook.utils.ScreenUtils
import com.transsion.widgetslib.util.DensityUtils2
import analytics.AnalyticsInitializer
import java.util.UUID
import z7.a_2
import a1.b_2

class AiCreationPaginationSheetDialogActivity() : NoteBaseCloseBottomSheetDialog() {

    private lateinit var mBinding: AiCreationPaginationSheetBinding
    private var adapter: AiCreationPagerAdapter? = null

    /**
     * String resource id used as the sheet title, read from the intent with a default of 0.
     */
    private var promptResId: Int? = null
    /**
     * Text sent for generation; when the extra is absent this stays null and onCreate neither
     * plays the loading clips nor starts generation.
     */
    private var lastFocusContent: String? = null
    private var creationType: Int = 0
    private var sourceFlag: Int? = null
    /**
     * Starts as the empty list handed to the adapter in setupPager, then is replaced by the
     * result's page list in observeResult.
     */
    private var paginationList: List<AiCreationPaginationBean>? = null
    private var hostContext: Context? = null
    override fun initView() {
        super.initView()
        mBinding = AiCreationPaginationSheetBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        DensityUtils2.setSystemBarLight(this@AiCreationPaginationSheetDialogActivity, false)
        setHeaderView(null)
        hostContext = this
        setDraggable(true)
        setOutsideCancelable(true)
        setHandleEnabled(isHandleEnabled)
        promptResId = intent.getIntExtra("key_ai_creation", 0)
        lastFocusContent = intent.getStringExtra("key_last_focus_edit_content")
        creationType = intent.getIntExtra("key_ai_creation_type", 0)
        sourceFlag = AppInfoUtils.getVersionCode(NotePadApplication.getApplication())
        // The chained setters run on the object createPageView returns for the inflated root,
        // giving the sheet the prompt title and no close icon.
        createPageView(mBinding.root!!)
            .setTitle(getString(promptResId!!))
            .setCloseIconVisibility(false)

        bindClickListeners(mBinding.root!!)
        observeResult()
        setupPager()
        NoteAnalytics.getInstance().trackNoteEditAiRtShow(noteId)
    }

    override fun onSheetShown() {
        addBackgroundAnim()
    }

    override fun isBackgroundAnimEnabled() = true
    override fun isFullScreen() = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Generation only starts when there is focused content to work from.
        lastFocusContent?.let {
            // A new UUID is made on every onCreate, so a recreated activity sends a new request
            // with a new id.
            val txId = UUID.randomUUID().toString()
            val pkg = packageManager.getApplicationLabel(applicationInfo).toString()
            val channel = AnalyticsInitializer.getAppVAID(this)
            playLoadingAnims(
                mBinding.aniLoad!!,
                mBinding.aniLoadSecond!!,
                "ai_text_load_first.mp4",
                "ai_text_load_second.mp4"
            )
            viewModel.startGeneration(it, creationType, txId, pkg, channel)
        }
    }

    override fun onDestroy() {
        // Stops both clips and drops any pending page-fill message, so the handler does not touch
        // views after the activity is gone.
        switchAnimViews(mBinding.aniLoad!!, mBinding.aniLoadSecond!!)
        pageHandler.removeMessages(loadMessageWhat)
        super.onDestroy()
    }

    protected val isHandleEnabled: Boolean
        get() = true

    private val viewModel by viewModels<AiCreationViewModel>()

    /**
     * Set from each result. The first loading clip's listener moves on to the second clip only
     * while this is false.
     */
    private var complete = false
    /**
     * Text that copy, insert and replace deliver; empty until pages arrive, then set by the
     * handler and by page scrolling to the page in view.
     */
    private var resultContent: String = ""

    /**
     * Passed to every analytics call in this class.
     */
    private var noteId: String = ""

    /**
     * The same what value is used to send, remove and match the page-fill message.
     */
    private var loadMessageWhat: Int = 0
    /**
     * Bound to the main looper so the delayed page fill updates views on the UI thread.
     */
    private val pageHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == loadMessageWhat) {
                paginationList?.let {
                    adapter?.setContentList(it)
                    mBinding.vLine?.setVisibility(View.VISIBLE)
                    mBinding.llOperate?.setVisibility(View.VISIBLE)
                    val currentItem = mBinding.vpContent?.getCurrentItem() ?: 0
                    // The observer only stores a non-empty list, so when this message runs the
                    // current item, or 0 by default, indexes a real page.
                    val bean = paginationList?.get(currentItem)
                    val content: String = bean?.content ?: ""
                    resultContent = content
                    showScrollGuide()
                }
            }
        }
    }

    /**
     * b is the first clip's view, c the second's, and firstRes and d are their asset names.
     */
    private fun playLoadingAnims(
        b: AnimView,
        c: AnimView,
        firstRes: String,
        d: String
    ) {
        // The second view stays transparent until its own clip reaches frame 2, so only the first
        // clip is seen at first.
        c.alpha = 0f
        b.setScaleType(e_2.FIT_XY)
        b.setAutoDismiss(false) // 手动控制
        b.startPlay(b.context.assets, firstRes)
        // The first clip's listener makes its view opaque in g(), starts the second clip in a()
        // unless a result has already completed, and logs failures in e().
        b.setAnimListener(object : a_2 {
            override fun g() {
                b.alpha = 1f
            }

            override fun a() {
                if (!complete) {
                    playSecondAnim(b, c, d)
                }
            }

            override fun b(i: Int, config: AnimConfig?) {}

            override fun c() {}

            override fun e(i: Int, s: String?) {
                Log.e("AnimView", "onFailed: $i, $s")
            }
        })
    }

    /**
     * The second clip is set to loop Int.MAX_VALUE times and to auto-dismiss; its listener swaps
     * visibility once frame 2 is reported.
     */
    private fun playSecondAnim(animView: AnimView, secondAnimView: AnimView, secondRes: String) {
        secondAnimView.setScaleType(e_2.FIT_XY)
        secondAnimView.setAutoDismiss(true)
        secondAnimView.setLoop(Int.MAX_VALUE)
        // complete is checked again here, so a result that lands between the two clips keeps the
        // second one from starting.
        if (!complete) secondAnimView.startPlay(secondAnimView.context.assets, secondRes)
        secondAnimView.setAnimListener(object : a_2 {
            override fun a() {}

            override fun b(i: Int, config: AnimConfig?) {
                // 第二段动画渲染到第 2 帧时，隐藏第一段并显示第二段
                if (i == 2) {
                    animView.alpha = 0f
                    secondAnimView.alpha = 1f
                }
            }

            override fun c() {}

            override fun e(i: Int, s: String?) {
                Log.e("AnimView", "onFailed: $i, $s")
            }

            override fun g() {}
        })
    }

    /**
     * Adds a full-size background clip at child index 0, behind the sheet's other content.
     */
    private fun addBackgroundAnim() {
        val container = getRootContainer()
        val inflate: View = LayoutInflater.from(this)
            .inflate(LayoutIds.ai_creation_anim_bg_layout, container, false)
        val animView = inflate as AnimView
        container.addView(animView, 0)
        val layoutParams = animView.layoutParams
        // The size is copied from the container as it is now, so the container must already be
        // laid out; this runs from onSheetShown.
        layoutParams.height = container.height
        layoutParams.width = container.width
        animView.layoutParams = layoutParams
        animView.setLoop(1)
        animView.setScaleType(e_2.FIT_XY)
        animView.setAutoDismiss(true)
        val nightMode = DensityUtils2.isDarkMode(this)
        // Dark mode picks the dark variant of the background asset.
        val assetMp4 = if (nightMode) {
            "ai_tab_load_background_dark.mp4"

        } else {
            "ai_tab_load_background.mp4"

        }
        animView.startPlay(assets, assetMp4)
    }

    private fun observeResult() {
        viewModel.resultLiveData.observe(this) { result: AiCreationResult ->
            complete = result.isComplete!!
            if (complete) {
                switchAnimViews(mBinding.aniLoad!!, mBinding.aniLoadSecond!!)
                // A null or empty page list only shows a toast, leaving the pager empty and the
                // action bar hidden.
                if (!result.paginationcontent.isNullOrEmpty()) {
                    result.paginationcontent!!.let {
                        paginationList = it
                        mBinding.piwContent?.setPageCount(it.size, false)
                    }
                    // Removing before sending means repeated complete results leave only one
                    // pending page fill, which runs 350 ms after the last one.
                    pageHandler.removeMessages(loadMessageWhat)
                    pageHandler.sendEmptyMessageDelayed(loadMessageWhat, 350)
                } else {
                    ToastUtils.showShortMessage(getString(StringRes.text_not_find))
                }
            }

        }
    }
    /**
     * Fades the view's alpha, by default over 300 ms with a b_2 interpolator and no listener.
     */
    private fun View.animateAlpha(
        endAlpha: Float,
        duration: Long = 300,
        listener: Animator.AnimatorListener? = null,
        interpolator: TimeInterpolator = b_2()
    ): ViewPropertyAnimator {
        return animate().setInterpolator(interpolator).setDuration(duration)
            .alpha(endAlpha).setListener(listener)
    }

    /**
     * Skips the animation when the view is already fully transparent.
     */
    private fun fadeOutAnim(anim: AnimView) {
        if (anim.alpha != 0f) anim.animateAlpha(0f)
    }

    /**
     * Runs both on a complete result and in onDestroy, so it may run twice. The first view fades
     * at once, the second 300 ms later.
     */
    private fun switchAnimViews(animView: AnimView, secondAnimView: AnimView) {
        // 停止动画
        if (animView.k()) animView.o()
        if (secondAnimView.k()) secondAnimView.o()
        if (animView.alpha != 0f) animView.animateAlpha(0f)
        secondAnimView.postDelayed({ fadeOutAnim(secondAnimView) }, 300L)
    }

    private fun bindClickListeners(root: View) {
        mBinding.tvCopy?.setOnClickListener { onCopyClicked(it) }
        mBinding.tvInsert?.setOnClickListener { onInsertClicked(it) }
        mBinding.tvReplace?.setOnClickListener { onReplaceClicked(it) }
    }

    /**
     * Copies the current page and closes; below API 34 a toast confirms the copy, while on 34 and
     * above no toast is shown here.
     */
    private fun onCopyClicked(v: View) {
        NoteAnalytics.getInstance().trackNoteEditAiRtCpClick(noteId)
        NoteUtils.copyToClipboard(this@AiCreationPaginationSheetDialogActivity, resultContent)
        if (Build.VERSION.SDK_INT < 34) {
            ToastUtils.showShortToast(StringRes.note_copy_number_tint)
        }
        this@AiCreationPaginationSheetDialogActivity.finish()
    }

    /**
     * Returns RESULT_OK with operation type 2 and the current page text, then closes.
     */
    private fun onInsertClicked(v: View) {
        NoteAnalytics.getInstance().trackNoteEditAiRtRepClick(noteId)
        val insertIntent = Intent()
        insertIntent.putExtra("operate_type_ai_creation", 2)
        insertIntent.putExtra("operate_content_ai_creation", resultContent)
        this@AiCreationPaginationSheetDialogActivity.setResult(RESULT_OK, insertIntent)
        this@AiCreationPaginationSheetDialogActivity.finish()
    }

    /**
     * Returns RESULT_OK with operation type 3 and the current page text, then closes.
     */
    private fun onReplaceClicked(v: View) {
        NoteAnalytics.getInstance().trackNoteEditAiRtInsClick(noteId)
        val replaceIntent = Intent()
        replaceIntent.putExtra("operate_type_ai_creation", 3)
        replaceIntent.putExtra("operate_content_ai_creation", resultContent)
        this@AiCreationPaginationSheetDialogActivity.setResult(RESULT_OK, replaceIntent)
        this@AiCreationPaginationSheetDialogActivity.finish()
    }

    /**
     * The adapter receives the initial empty list; later pages reach it only through
     * setContentList in the handler.
     */
    private fun setupPager() {
        paginationList = ArrayList<AiCreationPaginationBean>()
        adapter = AiCreationPagerAdapter(this, paginationList as ArrayList<AiCreationPaginationBean>)
        mBinding.vpContent?.setAdapter(adapter)
        mBinding.vpContent?.j(object : ViewPager2.OnPageChangeCallback() {
            // Keeps the page indicator and resultContent in step with swiping. Halfway from page 0
            // to page 1 gives position 0 and offset 0.5, which becomes -0.5 in RTL layouts, and
            // resultContent stays page 0's text until position becomes 1.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                mBinding.piwContent?.setActiveMarker(position)
                val realF = if (DensityUtils2.isRtl()) -positionOffset else positionOffset
                mBinding.piwContent?.setScrollOffset(realF)
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                val bean = paginationList?.get(position)
                val content: String = bean?.content ?: ""
                resultContent = content //设置当前界面的正文信息作为最终返回给调用端的data类型
            }

            override fun c(i: Int) {
                super.c(i)
            }
        })
    }
    private var rootLayout: RelativeLayout? = null
    /**
     * The guide shows only while the preference flag is false; the flag is set only when the guide
     * is tapped, so a sheet closed before the tap shows it again next time.
     */
    private fun showScrollGuide() {
        try {
            if (!PreferenceUtils.getBoolean("has_show_ai_creationlr_scroll", false)) {
                rootLayout = findViewById(ResourceIds.content_bg_drawable)

                // Posting defers showGuideView until the layout has had a chance to run, so the
                // root's height can be read.
                rootLayout?.post(Runnable {
                    showGuideView()
                })
            }
        } catch (e: Exception) {
            Log.d("OSBottomSheetCloseDialog", "showScrollGuide:e:${e.printStackTrace()}")
        }
    }

    /**
     * Lays a full-width guide over the content, as tall as rootLayout, or 540 dp when rootLayout
     * is null.
     */
    private fun showGuideView() {
        val guideView = layoutInflater.inflate(
            LayoutIds.ai_creation_pagination_lrscroll_guide, null
        )
        val layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            if (rootLayout != null) rootLayout!!.getHeight() else ScreenUtils.dpToPixel(
                this,
                540f
            ).toInt()
        )
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        guideView.setLayoutParams(layoutParams)
        rootLayout?.addView(guideView)
        val window: Window? = window
        if (window != null) {
            // The navigation bar takes the guide's background colour while the guide is up.
            window.navigationBarColor = resources.getColor(
                ColorRes.color_bg_ai_creation_guide, null
            )
        }
        val lavLrScroll = guideView.findViewById<LottieAnimationView>(
            ViewIds.lav_lr_scroll
        )
        // The Lottie animation and its images load from the same assets folder and repeat without
        // end.
        lavLrScroll.setImageAssetsFolder("folder/note/canvaslrscroll/")
        lavLrScroll.setAnimation("folder/note/canvaslrscroll/lr_scroll.json")
        lavLrScroll.setRepeatCount(ValueAnimator.INFINITE)
        lavLrScroll.u()

        // A tap removes the guide, resets the navigation bar to the transparent colour and stores
        // the flag, so the guide does not appear again.
        guideView.setOnClickListener { v: View? ->
            rootLayout?.removeView(guideView)
            lavLrScroll.h()
            val window = this@AiCreationPaginationSheetDialogActivity.getWindow()
            if (window != null) {
                window.navigationBarColor =
                    this@AiCreationPaginationSheetDialogActivity.getResources()
                        .getColor(ColorRes.transparent_background, null)
            }
            PreferenceUtils.putBoolean("has_show_ai_creationlr_scroll", true)
        }
    }

    companion object {
    }
}
