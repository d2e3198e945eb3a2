/*
 * Hosts a full-screen photo editor that shows a note's photos in a ViewPager2. It switches its
 * action bar, canvas frame and photo frame according to the integer edit state held in
 * PhotoEditViewModel.pageIndex. onCreate reads the intent extras, optionally sets up a
 * shared-element enter transition, registers on EventBus, inflates the data-bound layout and then
 * wires the views and LiveData observers. The pager is built only once photoLoaded turns true. An
 * overlay image, animationView, covers the pager during transitions: EditEndAnimationEvent fills
 * it with a bitmap and a rectangle, and the transition callbacks either place it at that rectangle
 * or hide it and reveal the pager.
 */
package com.transsion.notebook.photoedit

import android.app.SharedElementCallback
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.transition.Transition
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.resources2.ColorRes
import app.resources2.DrawableRes
import app.resources2.LayoutIds
import com.transsion.notebook.adapter.PhotoEditPagerAdapter
import com.transsion.notebook.application.LazyInitializer
import com.transsion.notebook.data.ServiceHolder
import com.transsion.notebook.folder.WindowSizeClass
import com.transsion.notebook.utils.CloudControlUtils
import com.transsion.notebook.utils.TouchUtils
import com.transsion.notebook.utils.TransitionHelper
import com.transsion.notebook.utils.ViewUtils
import com.transsion.notebook.utils.WindowUtils
import com.transsion.notebook.views.activity.BaseActivity
import app.binding.PhotoEditLayoutBinding
import events.EditEndAnimationEvent
import feature.flags.FeatureFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.resources.AttrIds
import app.resources.DimenRes

class PhotoEditActivity : BaseActivity() {

    companion object {
        private const val TAG = "PhotoEditActivity"
    }

    /**
     * Kept so onDestroy can remove it from the window's shared-element enter transition; it stays
     * null when needAnimate is false.
     */
    private var transitionListener: Transition.TransitionListener? = null
    /**
     * Read from "extra_animate" in readIntentExtras. When false, setupViews hides the overlay and
     * shows the pager at once, because no transition callback will do it.
     */
    private var needAnimate: Boolean = false
    /**
     * Set only when the intent carries "extra_from_embedding"; when true, the activity open
     * animation is suppressed.
     */
    private var fromEmbedding = false
    /**
     * A locked note adds FLAG_SECURE to the window in readIntentExtras.
     */
    private var isLockNote = false
    private var noteId: String? = null

    /**
     * Both view models come from viewModels(), so they are scoped to this activity and survive
     * configuration changes. pageIndex therefore keeps its state across recreation.
     */
    val viewModel : PhotoEditViewModel by viewModels()
    val animateViewModel : PhotoToolViewModel by viewModels()
    /**
     * Makes the slide analytics event fire only the first time the pager settles to idle in this
     * instance.
     */
    private var firstEntry = true

    /**
     * Used only by edit state 2, which shifts animationView down by this height.
     */
    private val footBarHeight by lazy {
        ViewUtils.scaleDimension(resources.getDimension(DimenRes.os_foot_bar_min_height))
    }
    
    /**
     * Filled by onEditEndAnimation and read by the shared-element end callback. It stays an empty
     * rect until that event arrives.
     */
    val animateRect = Rect()

