/*
 * Runs a crop screen over the edit bitmap: while the shared-element enter transition plays, an
 * image placeholder stands in for the crop view, and the status bar, navigation bar, toolbar and
 * root background fade to opaque themeColor. The placeholder is swapped for the crop view shortly
 * after the transition ends. Tool steps arriving through toolViewModel end in confirmExit or
 * exitEdit. exitEdit fills an EditEndAnimationEvent with the bitmap, display matrix and rect, may
 * store the cropped image and path data under savePath, posts the event and sets
 * photoViewModel.loading to true.
 */
package com.transsion.notebook.photoedit.edit

import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.Bundle
import android.transition.Transition
import android.transition.TransitionInflater
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.app.SharedElementCallback
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.transsion.notebook.application.LazyInitializer
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.photoedit.PhotoEditActivity
import com.transsion.notebook.utils.AnimationConstants
import app.binding.CropBindingBase
import app.di.RepositoryComponent
import events.EditEndAnimationEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import app.resources2.DimenIds
import app.resources2.LayoutIds
import app.resources2.TransitionIds
import resources.ColorRes
import dagger.hilt.android.EntryPointAccessors
import androidx.activity.addCallback

class CropFragment : BaseEditFragment<CropBindingBase>() {
    /**
     * Null when canvasBean is null; otherwise paintDir plus "/" plus uuid, e.g. "/dir" and "u1"
     * give "/dir/u1", and exitEdit appends ".png" to it for the cropped image.
     */
    private val savePath: String? by lazy {
        editViewModel.canvasBean?.let { it.paintDir + "/" + it.uuid }
    }
    /**
     * Resolved once from the application context; it is the fully opaque colour the bars, toolbar
     * and background end on.
     */
    val themeColor: Int by lazy {
        NotePadApplication.getApplication().getColor(ColorRes.black)
    }

    override val layoutId: Int = LayoutIds.photo_edit_crop_fragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Used as the shared-element enter transition; its listener swaps the placeholder for the
        // live crop view.
        val enterTransition =
            TransitionInflater.from(requireContext()).inflateTransition(TransitionIds.crop_enter_transition)
        enterTransition.interpolator = AnimationConstants.STANDARD_DECELERATE_INTERPOLATOR
        sharedElementEnterTransition = enterTransition
        enterTransition.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {
            }

            override fun onTransitionEnd(transition: Transition) {
                lifecycleScope.launch {
                    // Waits 30 ms after the transition ends before the swap; lifecycleScope
                    // cancels this if the fragment is destroyed first.
                    delay(30L)
                    binding.cropView.visibility = View.VISIBLE
                    binding.animView.visibility = View.INVISIBLE
                }
            }

            override fun onTransitionCancel(transition: Transition) {
            }

            override fun onTransitionPause(transition: Transition) {
            }

