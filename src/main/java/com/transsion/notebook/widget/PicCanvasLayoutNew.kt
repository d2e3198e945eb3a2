/*
 * Shows one picture or drawn canvas inside RichTextEditor through a PicView, and turns taps, long
 * presses, drags and deletes into calls on fileDelListener. loadPicture either replays saved
 * canvas data or loads the image file with Glide. The choice depends on the type and version in
 * canvasBean, which setCanvasBean fills in place. A long press opens a two-item popup: save writes
 * the drawable to a PNG in the background, and delete collapses the view's height and then calls
 * updateState(false, false). Every deletion goes through updateState and ends in notifyDeleted.
 */
package com.transsion.notebook.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.ClipData
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.PopupWindow
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.transsion.notebook.application.LazyInitializer
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.drag.DragDropHelper
import com.transsion.notebook.module.thread.ThreadPoolManager
import com.transsion.notebook.utils.AnimationUtils2
import com.transsion.notebook.utils.DialogUtils
import com.transsion.notebook.utils.DrawableUtils
import com.transsion.notebook.utils.getPictureFilePath
import com.transsion.notebook.utils.ShareHelper
import com.transsion.notebook.utils.ViewUtils
import com.transsion.notebook.widget.canvas.PicView
import com.transsion.tpen.data.bean.CanvasBean
import app.bootstrap.ToastUtils
import app.dialog.AdaptiveDialog
import app.image.ScaleBitmapTransform
import app.resources2.DimenIds
import app.resources2.IconRes
import app.resources2.StringRes
import app.creation.IconItem
import com.transsion.notebook.R
import app.creation.ImageInfo
import notes.CanvasPaths
import java.io.File

class PicCanvasLayoutNew(context: Context, attrs: AttributeSet?) : PicCanvasLayout(context, attrs), PicView.PicViewListener {
    /**
     * The view that draws the picture. Every display, selection, drag and save path goes through
     * it, and the !! reads require it to be present before any of them run.
     */
    private var canvas: PicView? = null
    /**
     * Path of the image file, taken from ImageInfo.fileName in loadPicture. getFileAbsolutePath
     * turns null into an empty string.
     */
    private var fileAbsolutePath: String? = null
    /**
     * Its type decides canvas versus picture, and its version decides how loadPicture shows the
     * item. It is created empty in init and later filled in place by setCanvasBean.
     */
    private var canvasBean: CanvasBean? = null
    /**
     * Kept so reloadPicture can repeat the last load with the same info.
     */
    private var imageInfo: ImageInfo? = null
    /**
     * The delete confirmation. It is kept so a second request while it shows is ignored,
     * configuration changes reach it and detaching dismisses it.
     */
    private var dialog: AdaptiveDialog? = null

    /**
     * Popup entries for drawn canvases. onItemSelected treats position 0 as save and 1 as delete,
     * so mImageItemBeans keeps the same order.
     */
    private val mDrawItemBeans: List<IconItem> by lazy {
        listOf(
            IconItem().apply {
                setLabel(context.getString(R.string.xy_save))
                setIconResId(IconRes.xspace_floatmenu_save_light)
            },
            IconItem().apply {
                setLabel(context.getString(R.string.insert_delete))
                setIconResId(IconRes.xspace_floatmenu_delete_light)
            }
        )
    }
    private val mImageItemBeans: List<IconItem> by lazy {
        listOf(
            IconItem().apply {
                setLabel(context.getString(R.string.xy_save))
                setIconResId(IconRes.xspace_floatmenu_save_light)
            },
            IconItem().apply {
                setLabel(context.getString(R.string.insert_delete))
                setIconResId(IconRes.xspace_floatmenu_delete_light)
            }
        )
    }
    private var needScale = false
    /**
     * A new proxy is made for each delete so the collapse animator can drive this view's height.
     */
    private var animationHelper: AnimationUtils2.LayoutSizeProxy? = null

    init {
        canvasBean = CanvasBean()
    }

    /**
     * Read by updateHeight: a picture whose bean is in paint edit is never dragged.
     */
    private val picPaintEdit: Boolean
        get() = canvasBean!!.picEdit