    /**
     * Assigned after the transition setup in onCreate. The transition callbacks and observers that
     * touch it run only after it is set.
     */
    private lateinit var binding: PhotoEditLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestFeature has to run before any content is set, so this comes before super.onCreate
        // and setContentView.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        window.setSharedElementsUseOverlay(false)
        // The window draws edge to edge, so the status bar gap is added as top padding in
        // setupViews and the bottom gap by updateBottomPadding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        if (intent.hasExtra("extra_from_embedding")) {
            fromEmbedding = intent.getBooleanExtra("extra_from_embedding", false)
        }
        if (fromEmbedding) {
            overridePendingTransition(0, 0)
        }

        super.onCreate(savedInstanceState)

        // Fire-and-forget on IO; the rest of onCreate does not wait for it.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                LazyInitializer.instance.ensurePhotoEdit()
            }
        }

        applySystemBarColors()
        // Has to run before the needAnimate check below, because it is the step that reads
        // "extra_animate".
        readIntentExtras()

        Log.d(TAG, "onCreate needAnimate $needAnimate: $this")

        if (needAnimate) {
            TransitionHelper.setSharedElementTransitions(this)
            setEnterSharedElementCallback(object : SharedElementCallback() {
                override fun onSharedElementEnd(
                    names: MutableList<String>?,
                    sharedElements: MutableList<View>?,
                    snapshots: MutableList<View>?
                ) {
                    super.onSharedElementEnd(names, sharedElements, snapshots)
                    // While loading is true, the overlay is placed exactly at animateRect and made
                    // opaque, and the pager is hidden. Otherwise the pager jumps to eventIndex. A
                    // true loading value also finishes the activity through observeViewModels.
                    val loading = viewModel.loading.value ?: false
                    if (loading) {
                        binding.animationView.apply {
                            left = animateRect.left
                            top = animateRect.top
                            right = animateRect.right
                            bottom = animateRect.bottom
                            alpha = 1.0f
                        }
                        binding.photoEditViewpager.alpha = 0.0f
                    } else {
                        binding.photoEditViewpager.setCurrentItem(viewModel.eventIndex, false)
                    }
                }
            })
            window.sharedElementEnterTransition.addListener(
                object : Transition.TransitionListener {
                    override fun onTransitionStart(transition: Transition) {}

                    // At the end of the enter transition, the pager is moved to eventIndex and
                    // shown, and the overlay is removed. Launching in lifecycleScope keeps this on
                    // the main thread and drops it if the activity is destroyed first.
                    override fun onTransitionEnd(transition: Transition) {
                        Log.d(TAG, "sharedElementEnterTransition : OnEnd")
                        lifecycleScope.launch {
                            binding.photoEditViewpager.setCurrentItem(viewModel.eventIndex, false)
                            binding.photoEditViewpager.alpha = 1.0f
                            binding.animationView.visibility = View.GONE
                        }
                    }

                    override fun onTransitionCancel(transition: Transition) {}
                    override fun onTransitionPause(transition: Transition) {}
                    override fun onTransitionResume(transition: Transition) {}
                }.also {
                    transitionListener = it
                }
            )
        }
        EventBus.getDefault().register(this)
        binding = DataBindingUtil.setContentView(this, LayoutIds.photo_edit_layout)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        setupViews()
        observeViewModels()
        // On recreation no enter transition will reveal the pager, so a non-null saved state shows
        // it directly.
        setImageLayoutVisible(savedInstanceState != null)
    }

    private fun restoreCachedNote() {
        // 如果 Activity 已完成或图片已被加载，不再处理缓存的 note。
        if (isFinishing || viewModel.photoLoaded.value == true) return

        // The cached note is consumed only when no photo is loaded yet. The holder is cleared even
        // if it held nothing.
        ServiceHolder.instance.service?.let {
            viewModel.updateFromEvent(it)
        }
        // 清空缓存的 note。
        ServiceHolder.instance.service = null
    }

    private fun applySystemBarColors() {
        window.statusBarColor = getColor(ColorRes.note_new_and_edit_background)
        window.navigationBarColor = getColor(ColorRes.note_new_and_edit_background)
    }

    /**
     * Only true has an effect: padding is removed, the pager is opaque and the overlay is gone.
     * False leaves the layout as it is.
     */
    private fun setImageLayoutVisible(enable: Boolean) {
        if (enable) {
            binding.imgLayout.setPadding(0, 0, 0, 0)
            binding.photoEditViewpager.alpha = 1.0f
            binding.animationView.visibility = View.GONE
        }
    }

    private fun readIntentExtras() {
        needAnimate = intent.getBooleanExtra("extra_animate", false)
        val isNewNote = intent.getBooleanExtra("extra_new", false)
        isLockNote = intent.getBooleanExtra("is_lock_note", false)
        if (isLockNote) {
            // 加密笔记禁止截屏
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        noteId = intent.getStringExtra("extra_note_id")
        viewModel.selectionEnabled = isNewNote
        // A value of 0 counts as absent, so pageIndex keeps its retained value. For example,
        // extra_state=3 sets pageIndex to 3, and its observer then runs handleEditState(3).
        intent.getIntExtra("extra_state", 0).let {
            if (it != 0) {
                viewModel.pageIndex.value = it
            }
        }
        // Runs inside onCreate before the observers exist. Any update it makes to the view model
        // is delivered to them when they attach.
        restoreCachedNote()
    }

    /**
     * Reloads every theme-dependent color and icon, and reapplies the bottom padding. Each
     * TypedArray is recycled right after its single resource id is read; a missing attribute
     * yields 0.
     */
    fun refreshTheme(newConfig: Configuration) {
        updateBottomPadding()
        applySystemBarColors()
        binding.photoEditLayout.setBackgroundColor(getColor(ColorRes.note_new_and_edit_background))
        val ta = obtainStyledAttributes(intArrayOf(AttrIds.os_ic_back))
        val backIcResourceId = ta.getResourceId(0, 0)
        ta.recycle()
        binding.noteActionbar.ivBack.setImageResource(backIcResourceId)
        binding.noteActionbar.ivEdit.setImageResource(DrawableRes.ic_button_undo)
        binding.noteActionbar.ivMore.setImageResource(DrawableRes.ic_button_redo)
        binding.noteActionbar.ivRedo.setImageResource(DrawableRes.ic_save)
        val obtainStyledAttributes =
            obtainStyledAttributes(intArrayOf(AttrIds.os_ic_save))
        val resid = obtainStyledAttributes.getResourceId(0, 0)
        obtainStyledAttributes.recycle()
        binding.noteActionbar.ivShare.setImageResource(resid)
        binding.photoEditFoot.redoButton.setImageResource(DrawableRes.ic_graffiti)
        binding.photoEditFoot.undoButton.setImageResource(DrawableRes.note_crop)
        binding.photoEditFoot.closeButton.setImageResource(DrawableRes.ic_save)
        // Dark status bar icons are used only in day mode.
        if (ViewUtils.isNightMode(this)) {
            WindowUtils.clearLightStatusBar(this)
        } else {
            WindowUtils.setLightStatusBar(this)
        }
    }

    /**
     * Each observer uses the activity as owner. It gets the current value once the activity
     * starts, and it stops after destroy.
     */
    private fun observeViewModels() {
        viewModel.loading.observe(this) {
            finishOnSignal(it)
        }
        // visible drives ivMore's enabled state, and enabled drives ivEdit's.
        animateViewModel.visible.observe(this) {
            setUndoEnabled(it)
        }
        animateViewModel.enabled.observe(this) {
            setRedoEnabled(it)
        }
        viewModel.pageIndex.observe(this) {
            handleEditState(it)
        }
        viewModel.photoLoaded.observe(this) {
            handleBitmapReady(it)
        }
    }

    private fun setupViews() {
        binding.noteActionbar.setPresenter(animateViewModel)
        binding.photoEditFoot.setViewModel(viewModel)
        binding.noteActionbar.setViewModel(viewModel)
        // Pads the action bar below the status bar, because the window draws behind it.
        binding.noteActionbar.rootLayout.setPadding(0, WindowUtils.getStatusBarHeight(this), 0, 0)
        updateBottomPadding()
        binding.noteActionbar.ivTheme.visibility = View.GONE
        // undoButton, redoButton and closeButton call onBackClick, onGraffitiClick and
        // onCropClick.
        binding.photoEditFoot.undoButton.setOnClickListener(::onBackClick)
        binding.photoEditFoot.redoButton.setOnClickListener(::onGraffitiClick)
        binding.photoEditFoot.closeButton.setOnClickListener(::onCropClick)
        // Both the build flag and the cloud switch must be on. State 0 shows ivRedo only
        // when this is true.
        viewModel.toolState.value = FeatureFlags.canvasSupported && CloudControlUtils.getInstance(applicationContext).isCanvasFeatureOn()
        if (!needAnimate) {
            binding.animationView.visibility = View.GONE
            binding.photoEditViewpager.alpha = 1.0f
        }
        // Reapplies the bottom padding whenever the window insets change, for example after a
        // navigation mode switch. The insets are returned unconsumed so children still receive
        // them.
        window.decorView.setOnApplyWindowInsetsListener { _, insets ->
            updateBottomPadding()
            insets
        }
    }

    /**
     * Gives flPhoto and flCanvas the same bottom padding. A navigation bar with a MEDIUM window
     * size uses the bar height. Otherwise a gesture bar uses the gesture inset, a plain navigation
     * bar uses its height, and no bar gives 0.
     */
    private fun updateBottomPadding() {
        val footBarLayout = binding.flPhoto

        val cavasLayout = binding.flCanvas
        if (WindowUtils.hasNavigationBar(this)) {
            val sizeClass = windowManagerDelegate.getCurrentWindowInfo()
            if (sizeClass.windowSizeClass == WindowSizeClass.MEDIUM) {
                footBarLayout.setPadding(0, 0, 0, WindowUtils.getNavigationBarHeight(this))
                cavasLayout.setPadding(0, 0, 0, WindowUtils.getNavigationBarHeight(this))
            } else if (ViewUtils.hasGestureNavBar(this)) {
                footBarLayout.setPadding(0, 0, 0, ViewUtils.getBottomGestureInset(this))
                cavasLayout.setPadding(0, 0, 0, ViewUtils.getBottomGestureInset(this))
            } else {
                footBarLayout.setPadding(0, 0, 0, WindowUtils.getNavigationBarHeight(this))
                cavasLayout.setPadding(0, 0, 0, WindowUtils.getNavigationBarHeight(this))
            }
        } else if (ViewUtils.hasGestureNavBar(this)) {
            footBarLayout.setPadding(0, 0, 0, ViewUtils.getBottomGestureInset(this))
            cavasLayout.setPadding(0, 0, 0, ViewUtils.getBottomGestureInset(this))
        } else {
            footBarLayout.setPadding(0, 0, 0, 0)
            cavasLayout.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Called from handleBitmapReady each time photoLoaded becomes true. It builds the adapter from
     * the current photos and noteId.
     */
    private fun initViewPager() {
        Log.d(TAG, "initViewPager : ${viewModel.photos.size}")
        binding.photoEditViewpager.adapter = PhotoEditPagerAdapter(this, viewModel.photos, noteId)

        // Keeps two pages on each side of the current one bound.
        binding.photoEditViewpager.offscreenPageLimit = 2
        binding.photoEditViewpager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Marks canUndo true once a swipe reaches between 7% and 93% of a page. For
                // example, an offset of 0.5 sets it and 0.03 does not. The guard avoids reposting
                // when it is already true.
                if ((positionOffset >= 0.07 && positionOffset <= 1 - 0.07) && positionOffset > 0) {
                    if (viewModel.canUndo.value == false) viewModel.canUndo.value = true
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // zoomLevel receives the raw ViewPager2 scroll state: 0 idle, 1 dragging, 2
                // settling.
                viewModel.zoomLevel.value = state
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    if (firstEntry) {
                        firstEntry = false
                        LazyInitializer.instance.getAnalytics().trackNoteImageSlideClick()
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // selectedIndex follows the page the user lands on, while eventIndex is the page
                // opened at start.
                viewModel.selectedIndex = position
            }
        })
        // Jumps without animation to the page the editor was opened for.
        binding.photoEditViewpager.setCurrentItem(viewModel.eventIndex, false)
    }

    fun setToolbarBackground(color: Int) {
        binding.noteActionbar.rootLayout.setBackgroundColor(color)
    }

    /**
     * Rapid clicks are ignored. Otherwise the state is set to 2, which the pageIndex observer
     * turns into the matching layout.
     */
    private fun onBackClick(view: View) {
        if (TouchUtils.isRapidClick()) return
        viewModel.pageIndex.value = 2
    }

    /**
     * Rapid clicks are ignored. Otherwise the state is set to 3.
     */
    private fun onGraffitiClick(view: View) {
        if (TouchUtils.isRapidClick()) return
        viewModel.pageIndex.value = 3
    }

    /**
     * Passes step 8 to animateViewModel instead of changing pageIndex.
     */
    private fun onCropClick(view: View) {
        animateViewModel.setStep(8)
    }

    /**
     * super is not called, so back never closes the activity directly. It is ignored while the
     * overlay is visible; otherwise step 1 is handed to animateViewModel.
     */
    override fun onBackPressed() {
        Log.d(TAG, "onBackPressed : ${binding.animationView.visibility == View.VISIBLE}")
        if (binding.animationView.visibility != View.VISIBLE) {
            animateViewModel.setStep(1)
        }
    }

    override fun onDestroy() {
        // The transition listener is removed before EventBus is unregistered and before super
        // runs.
        transitionListener?.let { window.sharedElementEnterTransition.removeListener(it) }
        transitionListener = null
        EventBus.getDefault().unregister(this)
        Log.d(TAG, "onDestroy : $this")
        super.onDestroy()
    }

    /**
     * Runs on the main thread with priority 99. The overlay becomes visible but fully transparent.
     * Only the shared-element end callback, while loading, moves it to animateRect and makes it
     * opaque.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 99)
    fun onEditEndAnimation(event: EditEndAnimationEvent) {
        if (isFinishing) return
        binding.animationView.let {
            it.setImageBitmap(event.bitmap)
            // The event's rect is copied, so later changes to it do not move the overlay.
            animateRect.set(Rect(event.rect))
            it.alpha = 0.0f
            it.visibility = View.VISIBLE
        }
    }

    /**
     * On a PAGE_DOWN key release, a PhotoEditKeyEvent is posted, and default key handling still
     * runs.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN) {
            Log.d(TAG, "keyCode:$keyCode")
            EventBus.getDefault().post(PhotoEditKeyEvent())
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onRestart() {
        super.onRestart()
        // After returning from the stopped state, the overlay is hidden so the pager is not
        // covered.
        binding.animationView.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        val editState = viewModel.pageIndex.value
        // States 2 and 3 keep ivRedo hidden after returning to the activity.
        if (editState == 3 || editState == 2) {
            binding.noteActionbar.ivRedo.visibility = View.GONE
        }
    }

    private fun handleBitmapReady(ready: Boolean) {
        if (ready) {
            // In state 3 the overlay does not receive the bitmap.
            if (viewModel.pageIndex.value != 3) {
                binding.animationView.setImageBitmap(viewModel.bitmap)
            }
            initViewPager()
        }
    }

    private fun finishOnSignal(signal: Boolean) { if (signal) finish() }
    private fun setUndoEnabled(enable: Boolean) { binding.noteActionbar.ivMore.isEnabled = enable }
    private fun setRedoEnabled(enable: Boolean) { binding.noteActionbar.ivEdit.isEnabled = enable }

    private fun handleEditState(editState: Int?) {
        // Called for every pageIndex value, including null.
        Log.d(TAG, "initObserver editState: $editState")
        // the canvases of the tools read the state (2: crop) as their mode
        viewModel.modeState.value = editState
        // With no note id and no photos there is nothing to edit. Posting loading true finishes
        // the activity asynchronously, and the layout for the state is skipped.
        if (noteId.isNullOrEmpty() && viewModel.photos.isNullOrEmpty()) {
            viewModel.loading.postValue(true)
            return
        }
        // Values other than 0 to 3 only update modeState.
        when(editState) {
            0 -> {
                binding.noteActionbar.run {
                    // toolState is set in setupViews from the build flag and the cloud switch.
                    ivRedo.visibility = if (viewModel.toolState.value == true) View.VISIBLE else View.GONE
                    ivShare.visibility = View.GONE
                }
            }
            1 -> {
                binding.apply {
                    // State 1 swaps the photo frame and pager for the canvas frame. ivEdit and
                    // ivMore start disabled until the animateViewModel observers enable them.
                    flCanvas.visibility = View.VISIBLE
                    flPhoto.visibility = View.GONE
                    photoEditViewpager.isUserInputEnabled = false
                    photoEditViewpager.visibility = View.GONE
                    noteActionbar.apply {
                        LazyInitializer.instance.getAnalytics().trackNoteNotesImageClick(0)
                        ivRedo.visibility = View.GONE
                        ivShare.setImageResource(DrawableRes.note_black_save)
                        ivShare.visibility = View.VISIBLE
                        ivEdit.visibility = View.VISIBLE
                        ivMore.visibility = View.VISIBLE
                        ivEdit.isEnabled = false
                        ivMore.isEnabled = false
                    }
                }
            }
            2 -> {
                binding.apply {
                    // State 2 keeps the pager visible but locks swiping. It uses a black
                    // background and white icons, and shifts the overlay down by footBarHeight.
                    photoEditLayout.setBackgroundColor(Color.BLACK)
                    flPhoto.visibility = View.GONE
                    photoEditViewpager.isUserInputEnabled = false
                    noteActionbar.apply {
                        LazyInitializer.instance.getAnalytics().trackNoteNotesImageClick(1)
                        ivBack.setImageResource(DrawableRes.note_white_back)
                        ivRedo.visibility = View.GONE
                        ivShare.visibility = View.VISIBLE
                        ivShare.setImageResource(DrawableRes.note_white_save)
                        ivEdit.visibility = View.GONE
                        ivMore.visibility = View.GONE
                    }
                    animationView.translationY = footBarHeight
                }
            }
            3 -> {
                binding.apply {
                    flPhoto.visibility = View.GONE
                    // State 3 recolors only the navigation bar. The pager stays visible with
                    // swiping locked.
                    window.navigationBarColor = resources.getColor(ColorRes.paint_layout_bg_color, null)
                    photoEditViewpager.isUserInputEnabled = false
                    noteActionbar.apply {
                        LazyInitializer.instance.getAnalytics().trackNoteNotesImageClick(0)
                        ivRedo.visibility = View.GONE
                        ivShare.setImageResource(DrawableRes.note_black_save)
                        ivShare.visibility = View.VISIBLE
                        ivEdit.visibility = View.VISIBLE
                        ivMore.visibility = View.VISIBLE
                        ivEdit.isEnabled = false
                        ivMore.isEnabled = false
                    }
                }
            }
        }
    }
}
