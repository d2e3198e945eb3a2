/*
 * Hosts a doodle canvas drawn over the photo being edited, and saves the result. onViewCreated
 * configures drawView and observes two view-model streams: savingState triggers setupCanvas, and
 * toolViewModel.step drives undo, redo, exit and save actions. The base-class step hooks switch
 * drawing on or off and reveal the paint layout, whose pen choices reach the canvas through
 * paintListener. exitEdit renders the bitmap, posts an EditEndAnimationEvent and, when saving,
 * writes the PNG and stroke data under the canvas bean's paintDir/uuid. State is shared through
 * editViewModel, photoViewModel and toolViewModel.
 */
package com.transsion.notebook.photoedit.edit

import android.animation.ValueAnimator
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.transsion.notebook.application.LazyInitializer
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.beans.NotePaintBean
import com.transsion.notebook.photoedit.PhotoEditActivity
import com.transsion.notebook.utils.copyFile
import com.transsion.notebook.utils.saveBitmapToPictures
import com.transsion.notebook.utils.WindowUtils
import com.transsion.notebook.widget.canvas.CanvasView
import com.transsion.notebook.widget.canvas.PenRegistry
import com.transsion.notebook.widget.controller.PaintControl
import com.transsion.notebook.xpopup.util.PopupUtils
import com.transsion.tpen.ICanvasView
import com.transsion.tpen.data.EditEntry
import com.transsion.tpen.data.bean.PaintBean
import com.transsion.widgetslib.util.DensityUtils2
import app.binding.PaintCanvasBindingBase
import app.di.RepositoryComponent
import events.EditEndAnimationEvent
import com.transsion.notebook.R
import app.resources2.LayoutIds
import dagger.hilt.android.EntryPointAccessors
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Registered with drawView in setupCanvas through addEditListener(this), so onEditChanged fires
 * after canvas edits.
 */
