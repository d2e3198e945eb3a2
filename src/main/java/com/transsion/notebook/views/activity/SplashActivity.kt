/*
 * Runs a first-launch guide: a ViewPager2 of brand-specific images, with a page indicator,
 * headline and subtitle that follow the scroll, and a three-second automatic advance. onCreate
 * styles the window edge-to-edge, swaps in the brand's page lists, then lays out margins and
 * builds the pager. The page-change callback and the auto-scroll runnable share currentPage,
 * lastPageReached and mainHandler. The enter button appears only after the last page has been
 * shown. Skip and enter each record an analytics event, save a flag and open NotesList, finishing
 * this screen.
 */
package com.transsion.notebook.views.activity

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.WindowCompat
import androidx.viewpager2.widget.ViewPager2
import com.transsion.notebook.NotesList
import com.transsion.notebook.adapter.GuideImageAdapter
import com.transsion.notebook.application.LazyInitializer
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.PreferenceUtils
import com.transsion.notebook.utils.ScreenUtils
import com.transsion.notebook.utils.WindowUtils
import com.transsion.widgetslib.util.DensityUtil
import com.transsion.widgetslib.util.DensityUtils2
import app.binding.ActivitySplashBinding
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.resources2.StyleIds
import java.util.Locale

class SplashActivity : AppCompatActivity() {

    private lateinit var mBinding: ActivitySplashBinding
    private var adapter: GuideImageAdapter? = null

    /**
     * Posted on mainHandler by startAutoScroll. It is cancelled on a user drag, cancelled and
     * rebuilt in onRestart, and cancelled in onDestroy.
     */
    private var autoScrollRunnable: Runnable? = null

    private val autoScrollDelay = 3000L // 自动滚动延迟
    /**
     * Target index for the next auto-scroll step. It is refreshed from the pager's current item
     * before each step.
     */
    private var currentPage = 0

    /**
     * Set by setupLayout for any of five locale language codes. It halves the skip offset and
     * shrinks headline text and several top margins.
     */
    private var isCompactLocale = false

    /**
     * 图标集合
     */
    private var pageIconIds = arrayOf(
        DrawableIds.ic_guide_page1, DrawableIds.ic_guide_page2,
        DrawableIds.ic_guide_page3, DrawableIds.ic_guide_page4,
        DrawableIds.ic_guide_page5
    )

    /**
     * 页面名集合
     */
    private var pageNameIds = arrayOf(
        StringRes.encrypt_note, StringRes.guide_page_ocr_name, StringRes.guide_page_gridview,
        StringRes.guide_page_thumbnail_name, StringRes.guide_page_cover_name
    )

    /**
     * 页面描述文字集合
     */
    private var pageDescIds = arrayOf(
        StringRes.guide_page_lock, StringRes.guide_page_ocr_scan, StringRes.guide_page_grid_view,
        StringRes.guide_page_thumbnail, StringRes.guide_page_cover
    )

    /**
     * These dp offsets are converted with ScreenUtils.dpToPixelInt. The skip and button offsets
     * are then added to the status bar or navigation bar height.
     */
    private val guide_top_offset_dp = 35f
    private val button_bottom_offset_dp = 30f
    private val indicator_top_offset_dp = 20f

    /**
     * The pager height is chosen by orientation in onCreate and onConfigurationChanged.
     */
    private val pagerHeightDp = 428f
    private val pagerHeightLandscapeDp = 242f

    /**
     * Uses the main looper, so the auto-scroll runnable updates views on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * isResumed gates the auto-scroll loop. lastPageReached latches once the last page is shown,
     * so the enter button is revealed only once.
     */
    private var isResumed = false
    private var lastPageReached = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme, window flags and bar colours are all set before super.onCreate and before the
        // layout is inflated.
        DensityUtils2.applyOsTheme(
            this,
            StyleIds.AppTheme_hios_NoActionBar,
            StyleIds.AppTheme_xos_NoActionBar,
            StyleIds.AppTheme_itel_NoActionBar,
            true
        )

        DensityUtils2.applyActivityStyle(
            this, true,
            DensityUtils2.selectOsTheme(
                StyleIds.AppTheme_hios_NoActionBar,
                StyleIds.AppTheme_xos_NoActionBar,
                StyleIds.AppTheme_itel_NoActionBar
            ),
            2
        )
        if (NoteUtils.IS_TABLET) {
            DensityUtil.setCustomDensity(this)
        }

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // Lets content draw behind the status and navigation bars. Both bars are made transparent
        // below, and dark status icons are requested through the flag and through the insets
        // controller.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        window.statusBarColor = Color.TRANSPARENT

        window.setNavigationBarContrastEnforced(false)
        window.navigationBarColor = Color.TRANSPARENT

        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true

        super.onCreate(savedInstanceState)

        mBinding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        supportActionBar?.hide()

        WindowCompat.setDecorFitsSystemWindows(window, false)


        // initPageLists must run before setupLayout, because setupPager reads the replaced arrays.
        initPageLists()
        setupLayout()

