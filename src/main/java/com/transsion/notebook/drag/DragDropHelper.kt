/*
 * Starts system drag-and-drop of note media from one shared helper and tracks the drag afterwards.
 * startDragDrop builds a NoteDragShadowBuilder sized for an image or an audio item and starts the
 * drag on the app coroutine scope. It then installs handleDragEvent as the source view's drag
 * listener. handleDragEvent keeps inDrag and outsideDrag current, and on ACTION_DRAG_ENDED it
 * restores the view and drops the shadow. canStartDrag and cancelDrag read and reset the same
 * state, and the source view is held only weakly in dragViewRef.
 */
package com.transsion.notebook.drag

import feature.flags.RuntimeFlags
import android.app.Activity
import android.content.ClipData
import android.net.Uri
import android.util.Log
import android.view.DragEvent
import android.view.View
import com.onegravity.rteditor.api.media.RTAudio
import com.onegravity.rteditor.api.media.RTAudioImpl
import com.onegravity.rteditor.api.media.RTImage
import com.onegravity.rteditor.api.media.RTImageImpl
import com.onegravity.rteditor.api.media.RTMedia
import com.transsion.notebook.utils.AppScope
import com.transsion.widgetslib.util.DensityUtils2
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import resources.R

/**
 * The private constructor plus the lazy instance give one helper for the whole process, so every
 * caller shares the same drag state.
 */
class DragDropHelper private constructor() {
    companion object {
        @JvmStatic
        val instance: DragDropHelper by lazy { DragDropHelper() }
    }

    /**
     * Set from the result of startDragAndDrop and again on every drag event; it stays true from
     * DRAG_STARTED through LOCATION and EXITED.
     */
    var inDrag: Boolean = false
    private var dragShadow: NoteDragShadowBuilder? = null
    /**
     * True after the drag starts or leaves a drop target, and false once it enters one.
     */
    private var outsideDrag = false
    private var dragViewRef: WeakReference<View>? = null

    /**
     * inDrag is recomputed on every event, so a DROP or ENDED event sets it to false. Returning
     * true keeps this view receiving the rest of the drag's events.
     */
    private fun handleDragEvent(view: View, event: DragEvent): Boolean {
        inDrag = event.action == DragEvent.ACTION_DRAG_STARTED ||
                event.action == DragEvent.ACTION_DRAG_ENTERED ||
                event.action == DragEvent.ACTION_DRAG_LOCATION ||
                event.action == DragEvent.ACTION_DRAG_EXITED
        when (event.action) {
            DragEvent.ACTION_DRAG_ENDED -> {
                view.apply {
                    alpha = 1f
                    // Removing the listener means later events for this view no longer reach this
                    // helper until startDragDrop installs it again.
                    setOnDragListener(null)
                }
                dragShadow = null
            }

            //落在了允许放置数据的控件外面
            DragEvent.ACTION_DRAG_EXITED -> {
                outsideDrag = true
            }

            DragEvent.ACTION_DRAG_ENTERED -> {
                outsideDrag = false
            }

            DragEvent.ACTION_DRAG_STARTED -> {
                // A fresh drag counts as outside until an ENTERED event arrives.
                outsideDrag = true
            }
        }
        // Forwards the event so the view's own drag handling still runs.
        view.onDragEvent(event)
        return true
    }

    /**
     * Asks the source view, if it is still alive, to cancel the drag. outsideDrag is left as it
     * is.
     */
    fun cancelDrag() {
        inDrag = false
        dragViewRef?.get()?.apply {
            cancelDragAndDrop()
        }
        dragShadow = null
    }

    /**
     * Gives false for a finishing or destroyed activity. Otherwise it returns outsideDrag after
     * forcing it true when the source view is gone or detached, so a call made before any drag
     * returns true.
     */
    fun canStartDrag(activity: Activity?): Boolean {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return false
        val parentView = dragViewRef?.get()
        outsideDrag = outsideDrag || parentView == null || !parentView.isAttachedToWindow
        return outsideDrag
    }

    fun startDrag(dragView: View, clipData: ClipData) {
        startDragDrop(dragView, clipData)
    }

    fun startDragWithUri(dragView: View, clipData: ClipData, uri: Uri?) {
        startDragDrop(dragView, clipData, uri)
    }

    // Without a media item a drag with a uri is a picture's (startDragWithUri) and one without a
    // recording's (startDrag), so each still gets its shadow.
    fun startDragDrop(
        dragView: View, clipData: ClipData,
        uri: Uri? = null, shadowView: View? = null, rtRichMedia: RTMedia? = if (uri != null) RTImageImpl(null) else RTAudioImpl(null)
    ) {
        // Under a monkey test user no drag is started.
        if (RuntimeFlags.isUserMonkey()) return
        AppScope.getAppScope().launch {
            rtRichMedia?.let { rtMedia ->
                when (rtMedia) {
                    is RTImage -> {
                        // Images get a square shadow whose side is drag_shadow_size.
                        val imageSize = dragView.resources.getDimension(R.dimen.drag_shadow_size)
                            .toInt()
                        dragShadow = NoteDragShadowBuilder(
                            imageSize, imageSize, shadowView ?: dragView, uri
                        )
                    }

                    is RTAudio -> {
                        // The audio shadow spans the screen width less a 30 dp margin on each side
                        // and is 74 dp tall.
                        val width = DensityUtils2.getScreenWidth(dragView.context) -
                                DensityUtils2.dp2px(dragView.context, 30) * 2
                        val height = DensityUtils2.dp2px(dragView.context, 74)
                        dragShadow =
                            NoteDragShadowBuilder(width, height, shadowView ?: dragView, null)
                    }
                }
                // The view the shadow is drawn from must already be laid out with a non-zero width
                // and height. If it is not, no drag starts and inDrag keeps its earlier value.
                if (dragShadow?.view?.width ?: 0 > 0 && dragShadow?.view?.height ?: 0 > 0) {
                    // The flags ask for an opaque shadow, allow drop targets in other apps, and
                    // grant those targets read access to content URIs in the clip.
                    inDrag = dragView.startDragAndDrop(
                        clipData, dragShadow, null,
                        View.DRAG_FLAG_OPAQUE or View.DRAG_FLAG_GLOBAL or View.DRAG_FLAG_GLOBAL_URI_READ
                    )
                } else {
                    Log.e("DragDropHelper", "startDragDrop: dragView error")
                }
            }
        }
        if (!inDrag) return
        // The reference is weak so the process-wide helper does not keep the view alive.
        dragViewRef = WeakReference(dragView)
        dragView.setOnDragListener { view, event ->
            handleDragEvent(view, event)
        }
        Log.d("DragDropHelper", "startDragDrop inDrag: $inDrag")
    }
}