class DoodleFragment : BaseEditFragment<PaintCanvasBindingBase>(),
    CanvasView.CanvasListener {

    override fun onEditChanged(editView: ICanvasView<*>) {
        updateUndoRedoState()
    }

    /**
     * Dispatches step codes from toolViewModel.step: 1 asks for exit confirmation, 2 exits, 3
     * undoes, 4 redoes and 8 saves to the picture gallery. Any other code has no effect.
     */
    private fun onActionChanged(action: Int) {
        // Every action is dropped while the fragment is not added.
        if (!isAdded) {
            return
        }
        when (action) {
            1 -> {
                val picEdit = photoViewModel.modeState.value
                confirmExit()
            }

            2 -> {
                exitEdit()
            }

            3 -> {
                binding.drawView.undo()
                updateUndoRedoState()
            }

            4 -> {
                binding.drawView.redo()
                updateUndoRedoState()
            }

            else -> {
                if (action == 8) {
                    // Code 8 saves only while the paint layout is hidden; otherwise
                    // saveCanvasIfHidden returns without saving.
                    saveCanvasIfHidden()
                    return
                }
            }
        }

    }

    /**
     * The same check feeds canExit in exitEdit and the sticky hasModify flag in
     * onSaveInstanceState.
     */
    override fun needsAbandonConfirm(): Boolean = binding.drawView.hasEditContent()

    /**
     * Set from UiModeManager in onViewCreated; it keeps its current value when the system service
     * is not a UiModeManager.
     */
    private var nightMode: Int = 0
    /**
     * Computed on first access and then cached, so a null produced while canvasBean is still null
     * stays null for this fragment.
     */
    private val imagePath by lazy { buildImagePath() }

    /**
     * Built on first use by showPaintLayout, exitEdit or onConfigurationChanged; every later
     * access returns the same instance, including after exitEdit releases it.
     */
    private val paintControl by lazy { createPaintControl() }
    /**
     * Added to paintControl in showPaintLayout and removed in exitEdit.
     */
    private val paintListener = object : PaintControl.PaintChangeListener {
        override fun onPaintChanged(paintBean: PaintBean?) {
            if (paintBean == null) return
            // Type 6 is replaced by type 5 for rubber type 5, otherwise by type 4
            var localPaint = paintBean
            if (localPaint.type == 6) {
                localPaint =
                    (localPaint as? NotePaintBean)?.let {
                        if (it.rubberType == 5) localPaint.copy(type = 5)
                        else localPaint.copy(type = 4)
                    } ?: localPaint.copy(type = 4)
            }
            // A pen change is applied only while the canvas bitmap has positive width and height;
            // a change that arrives while the bounds are empty is dropped, not queued.
            val bitmapBounds = binding.drawView.getBitmapBounds()
            if (bitmapBounds.width() > 0 && bitmapBounds.height() > 0) {
                binding.drawView.setPen(localPaint)
            }
        }
    }

    override val layoutId: Int = LayoutIds.photo_edit_doodle_fragment
    /**
     * Step 0 turns drawing off; steps 1 and 3 show the paint layout and turn it back on.
     */
    override fun onStep0() {
        super.onStep0()
        binding.drawView.canDraw = false
    }

    override fun onStep1() {
        super.onStep1()
        showPaintLayout()
        binding.drawView.canDraw = true
    }

    /**
     * Bottom padding starts at 60 dp plus the navigation bar height, then animates to 66 dp plus
     * the bar. For example, if 60 dp is 120 px, 66 dp is 132 px and the bar is 48 px, the padding
     * moves from 168 to 180 px.
     */
    override fun onStep3() {
        super.onStep3()
        showPaintLayout()
        val bottomPadding = if (WindowUtils.hasNavigationBar(activity)) WindowUtils.getNavigationBarHeight(activity) else 0
        binding.canvasContainer.setPadding(0, 0, 0, PopupUtils.dpToPx(requireContext(), 60f) + bottomPadding)
        val beginPadding = PopupUtils.dpToPx(requireContext(), 60f) + bottomPadding
        val endPadding = PopupUtils.dpToPx(requireContext(), 66f) + bottomPadding
        animatePadding(binding.canvasContainer, beginPadding, endPadding, 300L)
        binding.drawView.canDraw = true
    }

    /**
     * The animation starts after a 100 ms delay. Each frame rewrites only the bottom padding and
     * sets left, top and right to zero.
     */
    private fun animatePadding(view: View, beginPadding: Int, endPadding: Int, duration: Long) {
        val animator = ValueAnimator.ofInt(beginPadding, endPadding).apply {
            setDuration(duration)
            startDelay = 100
            addUpdateListener { anim ->  setAnimatedPadding(view,anim)}
        }
        animator.start()
    }

    private fun setAnimatedPadding(view: View, animation: ValueAnimator){
        // The cast holds because the animator comes from ValueAnimator.ofInt.
        val bottomPadding = animation.animatedValue as Int
        view.setPadding(0, 0, 0, bottomPadding)
    }

    /**
     * Releases the pen tools before anything else. Without a canvasBean, it only posts the loading
     * flag. Otherwise it always posts the end-animation event, carrying the bitmap and display
     * geometry. Files are written only when saving is requested and the canvas has changes.
     */
    override fun exitEdit(save: Boolean) {
        super.exitEdit(save)
        paintControl.release()
        paintControl.removePaintChangeListener(paintListener)
        PenRegistry.savePenData(0)
        if (editViewModel.canvasBean == null) {
            photoViewModel.loading.postValue(true)
            return
        }
        val editInfo = EditEndAnimationEvent(editViewModel.canvasBean!!, "draw_view")
        // canExit is true if an earlier pass set hasModify or if the canvas currently holds edit
        // content.
        val canExit = editViewModel.hasModify.value == true || needsAbandonConfirm()
        // && binds tighter than ||, so the bitmap is re-rendered when (canExit && save) holds or
        // when photoViewModel reports a change on its own.
        if (canExit && save || photoViewModel.hasChanged()) {
            photoViewModel.bitmap = binding.drawView.renderBitmap(false)
        }
        editInfo.setBitmap(photoViewModel.bitmap)
        editInfo.getMatrix().set(binding.drawView.bitmapDisplayMatrix)
        editInfo.getRect().set(binding.drawView.bitmapDisplayRect)
        editInfo.setEdited(save && canExit)
        // hasModify is sticky: once true, a later exit without saving never clears it.
        editViewModel.hasModify.value = editViewModel.hasModify.value == true || save && canExit
        EventBus.getDefault().post(editInfo)

        // On the saving path, loading is posted only from the savePathInfo callback in
        // onPicEditSaved, which runs only when imagePath is non-null.
        if (!(save && canExit)) {
            photoViewModel.loading.postValue(true)
            return
        }

        LazyInitializer.instance.getAnalytics().trackNoteGraffitiSaveSuccess(0)
        saveEditedImage()
        val path = imagePath
        if (path != null) {
            // The callback stores the entry whatever the success flag ret reports.
            binding.drawView.savePathInfo(true, path) { ret, entry -> onPicEditSaved(
                path,
                ret,
                entry
            )
            }
        }
    }

    /**
     * Setting picEdit makes the next saveEditedImage overwrite the image in place instead of
     * copying it first. The saved path is then recorded in the file repository, reached through a
     * Hilt entry point.
     */
    private fun onPicEditSaved(
        path: String,
        ret: Boolean,
        entry: EditEntry?
    ) {
        editViewModel.canvasBean?.picEdit = true
        editViewModel.editEntry = entry
        photoViewModel.loading.postValue(true)
        val repositoryComponent = EntryPointAccessors.fromApplication(
            NotePadApplication.getApplication(),
            RepositoryComponent::class.java
        )
        repositoryComponent.fileRepository.recordFile(path)
    }

    /**
     * On the first save (picEdit not true), the current file at imagePath is copied to
     * paintDir/uuid.png before the edited render overwrites imagePath. The copy therefore holds
     * the unedited image. Later saves only overwrite imagePath. Nothing is written when imagePath
     * is null.
     */
    private fun saveEditedImage() {
        Log.d("DoodleFragment", "picEdit ${editViewModel.canvasBean?.picEdit}")
        if (editViewModel.canvasBean?.picEdit == true){
            val pngPath = editViewModel.imagePath ?: return
            saveBitmapTo(pngPath)
        }else{
            editViewModel.canvasBean?.let {bean ->
                editViewModel.imagePath?.let {oldPath  ->
                    val newPath = bean.paintDir
                    val newName = bean.uuid.toString()
                     moveAndRenameImage(oldPath, newPath, newName)
                    saveBitmapTo(oldPath)
                }
            }
        }
    }

    /**
     * The parameter newName is shadowed with ".png" appended. If the source file is missing, the
     * method only logs. The target file is created empty before copyFile fills it, and any
     * exception is printed and swallowed.
     */
    private fun moveAndRenameImage(bitmapPath: String, newPath: String, newName: String) {
        val newName = "$newName.png"
        Log.d("DoodleFragment", "moveAndRenameImage: $newName  $bitmapPath")
        val sourceFile = File(bitmapPath)
        try {
            if (sourceFile.exists()) {
                val dir = File(newPath)
                if (!dir.exists())
                    dir.mkdirs()
                val newFile = File(newPath, newName)
                if (!newFile.exists())
                    newFile.createNewFile()
                val res = copyFile(sourceFile.absolutePath, newFile.absolutePath)
                Log.d("DoodleFragment", "move and rename result: $res")
            } else {
                Log.d("DoodleFragment", "move and rename failed: source file not exist")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Caches the rendered bitmap in editViewModel before writing it to pngPath.
     */
    private fun saveBitmapTo(pngPath: String) {
        val bitmap = binding.drawView.renderBitmap(false)
        editViewModel.bitmap = bitmap
        editViewModel.saveBitmap(bitmap, pngPath)
    }

    /**
     * The night flag is (uiMode and UI_MODE_NIGHT_MASK) == UI_MODE_NIGHT_YES, because Kotlin infix
     * calls bind tighter than ==. The padding is the navigation bar height, or 0 when there is no
     * bar.
     */
    private fun showPaintLayout() {
        binding.paintLayout.root.visibility = View.VISIBLE
        val bottomPadding = if (WindowUtils.hasNavigationBar(activity)) WindowUtils.getNavigationBarHeight(activity) else 0
        paintControl.initWithPadding(
            binding.paintLayout.root, requireContext(),
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES,
            bottomPadding
        )
        paintControl.addPaintChangeListener(paintListener)
        updateToolIcons()
    }

    private fun createPaintControl(): PaintControl {
        //create paint control
        return PaintControl(0)
    }

    /**
     * With paintDir "/d" and uuid "u", this gives "/d/u" without an extension. moveAndRenameImage
     * writes the image beside it as "/d/u.png".
     */
    private fun buildImagePath(): String? {
        // path under which the drawing data of the canvas is stored
        editViewModel.canvasBean?.let { editBean ->
            return "${editBean.paintDir}/${editBean.uuid}"

        }
        return null
    }

    /**
     * Each tool icon gets a dark or light drawable according to DensityUtils2.isDarkTheme. The bar
     * colors follow because they depend on the paint layout's visibility.
     */
    private fun updateToolIcons() {
        val isDark = DensityUtils2.isDarkTheme(requireContext())
        binding.paintLayout.paintView.steelPenIcon.setImageResource(
            if (isDark) R.drawable.ic_pen_gangbi_ss_dark
            else R.drawable.ic_pen_gangbi_ss_light
        )
        binding.paintLayout.paintView.pencilIcon.setImageResource(
            if (isDark) R.drawable.ic_pen_qianbi_ss_dark
            else R.drawable.ic_pen_qianbi_ss_light
        )
        binding.paintLayout.paintView.markPenIcon.setImageResource(
            if (isDark) R.drawable.ic_pen_makebi_ss_dark
            else R.drawable.ic_pen_makebi_ss_light
        )
        binding.paintLayout.paintView.rubberIcon.setImageResource(
            if (isDark) R.drawable.ic_pen_xiangpica_ss_dark
            else R.drawable.ic_pen_xiangpica_ss_light
        )
        binding.paintLayout.paintView.container.background =
            ResourcesCompat.getDrawable(resources, R.drawable.ai_paint_layout_bg, null)
        binding.paintLayout.root.background =
            ResourcesCompat.getDrawable(resources, R.drawable.ai_paint_layout_bg, null)
        updateBarColors()
    }

    /**
     * Runs on every savingState emission; a false value does nothing. The top inset adds the
     * status bar height to the dimension resource, and stored stroke data is loaded from imagePath
     * when it is non-null.
     */
    private fun setupCanvas(isPenSetEnabled: Boolean) {
        if (!isPenSetEnabled) return
        binding.drawView.addEditListener(this)
        editViewModel.canvasBean?.let { binding.drawView.dataVersion = it.version }
        binding.drawView.setMode(true)
        binding.drawView.setInsert(Rect(
            binding.drawView.resources.getDimensionPixelOffset(R.dimen.note_text_border_width),
            binding.drawView.resources.getDimensionPixelOffset(R.dimen.note_photo_edit_padding_top) + WindowUtils.getStatusBarHeight(activity),
            binding.drawView.resources.getDimensionPixelOffset(R.dimen.note_text_border_width),
            binding.drawView.resources.getDimensionPixelOffset(R.dimen.note_photo_edit_padding_bottom)
        ))
        binding.drawView.photoEditState.value = photoViewModel.modeState.value
        binding.drawView.setBitmap(editViewModel.bitmap)
        val path = imagePath
        if (path != null) {
            binding.drawView.loadPathInfo(path) { _, _ ->
                Log.d("DoodleFragment", "loadPathInfo $path ")
            }
        }
        // On each layout pass, animView is resized and moved to the bitmap's display rect and
        // shows a fresh render, so showAnimView can swap it in at the same place.
        binding.drawView.addOnLayoutChangeListener { v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, getOldRight: Int, oldBottom: Int ->
            val animView = binding.animView
            val params = animView.layoutParams as ViewGroup.MarginLayoutParams
            params.width = binding.drawView.bitmapDisplayRect.width()
            params.height = binding.drawView.bitmapDisplayRect.height()
            params.topMargin = binding.drawView.bitmapDisplayRect.top
            animView.layoutParams = params
            animView.setImageBitmap(binding.drawView.renderBitmap(false))
        }


    }

    /**
     * Returns false without saving while the paint layout is visible, and true after saving
     * otherwise.
     */
    private fun saveCanvasIfHidden(): Boolean {
        val paintLayout = binding.paintLayout.root
        if (paintLayout.visibility == View.VISIBLE) {
            return false
        }
        saveBitmapToPictures(binding.drawView.renderBitmap(false))
        return true
    }

    /**
     * toolViewModel.visible receives canRedo and toolViewModel.enabled receives canUndo. postValue
     * delivers only the latest value to observers.
     */
    private fun updateUndoRedoState() {
        toolViewModel.visible.postValue(binding.drawView.canRedo())
        toolViewModel.enabled.postValue(binding.drawView.canUndo())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.drawView.forceFixPic = false
        binding.drawView.setCanvasType(1)
        // Canvas setup waits for savingState instead of running here, because setupCanvas needs
        // editViewModel's bitmap and canvas bean.
        editViewModel.savingState.observe(viewLifecycleOwner) { ready -> setupCanvas(ready) }
        nightMode =
            ((NotePadApplication.getApplication().getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager)?.nightMode
                ?: nightMode)
        toolViewModel.step.observe(viewLifecycleOwner) { action -> onActionChanged(action) }
    }


    /**
     * Recomputes the navigation bar padding, since it can change with the configuration. Open pen
     * popups are dismissed and icons are reloaded for a possibly changed night mode.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        activity?.let { (it as PhotoEditActivity).refreshTheme(newConfig) }
        val bottomPadding = if (WindowUtils.hasNavigationBar(activity)) WindowUtils.getNavigationBarHeight(activity) else 0
        paintControl.setBottomPadding(bottomPadding)
        paintControl.dismissAllPopups()

        updateToolIcons()
    }

    /**
     * Hides the live canvas and returns animView, already laid out by the layout listener, so the
     * caller can animate it.
     */
    fun showAnimView(): View {
        binding.drawView.visibility = View.GONE
        return binding.animView.apply {
            visibility = View.VISIBLE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val uiModeManager = NotePadApplication.getApplication().getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        uiModeManager?.nightMode
        // finishEditing is called before hasModify is updated and before the path info is saved.
        binding.drawView.finishEditing()
        editViewModel.hasModify.value = editViewModel.hasModify.value == true || needsAbandonConfirm()
        val path = imagePath
        if (path != null) {
            binding.drawView.savePathInfo(true, path) { ret, entry ->
                removePathInfo(
                    path,
                    ret,
                    entry
                )
            }
        }
        PenRegistry.savePenData(0)
    }

    /**
     * Records the path in the file repository; ret and entry are not used.
     */
    private fun removePathInfo(path: String, ret: Boolean, entry: EditEntry?) {
        val repositoryComponent = EntryPointAccessors.fromApplication(
            NotePadApplication.getApplication(),
            RepositoryComponent::class.java
        )
        repositoryComponent.fileRepository.recordFile(path)

    }

    override fun onResume() {
        super.onResume()
        // Bar colors are reapplied on resume, since other screens may have changed the window
        // colors.
        updateBarColors()
    }

    /**
     * Both system bars use the paint layout background while that layout is visible, and the note
     * background otherwise.
     */
    private fun updateBarColors() {
        val isPaintLayout = binding.paintLayout.root.visibility == View.VISIBLE
        val bgColor =
            if (isPaintLayout) R.color.paint_layout_bg_color else R.color.note_new_and_edit_background

        activity?.window?.navigationBarColor = NotePadApplication.getApplication().getColor(bgColor)
        activity?.window?.statusBarColor = NotePadApplication.getApplication().getColor(bgColor)
    }

    companion object
}