        // Only landscape is adjusted here, so the portrait height comes from the layout. For
        // example, 242 dp at density 2 gives 484 px.
        if (NoteUtils.isLandscape(this)) {
            val layoutParams = mBinding.vpContent.layoutParams
            layoutParams.height = ScreenUtils.dpToPixelInt(this, pagerHeightLandscapeDp)
            mBinding.vpContent.layoutParams = layoutParams
        }
    }

    /**
     * 根据品牌切换图标文字
     */
    private fun initPageLists() {
        // Replaces the five-entry defaults with four entries. All three arrays must keep the same
        // length, because onPageScrolled indexes each of them by pager position.
        pageIconIds = if (NoteUtils.IS_INFINIX) {
            arrayOf(
                DrawableIds.ic_guide_page_xos1, DrawableIds.ic_guide_page_xos3,
                DrawableIds.ic_guide_page_xos4, DrawableIds.ic_guide_page_xos5
            )

        } else {
            arrayOf(
                DrawableIds.ic_guide_page1, DrawableIds.ic_guide_page3,
                DrawableIds.ic_guide_page4, DrawableIds.ic_guide_page5
            )
        }

        pageNameIds = arrayOf(
            StringRes.encrypt_note, StringRes.guide_page_gridview,
            StringRes.guide_page_thumbnail_name, StringRes.guide_page_cover_name
        )


        pageDescIds = arrayOf(
            StringRes.guide_page_lock, StringRes.guide_page_grid_view,
            StringRes.guide_page_thumbnail, StringRes.guide_page_cover
        )
    }

    private fun setupLayout() {

        val language = Locale.getDefault().language
        // Compares only the language code, so every country variant of these five languages counts
        // as compact.
        if (TextUtils.equals("my", language) || TextUtils.equals("ta", language) || TextUtils.equals(
                "te",
                language
            ) || TextUtils.equals("kn", language) || TextUtils.equals("gu", language)
        ) {
            isCompactLocale = true
        }
        if (NoteUtils.IS_INFINIX) {
            mBinding.contentRoot.setBackgroundResource(DrawableIds.ic_guide_bg_xos)
        } else {
            mBinding.contentRoot.setBackgroundResource(DrawableIds.ic_guide_bg)
        }

        val contentRootConstraintSet = ConstraintSet()
        contentRootConstraintSet.clone(mBinding.contentRoot)

        // The skip top margin is the converted offset plus the status bar height. In a compact
        // locale, the 35 dp offset is halved to 17.5 dp before conversion.
        val skipTopMargin =
            ScreenUtils.dpToPixelInt(
                this,
                if (isCompactLocale) guide_top_offset_dp / 2 else guide_top_offset_dp
            ) +
                    WindowUtils.getStatusBarHeight(this)

        mBinding.tvSkip?.let {
            contentRootConstraintSet.setMargin(it.id, ConstraintSet.TOP, skipTopMargin)
        }

        contentRootConstraintSet.applyTo(mBinding.contentRoot)

        adjustIndicatorMargin()
        mBinding.tvSkip.setOnClickListener(this::onSkipClicked)
        mBinding.btnEnter.setOnClickListener(this::onEnterClicked)


        setupPager(this.pageIconIds)

        if (isCompactLocale) {
            var params: ConstraintLayout.LayoutParams = mBinding.tvHeadline.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = ScreenUtils.dpToPixelInt(this, 10f)
            mBinding.tvHeadline.layoutParams = params
            mBinding.tvHeadline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            mBinding.tvSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            params = mBinding.vpContent.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = ScreenUtils.dpToPixelInt(this, 10f)
            mBinding.vpContent.layoutParams = params
            params = mBinding.pageIndicator.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = ScreenUtils.dpToPixelInt(this, 8f)
            mBinding.pageIndicator.layoutParams = params
        }
    }

    private fun onSkipClicked(view: View) {
        LazyInitializer.instance.analytics.trackNoteGuideSkip()
        enterMainScreen()
    }

    private fun onEnterClicked(view: View) {
        LazyInitializer.instance.analytics.trackNoteGuideNext()
        enterMainScreen()
    }

    /**
     * The flag is saved before NotesList starts. finish removes the guide from the back stack, so
     * Back does not return here.
     */
    private fun enterMainScreen() {
        PreferenceUtils.putBoolean2(
            "has_used_guide_page",
            true
        )
        startActivity(Intent(this, NotesList::class.java))
        finish()
    }


    private fun setupPager(pageIcons: Array<Int>) {

        // One marker per page, so the indicator and the adapter take their counts from the same
        // array.
        mBinding.pageIndicator?.initMarkers(pageIcons.size, false)

        adapter = GuideImageAdapter()

        // Copies the icon ids into a new MutableList for the adapter.
        adapter?.setGuideImages(MutableList<Int>(pageIcons.size) { index -> pageIcons[index] })
        mBinding.vpContent.adapter = adapter
        mBinding.vpContent.setCurrentItem(currentPage)

        mBinding.vpContent.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                val autoScrollRunnable = autoScrollRunnable

                // A user drag removes the pending auto-scroll step. Because only run reposts
                // itself, automatic paging then stays off until onRestart posts a new runnable.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    //user scrolling
                    autoScrollRunnable?.let {
                        mainHandler.removeCallbacks(it)
                    }
                }
                super.onPageScrollStateChanged(state)
            }


            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Called repeatedly during a scroll, with position as the left-most visible page.
                // Under RTL the offset is negated, so the marker moves in the mirrored direction.
                mBinding.pageIndicator.setActiveMarker(position)

                mBinding.pageIndicator.updateMarkerOffset(
                    if (DensityUtils2.isRtl())
                        -positionOffset
                    else
                        positionOffset
                )

                mBinding.tvHeadline.text = getString(pageNameIds[position])
                mBinding.tvSubtitle.text = getString(pageDescIds[position])

                // Checked only until it first becomes true. For example, with four pages, reaching
                // position 3 sets the flag and shows the button, which stays visible after
                // scrolling back.
                if (!lastPageReached) {
                    lastPageReached = position == pageIcons.size - 1

                    if (lastPageReached)
                        showActionButton()
                }

                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })

        startAutoScroll()
    }

    private fun showActionButton() {
        mBinding.btnEnter.visibility = View.VISIBLE

        val constraintSet = ConstraintSet()
        constraintSet.clone(mBinding.contentRoot)

        // Although named topMargin, this value sets the bottom constraint margin: 30 dp plus the
        // navigation bar height.
        val topMargin =
            ScreenUtils.dpToPixelInt(this, button_bottom_offset_dp) + WindowUtils.getNavigationBarHeight(
                this
            )
        constraintSet.setMargin(
            mBinding.btnEnter.id,
            ConstraintSet.BOTTOM, topMargin
        )

        constraintSet.applyTo(mBinding.contentRoot)
    }

    private fun adjustIndicatorMargin() {
        val navigationBarHeight = WindowUtils.getNavigationBarHeight(this)

        val indicatorParams = mBinding.pageIndicator.layoutParams as ConstraintLayout.LayoutParams
        // A navigation bar height above 72 sets the top margin to 0; otherwise 20 dp is used. For
        // example, 96 gives 0, while 48 gives 20 dp converted to pixels.
        indicatorParams.topMargin =
            if (navigationBarHeight > 72)
                0
            else
                ScreenUtils.dpToPixelInt(
                    this,
                    indicator_top_offset_dp
                )
        mBinding.pageIndicator.layoutParams = indicatorParams
    }

    private fun startAutoScroll() {
        autoScrollRunnable = object : Runnable {
            override fun run() {
                // When the activity is not resumed, run returns without reposting, which ends the
                // loop.
                if (isResumed) {
                    currentPage = mBinding.vpContent.currentItem

                    // Advances one page while before the last page. On the last page currentPage
                    // is unchanged, so setCurrentItem keeps the pager there, and the runnable is
                    // still posted again below.
                    if (currentPage < pageIconIds.size - 1) {
                        currentPage++
                    } else {
                        autoScrollRunnable?.let { mainHandler.removeCallbacks(it) }
                    }
                    mBinding.vpContent.setCurrentItem(currentPage)

                    mainHandler.postDelayed(this, autoScrollDelay)
                }
            }
        }
        // The first automatic step comes three seconds after setup.
        mainHandler.postDelayed(autoScrollRunnable!!, autoScrollDelay)
    }


    /**
     * Recomputes the pager height for both orientations on every configuration change, since
     * onCreate only handles landscape.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val layoutParams = mBinding.vpContent.layoutParams

        if (NoteUtils.isLandscape(this))
            layoutParams.height = ScreenUtils.dpToPixelInt(this, pagerHeightLandscapeDp)
        else
            layoutParams.height = ScreenUtils.dpToPixelInt(this, pagerHeightDp)

        mBinding.vpContent.layoutParams = layoutParams
    }


    override fun onDestroy() {
        // Drops the pending step before teardown, so no later run touches the binding.
        autoScrollRunnable?.let { mainHandler.removeCallbacks(it) }
        super.onDestroy()
        // On tablets, the custom density is reapplied in each lifecycle callback of this activity.
        if (NoteUtils.IS_TABLET) {
            DensityUtil.setCustomDensity(this)
        }
    }

    override fun onPause() {
        super.onPause()
        if (NoteUtils.IS_TABLET) {
            DensityUtil.setCustomDensity(this)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Clears any pending step before posting a fresh runnable, so two loops are not queued at
        // once.
        autoScrollRunnable?.let { mainHandler.removeCallbacks(it) }
        startAutoScroll()
    }

    override fun onResume() {
        super.onResume()
        // Set after super.onResume. onStop clears it, which makes the next auto-scroll step stop
        // the loop.
        isResumed = true
        if (NoteUtils.IS_TABLET) {
            DensityUtil.setCustomDensity(this)
        }
    }

    override fun onStart() {
        super.onStart()
        if (NoteUtils.IS_TABLET) {
            DensityUtil.setCustomDensity(this)
        }
    }

    override fun onStop() {
        super.onStop()
        isResumed = false
        if (NoteUtils.IS_TABLET) {
            DensityUtil.setCustomDensity(this)
        }
    }
}