            override fun onTransitionResume(transition: Transition) {
            }

        })
        setEnterSharedElementCallback(object : SharedElementCallback() {
            override fun onSharedElementStart(
                sharedElementNames: MutableList<String>?,
                sharedElements: MutableList<View?>?,
                sharedElementSnapshots: MutableList<View?>?
            ) {
                super.onSharedElementStart(sharedElementNames, sharedElements, sharedElementSnapshots)
                // Without a view there is nothing to colour, so the fade animator is not started.
                if (view == null) return
                val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 350L
                    interpolator = AnimationConstants.EASE_IN_OUT_SOFT_INTERPOLATOR
                    addUpdateListener { animation ->
                        if (view == null || activity == null) return@addUpdateListener
                        val fraction = animation.animatedValue as Float
                        // Maps the 0..1 fraction to an alpha of 0..255; a fraction of 0.5 gives
                        // 127.5, which roundToInt turns into 128.
                        val alpha = (255 * fraction).roundToInt()
                        val color = ColorUtils.setAlphaComponent(themeColor, alpha)
                        activity?.window?.statusBarColor = color
                        // The status bar is recoloured on every frame, but the navigation bar only
                        // once alpha is above zero.
                        if (alpha > 0) {
                            activity?.window?.navigationBarColor = color
                        }
                        // Only the final frame reaches 255; there the bar icons are switched to
                        // the light style for the dark bars.
                        if (alpha == 255) {
                            val insetsController = WindowCompat.getInsetsController(
                                (requireActivity().window),
                                requireActivity().window.decorView,
                            )
                            insetsController.isAppearanceLightStatusBars = false
                            insetsController.isAppearanceLightNavigationBars = false
                        }
                        // Root background and toolbar follow the same colour so the whole frame
                        // fades together.
                        binding.rootLayout.setBackgroundColor(color)
                        // 更新ActionBar颜色
                        (activity as? PhotoEditActivity)?.setToolbarBackground(color)
                    }
                }
                animator.start()
            }

        })
        // Releases the enter transition in case it was postponed.
        startPostponedEnterTransition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null savedInstanceState means the fragment was recreated, so no enter animation
        // will run and the final colours and visibilities are applied directly.
        applyStatusBarState(isInitConfig = savedInstanceState != null)
        binding.cropView.apply {
            forceFixPic = false
            editViewModel.canvasBean?.let {
                dataVersion = it.version
                setCanvasType(it.type)
            }
            canDraw = false
            setMode(true)
            photoEditState.value = photoViewModel.modeState.value
            // Insets are left and right from the border width, top and bottom from the photo edit
            // bottom padding.
            setInsert(Rect(
                this.resources.getDimensionPixelOffset(DimenIds.note_text_border_width),
                this.resources.getDimensionPixelOffset(DimenIds.note_photo_edit_padding_bottom),
                this.resources.getDimensionPixelOffset(DimenIds.note_text_border_width),
                this.resources.getDimensionPixelOffset(DimenIds.note_photo_edit_padding_bottom)
            ))
            setBitmap(editViewModel.bitmap)
            val path = savePath
            if (path != null) {
                // The load result is not used beyond the log line.
                loadPathInfo(path) { success, _ ->
                    Log.d(TAG, "loadPathInfo $path ")
                }
            }
            // Posted so it runs after layout, when bitmapDisplayRect is measured; the placeholder
            // is sized to that rect and shows a render of the current bitmap. The back callback is
            // registered at the same point.
            post {
                binding.animView.apply {
                    val animMarginParams = layoutParams as ViewGroup.MarginLayoutParams
                    animMarginParams.width = bitmapDisplayRect.width()
                    animMarginParams.height = bitmapDisplayRect.height()
                    animMarginParams.topMargin = bitmapDisplayRect.top
                    layoutParams = animMarginParams
                    setImageBitmap(renderBitmap(false))
                }
                addBackPressedCallback()
            }
        }
        toolViewModel.step.observe(viewLifecycleOwner) {
            handleAction(it)
        }
    }

    private fun applyStatusBarState(isInitConfig: Boolean) {
        if (!isInitConfig) return
        binding.cropView.visibility = View.VISIBLE
        binding.animView.visibility = View.GONE
        activity?.window?.statusBarColor = themeColor
        activity?.window?.navigationBarColor = themeColor
        (activity as? PhotoEditActivity)?.setToolbarBackground(themeColor)
    }

    /**
     * Step 1 asks for confirmation, step 2 exits; other values are ignored, and nothing runs once
     * the fragment is detached.
     */
    private fun handleAction(actionType: Int) {
        if (!isAdded) return
        when (actionType) {
            1 -> confirmExit()
            2 -> exitEdit()
        }
    }

    override fun onLayoutReady() {
        super.onLayoutReady()
        binding.cropView.run {

        }
    }

    override fun exitEdit(save: Boolean) {
        super.exitEdit(save)
        // Without canvasBean no event is posted; only the loading flag is raised.
        if (editViewModel.canvasBean == null) {
            photoViewModel.loading.postValue(true)
            return
        }
        val record = EditEndAnimationEvent(editViewModel.canvasBean!!, "draw_view")
        val hasEdit = needsAbandonConfirm()
        Log.d(TAG, "saveActivity : hasEdit : $hasEdit   save : $save")
        // Reads as (hasEdit && save) || hasChanged(), so a change reported by photoViewModel
        // replaces the bitmap even when not saving.
        if (hasEdit && save || photoViewModel.hasChanged()) {
            //需要替换原图
            photoViewModel.bitmap = binding.cropView.renderBitmap()
        }
        record.setBitmap(photoViewModel.bitmap)
        record.getMatrix().set(binding.cropView.bitmapDisplayMatrix)
        record.getRect().set(binding.cropView.bitmapDisplayRect)
        // The event is marked edited only when saving with crop edits present; hasModify gets the
        // same value.
        record.setEdited(save && hasEdit)
        editViewModel.hasModify.value = save && hasEdit
        if (save && needsAbandonConfirm()) {
            LazyInitializer.instance.getAnalytics().trackNoteGraffitiSaveSuccess(1)
            Log.d(TAG, "picEdit: ${editViewModel.canvasBean?.picEdit}")
            // With picEdit, the cropped image is written to savePath plus ".png" and the model
            // keeps a full render; otherwise it keeps the cropped bitmap directly.
            if (editViewModel.canvasBean?.picEdit == true) {
                binding.cropView.cropBitmap()?.let {
                    editViewModel.saveBitmap(it, "$savePath.png")
                }
                editViewModel.bitmap =
                    binding.cropView.renderBitmap(true)
            } else {
                editViewModel.bitmap =
                    binding.cropView.cropBitmap()
            }

            // The event is posted before applyCrop, so it carries the matrix and rect captured
            // above.
            record.setPending(false)
            EventBus.getDefault().post(record)
            binding.cropView.applyCrop()
            savePath?.let {
                // The callback stores the returned entry, records the path in the file repository
                // and only then raises loading; with a null savePath loading is never raised on
                // this branch.
                binding.cropView.savePathInfo(true, it) { ret, data ->
                    editViewModel.editEntry = data
                    EntryPointAccessors.fromApplication(NotePadApplication.getApplication(), RepositoryComponent::class.java)
                        .fileRepository.recordFile(it)
                    photoViewModel.loading.postValue(true)
                }
            }

        } else {
            // Discard path: the event goes out with edited false and the bitmap unchanged unless
            // hasChanged() replaced it.
            EventBus.getDefault().post(record)
            photoViewModel.loading.postValue(true)
        }
    }

    private fun addBackPressedCallback() {
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { confirmExit() }
    }

    /**
     * Pending crop changes in the crop view decide whether leaving needs confirmation.
     */
    override fun needsAbandonConfirm(): Boolean {
        return binding.cropView.hasEditContent()
    }

    companion object {
        const val TAG = "CropFragment"
    }
}