    /**
     * Hands this view to fileDelListener.onItemClick. In RichTextEditor, mediaLayoutListener
     * implements that callback by removing the view and recording an undo action.
     */
    private fun notifyDeleted() {
        if (fileDelListener != null) {
            fileDelListener.onItemClick(this)
        }
    }

    /**
     * Replays saved canvas data through PicView. An empty path from CanvasPaths means there is
     * nothing to load. The empty callback means this branch never reports to the listener's
     * onClear.
     */
    private fun loadCanvasImage() {
        val path: String = CanvasPaths.canvasFilePath(canvasBean!!)
        if (path.isEmpty()) {
            return
        }
        canvas!!.loadPicture(context, path, fileAbsolutePath!!) { _: Boolean -> }
    }

    /**
     * Reports a content tap as onFocusChanged with clickContent true; RichTextEditor's listener
     * treats that as a request to open photo edit.
     */
    override fun onContentClick(): Boolean {
        super.onContentClick()
        fileDelListener.onFocusChanged(this, true)
        return true
    }

    /**
     * If the call is not from the keyboard and the parent editor is read-only, nothing happens.
     * With isShowDialog false, the view is deleted at once. From the keyboard, an unselected view
     * is selected and deleted, and a selected one is deselected and focus moves to its end text.
     * Otherwise the keyboard is hidden and a dialog asks, deleting only on the positive button.
     */
    override fun updateState(isShowDialog: Boolean, fromKeyBoard: Boolean) {
        Log.d("PicCanvasLayoutNew", "delete")
        if (!fromKeyBoard && parent is RichTextEditor) {
            if ((parent as RichTextEditor).readOnly) return
        }
        if (fromKeyBoard) {
            // Saved before the view goes away, because RichTextEditor.deleteMediaView copies
            // lastHeight into the undo action.
            lastHeight = height
        }
        if (!isShowDialog) {
            notifyDeleted()
            return
        }

        if (!canvas!!.isSelected && fromKeyBoard) {
            canvas!!.setSelected(true)
            notifyDeleted()
            return
        }

        if (fromKeyBoard) {
            canvas!!.setSelected(false)
            focusEndText()
            return
        }

        // A dialog already on screen absorbs repeated delete requests.
        if ((dialog != null && dialog!!.isShowing)) return
        if (parent is RichTextEditor) {
            (parent as RichTextEditor).showOrHideKeyboard(false, this)
        }
        dialog = DialogUtils.showDeleteDialog(context,
            context.getString(StringRes.pic_delete_dialog_title),
            DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                if (fromCanvas) {
                    LazyInitializer.instance.analytics.reportArtboardDeleted()
                }
                notifyDeleted()
            },
            DialogInterface.OnClickListener { obj: DialogInterface, which: Int -> obj.dismiss() })
    }

    /**
     * Starts a system drag of the picture file and returns true only when the drag is running.
     * Drawn canvases, pictures without a drawable and beans in paint edit are never dragged and
     * return false.
     */
    override fun updateHeight(): Boolean {
        super.updateHeight()
        var uri: Uri
        val filePath: String = getFileAbsolutePath()
        if (!fromCanvas && canvas!!.drawable != null && !picPaintEdit) {
            // The FileProvider authority is the application's package name. The clip's URI also
            // carries this view's uuid as the query parameter uuid.
            uri = FileProvider.getUriForFile(
                context
                    .applicationContext,
                NotePadApplication.getApplication().packageName, File(filePath)
            )
            val data = ClipData.newUri(
                context.applicationContext.contentResolver,
                "pic", uri.buildUpon().appendQueryParameter("uuid", uuid.toString()).build()
            )
            DragDropHelper.instance.startDragDrop(this, data, uri)
            if (DragDropHelper.instance.inDrag) {
                // Dimmed to 0.6 alpha for as long as the drag runs.
                alpha = 0.6f
                return true
            }
        }
        return false
    }

    override fun isSelectable(): Boolean {
        return canvas!!.isSelected
    }

    protected override fun refresh() {}

    /**
     * The listener's onModeChanged runs first and may mark this as a repeat long press within 900
     * ms. In that case, or when a popup is already open, no popup is shown and false is returned.
     */
    override fun onLongClickAt(x: Int, y: Int): Boolean {
        super.onLongClickAt(x, y)
        LazyInitializer.instance.analytics.reportLongClick(2)
        if (fileDelListener != null) {
            fileDelListener.onModeChanged(this, true)
            if (multiLongClick) {
                return false
            }
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            return false
        }

        canvas!!.setSelected(true)
        // Both lists hold save then delete, so positions mean the same thing for canvases and
        // pictures.
        val itemList: List<IconItem> = if (fromCanvas) mDrawItemBeans else mImageItemBeans
        popupWindow = RecyclerPopupWindow(context, itemList, false,
            object : RecyclerPopupWindow.PopupCallback {
                // Offset = anchor height + paddingLeft - y. When the height available at y, from
                // ViewUtils.getAvailableHeight, is below paddingRight, the shortfall plus the item
                // start padding is added. For example, height 400, paddingLeft 20 and y 100 give
                // 320; with paddingRight 300 and availableY 200 it becomes 420 plus that padding.
                override fun calculateX(anchor: View, paddingLeft: Int, paddingRight: Int): Int {
                    val height: Int = anchor.height
                    val availableY: Int = ViewUtils.getAvailableHeight(
                        this@PicCanvasLayoutNew.context, y
                    )
                    if (availableY < paddingRight) {
                        return height + paddingLeft - y + (paddingRight - availableY + resources.getDimensionPixelOffset(
                            DimenIds.popup_window_item_padding_start
                        ))
                    }
                    return height + paddingLeft - y
                }

                override fun calculateY(anchor: View, paddingLeft: Int, paddingRight: Int): Int {
                    return paddingLeft - x
                }

                override fun onItemSelected(position: Int) {
                    // Save: the drawable is converted and written as a PNG on the thread pool, and
                    // a missing drawable ends the task with false. On success the file goes to the
                    // media scanner, and the toast is shown from the scan callback.
                    if (position == 0) {
                        LazyInitializer.instance.analytics.trackNoteImageSaveClick()
                        ThreadPoolManager.getInstance()
                            .execute(object : ThreadPoolManager.BackgroundTask() {
                                override fun doInBackground(): Boolean {
                                    val fileName: String = getPictureFilePath(".png")
                                    if (canvas!!.drawable == null) {
                                        return false
                                    }
                                    val bitmap: Bitmap? =
                                        DrawableUtils.toBitmap(canvas!!.drawable)
                                    val result: Boolean =
                                        ShareHelper.saveBitmapSafely(bitmap, fileName)
                                    Log.d("PicCanvasLayoutNew", "onBackground: $result")
                                    if (result) {
                                        MediaScannerConnection.scanFile(
                                            context.applicationContext, arrayOf<String>(fileName),
                                            null,
                                            MediaScannerConnection.OnScanCompletedListener { path: String?, uri: Uri? ->
                                                ToastUtils.showShortToast(
                                                    StringRes.note_share_savetofile_tip
                                                )
                                            }
                                        )
                                    }
                                    return result
                                }
                            })

                        Log.d("PicCanvasLayoutNew", "onSaveClick: ")
                    } else if (position == 1) {
                        // Delete: the height is stored first. The collapse animation then runs,
                        // and its end calls updateState(false, false), which deletes without a
                        // dialog.
                        lastHeight = height
                        animationHelper =
                            AnimationUtils2.LayoutSizeProxy(this@PicCanvasLayoutNew)
                        val animatorSet: AnimatorSet = AnimationUtils2.createHeightCollapseAnimator(
                            this@PicCanvasLayoutNew,
                            animationHelper
                        )
                        animatorSet.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                this@PicCanvasLayoutNew.updateState(false, false)
                            }
                        })
                        animatorSet.start()
                    }
                    // Replaces the listener set after construction, so dismissing after a choice
                    // also tells the listener the long-press mode ended. Other dismissals only
                    // deselect.
                    popupWindow.setOnDismissListener(PopupWindow.OnDismissListener {
                        canvas!!.setSelected(false)
                        if (fileDelListener != null) {
                            fileDelListener.onModeChanged(
                                this@PicCanvasLayoutNew,
                                false
                            )
                        }
                    })
                    popupWindow.dismiss()
                }
            })
        popupWindow.setOnDismissListener(PopupWindow.OnDismissListener { canvas!!.setSelected(false) })
        popupWindow.setWidth(context.resources.getDimensionPixelSize(DimenIds.function_popwin_width_for_pic))
        popupWindow.showAsDropDown(canvas)
        return true
    }

    protected override fun onDeleteModeChanged(isCompleted: Boolean) {}

    /**
     * PicView's result callback. On success the bean moves to CANVAS_DATA_PIC_VERSION, while
     * loadPicture replays strokes only while the version equals CANVAS_DATA_VERSION.
     */
    override fun onResult(success: Boolean) {
        if (success) {
            canvasBean!!.version = CanvasBean.CANVAS_DATA_PIC_VERSION
        }
    }

    /**
     * Returns the same bean instance for the life of the view; RichTextEditor puts it directly
     * into PicEntry and the photo-edit lists.
     */
    fun getCanvasBean(): CanvasBean? {
        return canvasBean
    }

    val canvasView: PicView
        get() = canvas!!

    public override fun getFileAbsolutePath(): String {
        return fileAbsolutePath ?: ""
    }

    /**
     * True only for drawn canvases. This drives the popup list, drag eligibility, delete analytics
     * and the load branch.
     */
    override fun getFromCanvas(): Boolean {
        return canvasBean!!.type == CanvasBean.CANVAS_TYPE_CANVAS
    }

    override fun getFromType(): Int {
        return canvasBean!!.from
    }

    fun dismissPopup() {
        if (popupWindow == null) {
            return
        }
        popupWindow.dismiss()
    }

    /**
     * A null info keeps the previous state. A null fileName stores the info but loads nothing.
     */
    fun loadPicture(imageInfo: ImageInfo?) {
        if (imageInfo == null) return
        this.imageInfo = imageInfo
        fileAbsolutePath = imageInfo.fileName

        if (fileAbsolutePath == null) return

        Log.d("PicCanvasLayoutNew", "loadPicture : mViewCode = $viewCode , mFromCanvas  $fromCanvas")
        if (fromCanvas && canvasBean!!.version == CanvasBean.CANVAS_DATA_VERSION) {
            loadCanvasImage()
        } else {
            // Glide loads at original size through ScaleBitmapTransform with no disk cache, so a
            // file rewritten at the same path is read again.
            Glide.with(context).load(fileAbsolutePath)
                .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable?>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Each successful load is reported through onClear, which RichTextEditor
                        // counts to detect the end of playAllCanvas. Returning false lets Glide
                        // still set the drawable into the PicView.
                        if (fileDelListener == null) return false
                        fileDelListener.onClear()
                        return false
                    }
                }).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .transform(ScaleBitmapTransform())
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(canvas!!)
        }
    }

    fun reloadPicture() {
        loadPicture(imageInfo)
    }

    /**
     * Shows an in-memory bitmap with the same Glide options as a file load; a null bitmap loads
     * nothing.
     */
    fun loadBitmap(bitmap: Bitmap?, needScale: Boolean) {
        this.needScale = needScale
        if (bitmap != null) {
            Glide.with(context).load(bitmap).override(
                Target.SIZE_ORIGINAL,
                Target.SIZE_ORIGINAL
            )
                .transform(ScaleBitmapTransform())
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(canvas!!)
        }
        this.needScale = true
    }

    /**
     * Fills the existing bean through set rather than swapping the reference, so holders of
     * getCanvasBean's result see the same object. The view's uuid follows the new bean.
     */
    fun setCanvasBean(canvasBean: CanvasBean) {
        this.canvasBean!!.set(canvasBean)
        this.uuid = canvasBean.uuid
    }

    /**
     * Keeps the PicView's selection in step with the layout's select mode.
     */
    override fun setSelectMode(select: Boolean) {
        super.setSelectMode(select)
        canvas!!.setSelected(select)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.d("PicCanvasLayoutNew", "onConfigChange")
        if (dialog != null && dialog!!.isShowing()) {
            dialog!!.updateConfiguration(newConfig)
        }
    }

    /**
     * A dialog still showing is dismissed and dropped when the view leaves its window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (dialog != null && dialog!!.isShowing()) {
            dialog!!.dismiss()
            dialog = null
        }
    }

    companion object
}
