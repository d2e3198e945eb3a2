/*
 * Edits one note, either in a single rich-text field reached through the newEditor extension
 * functions (useNewEditor, the default) or as legacy children. Those children are CheckboxEditText
 * text blocks between media layouts, or LinearLayout rows of pictures outside pic_large_view.
 * Media layouts call back through mediaLayoutListener to open photo edit or delete themselves.
 * They call mediaTextListener to move text typed beside them into neighbouring blocks, and edits
 * are recorded as actions for the content listener. fillNoteBean turns the content into NoteBean
 * fields, keeping the thumbnail path and source view in tags across saves. Most getters branch on
 * useNewEditor and count spans in that mode.
 */
package com.transsion.notebook.widget

import android.app.Activity
import android.app.ActivityOptions
import android.content.ClipData
import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.Pair
import android.view.DragEvent
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.core.view.OnReceiveContentListener
import androidx.core.view.ViewCompat
import androidx.core.view.drawToBitmap
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.api.format.RTFormat
import com.onegravity.rteditor.spans.AudioSpan
import com.onegravity.rteditor.spans.ImageSpan
import com.transsion.notebook.R
import com.transsion.notebook.application.LazyInitializer
import com.transsion.notebook.beans.note.BaseContentEntry
import com.transsion.notebook.beans.note.NoteContentEntry
import com.transsion.notebook.beans.note.PicEntry
import com.transsion.notebook.beans.note.RecEntry
import com.transsion.notebook.beans.note.SheetEntry
import com.transsion.notebook.beans.note.TextEntry
import com.transsion.notebook.beans.note.ThumbnailEntry
import com.transsion.notebook.drag.DragDropSupport
import com.transsion.notebook.edit.NoteEditActivity
import com.transsion.notebook.module.RichTextEditorHelper
import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.note.MainNoteHelper
import com.transsion.notebook.utils.CommonUtils
import com.transsion.notebook.utils.ContentCodec
import com.transsion.notebook.utils.InlineStyleHelper
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.ScreenUtils
import com.transsion.notebook.utils.SpanUtils
import com.transsion.notebook.utils.TouchUtils
import com.transsion.notebook.widget.canvas.CanvasView
import com.transsion.notebook.widget.controller.AiCreationController
import com.transsion.notebook.widget.controller.FoldContentController
import com.transsion.notebook.widget.controller.StyleToolbar
import com.transsion.notebook.widget.controller.TextFormatType
import com.transsion.notebook.widget.neweditor.NotebookEditorController
import com.transsion.notebook.widget.neweditor.RTEditTextImpl
import com.transsion.notebook.widget.neweditor.appendNewEditorText
import com.transsion.notebook.widget.neweditor.applyNewEditorStyle
import com.transsion.notebook.widget.neweditor.canNewEditorRedo
import com.transsion.notebook.widget.neweditor.canNewEditorUndo
import com.transsion.notebook.widget.neweditor.clearNewEditorListener
import com.transsion.notebook.widget.neweditor.enableNewEditor
import com.transsion.notebook.widget.neweditor.getNewEditorConnector
import com.transsion.notebook.widget.neweditor.getNewEditorText
import com.transsion.notebook.widget.sheetview.SheetContent
import com.transsion.notebook.widget.text.NoteLinkUtils
import com.transsion.notebook.widget.text.StyleSpanFactory
import com.transsion.tpen.data.bean.CanvasBean
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import app.ime.InputMethodManagerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.ActivityBackListener
import media.player.AppConstants
import media.player.NoteMediaPlayer
import app.creation.EditAction2
import app.creation.EditMode
import app.creation.KeyEditAction
import app.creation.TextEditAction
import store.NoteStore
import app.bootstrap.ToastUtils
import java.io.File
import java.lang.ref.WeakReference
import com.onegravity.rteditor.converter.PrepareDataHelper
import com.onegravity.rteditor.utils.BitmapCacheHelper
import com.transsion.notebook.views.activity.BaseActivity
import com.transsion.notebook.widget.neweditor.SpanEntryLoader
import com.transsion.notebook.widget.neweditor.getNewEditorHelperLayout
import com.transsion.notebook.widget.neweditor.updateNewEditorPlaceholderMedia
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class RichTextEditor @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "RichTextEditor"
        /**
         * Character cap for the whole note. Legacy text paths subtract getTextLength from it
         * before accepting text, and loadNote applies it to the rich-text field for some notes.
         */
        private const val MAX_LENGTH = 30000
        /**
         * Resource ids used as view-tag keys on this layout. The path tag holds the thumbnail file
         * path for the next save, and the view tag holds the picture view that thumbnail was made
         * from.
         */
        private val tagPathKey = R.id.tag_path
        private val tagViewKey = R.id.tag_view
        private val tagBgKey = R.id.tag_bg

        fun getTagBgKey(): Int = tagBgKey
    }

    /**
     * toggleGlobalWrite switches the input method on and off through this helper.
     */
    val tranInputMethodManager = InputMethodManagerHelper()

    /**
     * True while global handwriting is on. Blocks built while it is set get auto handwriting
     * enabled, and toggleGlobalWrite flips it.
     */
    var inGlobalWrite = false

    private val cachedItems = HashSet<Any>(3)

    /**
     * Reset to 0 whenever content is loaded or a first blank block is made.
     */
    private var focusState = 0

    /**
     * The legacy text block that last had focus. Selection styling, appendContent,
     * insertOrReplaceContent and the formatting of new blocks read it, and clearFocus resets it to
     * null.
     */
    private var lastFocusEdit: CheckboxEditText? = null

    var newEditorConnector: NotebookEditorController? = null

    var useNewEditor = true

    /**
     * Set on ACTION_DOWN and cleared by any ACTION_MOVE, so onTouchEvent treats an UP as a tap
     * only when no move came between.
     */
    private var touchDownFlag = false

    var mIsFocusBeforeBeforeEnterCanvas = false

    /**
     * The picture layout in long-press mode, set and cleared by onModeChanged;
     * refreshChoosePicCanvas dismisses its popup.
     */
    var choosePicCanvasLayout: PicCanvasLayout? = null

    /**
     * Parallel lists filled by the collect*Paths methods before photo edit. Entry k of each
     * describes the same picture, and imgPageIndex points at the tapped one.
     */
    val pathList: MutableList<String?> = ArrayList<String?>()
    val canvasBeanList: MutableList<CanvasBean?> = ArrayList<CanvasBean?>()

    var imgPageIndex = 0

    var hasFocusBeforeInsertCanvas: Boolean = false

    var editMode: EditMode = EditMode.NONE

    lateinit var mContext: Context

    /**
     * Only changed from inside this class. PicCanvasLayoutNew.updateState reads it, and while it
     * is true new blocks are made non-editable and get no content receiver.
     */
    var readOnly = false
        private set

    private var onContentChangeListener: ActivityBackListener? = null

    private var canvasListener: CanvasView.CanvasListener? = null

    private var onReceiveContentListener: OnReceiveContentListener? = null

    /**
     * Time of the last long-press mode change, used for the 900 ms repeat test in onModeChanged.
     */
    private var lastClickTime: Long = 0

    /**
     * Count of picture and record layouts. addChildView increments it for each such child, and
     * deleteMediaView decrements it, never below 0 and only while a content listener is set.
     */
    var currentResNum = 0

    /**
     * The media layout deleteMediaView is removing. getTextLength leaves it out while this is set.
     */
    private var deletingLayout: BaseMediaLayout? = null

    private var player: NoteMediaPlayer? = null

    /**
     * Must be set through setNotePaintPathDir before it is read, because it is lateinit.
     */
    lateinit var paintPathDir: String

    /**
     * Guards against opening photo edit twice. onFocusChanged sets it before launching and
     * proceeds only while it is false, and it stays set until setEnterPhotoEdit(false) is called.
     */
    private var enterPhotoEdit = false

    /**
     * Epoch-seconds string renewed by prepareThumbnail whenever the thumbnail's source view
     * changes, and written into the ThumbnailEntry.
     */
    private var thumbnailId = ""

    /**
     * 0 means unset: only nonzero text and checkbox colors are applied to new blocks.
     */
    var contentTextColor = 0

    var todoIconColor = 0

    var mShowSortNumber: Int = 0

    /**
     * With pic_large_view, pictures are direct children. With any other value they sit inside
     * LinearLayout rows, and lookups and path collection search those rows instead.
     */
    var picViewState = "pic_large_view"

    /**
     * Playback counters for playAllCanvas. picCanvasCount is the number of picture layouts
     * reloaded, and playLoopIndex counts the load reports that arrive through onClear.
     */
    private var playLoopIndex = 0
    private var picCanvasCount = 0

    /**
     * Set true while text typed beside a media layout is merged. It is cleared once the action is
     * recorded, or when the length cap refuses the text.
     */
    @JvmField
    var pendingUnRedo: Boolean = false

    /**
     * When true, selectChangeListener returns before reading any spans.
     */
    private var spanUpdateSuppressed = false

    private var fontControl: StyleToolbar? = null

    private var aiCreationControl: AiCreationController? = null

    private var foldContentControl: FoldContentController? = null

    /**
     * The media layout currently selected, kept to one at a time: selecting another deselects this
     * one first.
     */
    var curSelectMediaView: BaseMediaLayout? = null

    /**
     * Shared by every legacy text block. Only drops do anything, by passing the clip to the
     * content listener; the other callbacks return fixed values.
     */
    private val toDoListKeyListener = object : CheckboxEditText.ToDoListener {
        override fun onClipDrop(data: ClipData): Boolean {
            val listener = onContentChangeListener
            return listener != null && listener.onClipDrop(data)
        }

        override fun onAfterTextChanged(s: Editable): Boolean {
            return true
        }

        override fun onFocusStateChanged(
            hasFocus: Boolean,
            view: CheckboxEditText,
        ) {
        }

        override fun onKeyEvent(keyCode: Int): Boolean {
            return false
        }

        override fun onBeforeTextChanged(view: CheckboxEditText, text: CharSequence): Boolean {
            return false
        }
    }

    /**
     * Receives events from every media layout: content taps, delete requests, long-press mode,
     * playback seeks, load reports and record playback.
     */
    private val mediaLayoutListener: BaseMediaLayout.FileDelListener =
        object : BaseMediaLayout.FileDelListener {
            override fun onDismiss() {
                Log.d(
                    TAG,
                    "onRecordSuccess: begin"
                )
                // Called when a media layout's own dialog closes; the keyboard is shown again for
                // the rich-text field.
                showOrHideKeyboard(true)
            }

            override fun onFocusChanged(child: BaseMediaLayout, clickContent: Boolean) {
                Log.d(
                    TAG, "onViewClick : " + curSelectMediaView?.hasFocus()
                            + "  clickContent " + clickContent
                )
                val isPicCanvas = child is PicCanvasLayout
                // A tap on a new-style picture opens photo edit, unless an edit is already
                // starting, the tap is rapid, or the PicView is not laid out with a nonzero size.
                // drawToBitmap throws for a view that has not been laid out.
                if (isPicCanvas && child is PicCanvasLayoutNew && clickContent) {
                    if (child.getFromCanvas()) {
                        LazyInitializer.instance.analytics.reportPhotoEditAction(4)
                    }
                    if (!isEnterPhotoEdit
                        && !TouchUtils.isRapidClick()
                        && child.canvasView.width > 0
                        && child.canvasView.height > 0
                        && ViewCompat.isLaidOut(child.canvasView)
                    ) {
                        LazyInitializer.instance.analytics.reportPhotoEditAction(3)
                        setEnterPhotoEdit(true)
                        // The large view scans direct children, while other states scan the
                        // LinearLayout rows. The second argument says whether the tapped item is a
                        // canvas, which picks which list is kept.
                        if (picViewState == "pic_large_view") {
                            collectNewPicCanvasPaths(child, child.getFromCanvas())
                        } else {
                            collectGroupedCanvasPaths(child, child.getFromCanvas())
                        }
                        // The shared-element name exists only while the options and bitmap
                        // snapshot are made, and is cleared after launch so later launches match
                        // only the view they name.
                        child.canvasView.transitionName = "draw_view"
                        val options = ActivityOptions.makeSceneTransitionAnimation(
                            (mContext as Activity),
                            Pair<View, String>(child.canvasView as View, "draw_view")
                        )
                        // The path list, bean list, selected page index and a snapshot bitmap go
                        // out as an EventBus post before onEnterPhotoEdit is called.
                        val store = NoteStore(pathList, canvasBeanList)
                        store.pageIndex = imgPageIndex
                        store.bitmap = child.canvasView.drawToBitmap()
                        EventBus.getDefault().post(store)
                        showOrHideKeyboard(false)
                        onContentChangeListener?.onEnterPhotoEdit(child.getFromCanvas(), options)
                        child.canvasView.transitionName = null
                    }
                    return
                }
                // An old-style picture takes the same route with renderBitmap(false) as the
                // snapshot, and first checks that the host activity is still alive. An old-style
                // canvas only reports onCanvasTapped and falls through to selection.
                if (isPicCanvas && child is PicCanvasLayoutOld && clickContent) {
                    if (!child.getFromCanvas()) {
                        if (!isEnterPhotoEdit && !TouchUtils.isRapidClick()) {
                            if (mContext is NoteEditActivity) {
                                val activity = mContext as NoteEditActivity
                                // A destroyed or finishing activity cannot run the transition, so
                                // the tap is dropped before any state changes.
                                if (activity.isDestroyed || activity.isFinishing) {
                                    return
                                }
                            }
                            LazyInitializer.instance.analytics.reportPhotoEditAction(3)
                            setEnterPhotoEdit(true)
                            if (picViewState == "pic_large_view") {
                                collectOldPicCanvasPaths(child)
                            } else {
                                collectGroupedOldCanvasPaths(child)
                            }
                            child.canvasView.transitionName = "draw_view"
                            val options = ActivityOptions.makeSceneTransitionAnimation(
                                (mContext as Activity),
                                Pair<View, String>(child.canvasView as View, "draw_view")
                            )
                            val store = NoteStore(pathList, canvasBeanList)
                            store.pageIndex = imgPageIndex
                            store.bitmap = child.canvasView.renderBitmap(false)
                            EventBus.getDefault().post(store)
                            showOrHideKeyboard(false)
                            onContentChangeListener?.onEnterPhotoEdit(
                                child.getFromCanvas(),
                                options
                            )
                            child.canvasView.transitionName = null
                        }
                        return
                    }
                    LazyInitializer.instance.analytics.reportPhotoEditAction(4)
                    onContentChangeListener?.onCanvasTapped()
                }
                // Every case that reaches here, including a tapped old-style canvas, makes this
                // child the single selected media view and deselects the previous one.
                if (curSelectMediaView != null && curSelectMediaView != child) {
                    curSelectMediaView?.setSelectMode(false)
                }
                curSelectMediaView = child
                onContentChangeListener?.onMediaSelected()
                onContentChangeListener?.onSelectModeChanged(false)
            }

            // Maps a 0..1 fraction onto the player's duration: 0.25 of a 200000 ms recording seeks
            // to 50000 ms. With no player set, nothing happens.
            override fun onHeightChanged(progressVar: Float) {
                val mediaPlayer = player ?: return
                val playDuration = mediaPlayer.getDuration()
                val progress = (progressVar * playDuration).toInt()
                mediaPlayer.seekTo(progress)
            }

            // Each load report advances playLoopIndex. When it reaches picCanvasCount, for example
            // the third report with 3 pictures, playback is finished and the counter restarts at
            // 0. While picCanvasCount is 0 reports are ignored.
            override fun onClear() {
                if (picCanvasCount == 0) {
                    return
                }
                playLoopIndex++
                if (playLoopIndex == picCanvasCount) {
                    onContentChangeListener?.onPlaybackFinished()
                    playLoopIndex = 0
                }
            }

            // Delete request from a media layout; a detached child is ignored. Focus is left alone
            // only for an old-style layout in drawMode 0 that canDrag. An emptied editor gets a
            // fresh block, and the undo action is recorded.
            override fun onItemClick(child: View) {
                if (!child.isAttachedToWindow) {
                    return
                }
                val needMoveFocus = !(child is PicCanvasLayoutOld
                        && child.canvasView.drawMode == 0
                        && child.canDrag())
                val mAction = deleteMediaView(child, needMoveFocus)
                ensureEditableContent()
                if (onContentChangeListener != null && mAction != null) {
                    onContentChangeListener?.onEditActionRecorded(mAction)
                }
            }

            // Long presses at 1000 ms and then 1600 ms are 600 ms apart, under 900, so the second
            // is marked multi and PicCanvasLayoutNew opens no popup. The release call (isTouched
            // false) also updates lastClickTime.
            override fun onModeChanged(child: BaseMediaLayout, isTouched: Boolean) {
                if (child is PicCanvasLayout) {
                    val isMultiCheck =
                        System.currentTimeMillis() - lastClickTime < 900L
                    lastClickTime = System.currentTimeMillis()
                    child.setIsMultiLongClick(isMultiCheck)
                    if (isTouched) {
                        choosePicCanvasLayout = child
                    } else {
                        choosePicCanvasLayout = null
                    }
                }
            }

            override fun onFileSelected(child: View, mPlayPath: String) {
                val mediaPlayer = player
                if (mediaPlayer != null) {
                    // Playing a recording is reported unless this editor's own player is already playing.
                    if (!mediaPlayer.isPlaying) {
                        LazyInitializer.instance.analytics.trackPlayRecording()
                    }
                } else {
                    LazyInitializer.instance.analytics.trackPlayRecording()
                }
                // Every other media layout is refreshed; the one being played is left as it is.
                val count = childCount
                for (i in 0..<count) {
                    val view = getChildAt(i)
                    if (child != view && view is BaseMediaLayout) {
                        view.refresh()
                    }
                }
                // 播放录音
                if (onContentChangeListener != null && child is RecordFileLayout) {
                    Log.d(
                        TAG,
                        "onRecordPlay: record play or stop"
                    )
                    onContentChangeListener?.onRecordChanged(child, mPlayPath, false)
                }
            }
        }

    /**
     * Rebuilds the style toolbar for the selection [start, end) of the last focused block. Span
     * styles come first, followed by the alignment, list type and indent level items.
     */
    private val selectChangeListener = ContentEditText.SelectionChangeListener { start: Int, end: Int ->
        val sel = lastFocusEdit ?: return@SelectionChangeListener
        if (spanUpdateSuppressed) return@SelectionChangeListener
        val contentEditText = sel.getContentEditText()
        val editable = contentEditText.editableText
        val textStyleSpans = SpanUtils.getTextStyleSpans(editable, start, end)
        val spanTypes = ArrayList<StyleToolbar.StyleItem>()
        for (span in textStyleSpans) {
            val spanStart = editable.getSpanStart(span)
            val spanEnd = editable.getSpanEnd(span)
            // Only spans covering the whole selection count. A span that starts after start or
            // ends before end is skipped.
            if (start < spanStart || end > spanEnd) continue
            // 光标选中状态
            val selected = start != end
            // For a bare cursor at the start of a span whose start is exclusive, text typed there
            // would not take the style, so the span does not count.
            if (!selected) {
                val flags = editable.getSpanFlags(span)
                if (start == spanStart
                    && (SpanUtils.hasFlag(flags, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                            || SpanUtils.hasFlag(flags, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE))
                ) {
                    continue
                }
                // At the end of a nonempty span, the span is replaced with a new
                // EXCLUSIVE_INCLUSIVE one from StyleSpanFactory, so typing at the cursor extends
                // the style. It then counts as active.
                if (end == spanEnd) {
                    // 光标在尾部
                    if (spanStart != spanEnd && (SpanUtils.hasFlag(flags, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                || SpanUtils.hasFlag(flags, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                                || SpanUtils.hasFlag(flags, Spanned.SPAN_INCLUSIVE_EXCLUSIVE))
                    ) {
                        editable.removeSpan(span)
                        editable.setSpan(
                            StyleSpanFactory.toStyleSpan(span.type), spanStart, spanEnd,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }
                }
            }
            spanTypes.add(span.type)
        }
        // Always three trailing items, whatever spans were found, so the toolbar can read
        // alignment, list type and indent from the tail.
        spanTypes.add(InlineStyleHelper.getAlignmentStyle(contentEditText.getTextAlignment()))
        spanTypes.add(StyleToolbar.StyleItem(lastFocusEdit!!.sortType, 0, 0))
        spanTypes.add(
            StyleToolbar.StyleItem(TextFormatType.TYPE_FORWARD_INDENT, lastFocusEdit!!.indentNumber, 0)
        )
        fontControl?.setStyles(spanTypes)
    }

    /**
     * Handles text typed in the fields before and after a media layout, with isBefore telling
     * which side. The text is merged into the neighbouring block or put in a new one, and each
     * change is recorded as a KeyEditAction.
     */
    private val mediaTextListener: BaseMediaLayout.TextHandle =
        object : BaseMediaLayout.TextHandle {
            // 将媒体控件前后输入的文字合并到相邻的文本框
            private fun mergeText(edit: CheckboxEditText, isBefore: Boolean, editable: Editable) {
                val current = edit.getContentEditText().getText() ?: return
                edit.setText(
                    if (isBefore) SpanUtils.concatText(current, editable, false)
                    else SpanUtils.concatText(editable, current, false)
                )
                edit.setSelection(if (isBefore) edit.getContentLength() else editable.length)
            }

            override fun onBind(view: View?) {
                showOrHideKeyboard(false)
            }

            // A neighbour block is one index above or below the media. With a total of 29990
            // characters, remain is 10, so a 15-character insertion is cut to its first 10. With
            // remain 0 or less nothing is inserted and false is returned.
            override fun onTextCommitted(curView: View, s: Editable, isBefore: Boolean): Boolean {
                setPendingUnRedo(true)
                val mediaIndex = indexOfMediaLayout(curView)
                val textIndex = if (isBefore) mediaIndex - 1 else mediaIndex + 1
                val isText = isCheckboxAt(textIndex, isBefore)
                Log.d(TAG, "onTextChange media index: $mediaIndex isBefore : $isBefore isText : $isText")
                val remain = MAX_LENGTH - getTextLength(null)
                Log.d(TAG, "onTextChange: reach max maxlength: $remain")
                if (remain <= 0) {
                    setPendingUnRedo(false)
                    ToastUtils.showShortMessage(context.getString(R.string.note_max_length_tip))
                    return false
                }
                val action = KeyEditAction()
                action.type = 3
                action.keyCode = -2
                // addText is true when no neighbouring block existed and one had to be created.
                action.addText = !isText
                if (remain < s.length) {
                    Log.d(TAG, "onTextChange: reach max maxlength: $remain")
                    ToastUtils.showShortMessage(context.getString(R.string.note_max_length_tip))
                    s.delete(remain, s.length)
                }
                val edit: CheckboxEditText
                if (isText) {
                    edit = getChildAt(textIndex) as CheckboxEditText
                    action.headText = SpannableStringBuilder(edit.getContentEditText().getText())
                    mergeText(edit, isBefore, s)
                    action.tailText = SpannableStringBuilder(edit.getContentEditText().getText())
                } else {
                    // On the after side the new block goes just below the media; on the before
                    // side it takes the media's index, which pushes the media down one.
                    edit = buildCheckboxEditText(if (!isBefore) mediaIndex + 1 else mediaIndex, s, false, false)
                }
                // The action keeps the block, its cursor and the index after it. The text before
                // and after the merge is kept for the merge case.
                action.mInvoke = edit
                action.selectionCursor = edit.getContentEditText().getSelectionStart()
                action.nextIndex = indexOfChild(edit) + 1
                edit.requestContentFocus()
                setPendingUnRedo(false)
                onContentChangeListener?.onEditActionRecorded(action)
                return true
            }

            // Routes keys typed in a media layout's side fields. Enter with no text neighbour
            // creates an empty block on that side and records the action.
            override fun onKeyEvent(curView: View, keyCode: Int, isBefore: Boolean): Boolean {
                var view: View? = curView
                var mediaIndex = indexOfMediaLayout(curView)
                val textIndex = if (isBefore) mediaIndex - 1 else mediaIndex + 1
                val isText = isCheckboxAt(textIndex, isBefore)
                val action = KeyEditAction()
                action.keyCode = keyCode
                Log.d(TAG, "onKeyEvent media index: $mediaIndex isBefore : $isBefore isText : $isText")
                if (!isText && keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (!isBefore) {
                        mediaIndex++
                    }
                    val edit = createCheckboxEditText(mediaIndex, "", false, false)
                    edit.requestContentFocus()
                    action.mPreView = edit
                    action.nextIndex = mediaIndex
                    onContentChangeListener?.onEditActionRecorded(action)
                    return true
                }
                // Backspace on the before side targets the child above. If that child is a media
                // layout it is selected and updateState(true, true) runs on it, which for a
                // new-style picture deletes an unselected one or deselects a selected one.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (isBefore) {
                        view = getChildAt(textIndex)
                    }
                    if (view is BaseMediaLayout) {
                        if (curSelectMediaView != view) {
                            curSelectMediaView?.setSelectMode(false)
                        }
                        curSelectMediaView = view
                        view.updateState(true, true)
                        // With no text neighbour, focus moves two children up, clamped at 0. For
                        // example, mediaIndex 4 on the before side gives textIndex 3 and prevIndex
                        // 1.
                        var prevIndex = textIndex - 2
                        if (prevIndex < 0) {
                            prevIndex = 0
                        }
                        if (mediaIndex > 0 && !isText) {
                            val prev = getChildAt(prevIndex)
                            if (prev is BaseMediaLayout) {
                                prev.focusEndText()
                            } else if (prev is CheckboxEditText) {
                                prev.requestContentFocus()
                                prev.setSelection(if (isBefore) prev.getContentLength() else 0)
                            }
                        }
                        return true
                    }
                }
                // The key is swallowed when the neighbour is not a text block.
                val edit = getChildAt(textIndex) as? CheckboxEditText ?: return true
                // Backspace into the block above: a blank block is removed and the action
                // recorded, and a trailing newline is trimmed, so "ab\n" becomes "ab".
                if (isBefore && keyCode == KeyEvent.KEYCODE_DEL) {
                    if (edit.text.toString().trim().isEmpty()) {
                        removeViewAt(textIndex)
                        onContentChangeListener?.onEditActionRecorded(action)
                        return true
                    }
                    if (edit.text.toString().endsWith("\n")) {
                        val s = edit.text.subSequence(0, edit.text.length - 1).toString()
                        edit.setText(SpannableStringBuilder(s))
                        return true
                    }
                }
                lastFocusEdit = edit
                // Focus moves into the block for Enter or the before side. For other keys on the
                // after side, it moves only when the selected media has lost its own content
                // focus.
                if (keyCode != KeyEvent.KEYCODE_ENTER && !isBefore) {
                    val selected = curSelectMediaView
                    if (selected != null && !selected.hasContentFocus()) {
                        edit.requestContentFocus()
                        edit.setSelection(if (isBefore) edit.getContentLength() else 0)
                    }
                } else {
                    edit.requestContentFocus()
                    edit.setSelection(if (isBefore) edit.getContentLength() else 0)
                }
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    mergeText(
                        edit,
                        isBefore,
                        CommonUtils.select(isBefore, SpannableStringBuilder("\n"), SpannableStringBuilder("")) as Editable
                    )
                } else {
                    toDoListKeyListener.onKeyEvent(keyCode)
                }
                return true
            }
        }

    init {
        // Each construction registers a RichTextEditorHelper around this view as EditAction2's
        // undo manager.
        EditAction2.setUndoManager(RichTextEditorHelper(this))
    }

    fun setTextControl(mControl: StyleToolbar) {
        fontControl = mControl
    }

    fun setTextControl(mControl: AiCreationController) {
        aiCreationControl = mControl
    }

    fun setTextControl(mControl: FoldContentController) {
        foldContentControl = mControl
    }

    /**
     * Only the before side checks index >= 0. Past the end, getChildAt returns null, which is not
     * a CheckboxEditText, so the after side needs no bound check.
     */
    private fun isCheckboxAt(index: Int, isBefore: Boolean): Boolean {
        return if (isBefore) {
            index >= 0 && isCheckboxEditTextAt(index)
        } else {
            isCheckboxEditTextAt(index)
        }
    }

    private fun isCheckboxEditTextAt(index: Int): Boolean =
        getChildAt(index) is CheckboxEditText

    /**
     * Each record layout whose file no longer exists deletes itself through updateState(false,
     * false), and layouts marked needsReload are skipped. A layout with no path also deletes
     * itself, and the scan stops there.
     */
    private fun removeMissingRecords() {
        for (childIndex in 0..<childCount) {
            val child = getChildAt(childIndex)
            if (child !is RecordFileLayout) {
                continue
            }
            val recordLayout = child
            if (recordLayout.needsReload) {
                continue
            }
            val path = recordLayout.fileAbsolutePath
            if (path == null) {
                recordLayout.updateState(false, false)
                return
            }
            val color = File(path).exists()
            if (!color) {
                recordLayout.updateState(false, false)
            }
        }
    }

    /**
     * Removes a media layout and returns its undo action, or null for a non-media view or a
     * recording without a path. The action keeps the view, its index and its lastHeight.
     */
    private fun deleteMediaView(mediaView: View?, needMoveFocus: Boolean, isDragDuplicate: Boolean = false): TextEditAction? {
        if (mediaView == null) {
            return null
        }
        if (mediaView !is BaseMediaLayout) {
            return null
        }
        val isAudio = mediaView is RecordFileLayout
        if (isAudio && mediaView.fileAbsolutePath == null) {
            return null
        }
        val deleteView: BaseMediaLayout = mediaView
        val mAction = TextEditAction()
        val viewIndex = indexOfChild(mediaView)
        deletingLayout = deleteView
        mAction.mPreView = deleteView
        mAction.viewIndex = viewIndex
        mAction.height = deleteView.lastHeight
        //合并两个相邻的文本框
        val preView: View? = getChildAt(viewIndex - 1)
        val nextIndex = viewIndex + 1
        val nextView: View? = getChildAt(nextIndex)
        // When the media is first, focus goes to the start of the next child. When it is last,
        // focus goes to the end of the previous child. isDragDuplicate skips the first case.
        if (preView == null && !isDragDuplicate) {
            if (nextView is BaseMediaLayout) {
                nextView.focusStartText()
            }
            if (nextView is CheckboxEditText) {
                nextView.requestContentFocus()
                nextView.setSelection(0)
            }
        }
        if (nextView == null) {
            if (preView is BaseMediaLayout) {
                preView.focusEndText()
            }
            if (preView is CheckboxEditText) {
                preView.requestContentFocus()
                preView.setSelection(preView.getContentLength())
            }
        }
        if (preView is CheckboxEditText && nextView is CheckboxEditText) {
            if (!preView.isTodo && !nextView.isTodo) {
                if (preView.getContentEditText()?.textAlignment == View.TEXT_ALIGNMENT_VIEW_START
                    && nextView.getContentEditText()?.textAlignment == View.TEXT_ALIGNMENT_VIEW_START
                ) {
                    val preText: Editable = preView.getContentEditText().getText() ?: return null
                    val nextText: Editable = nextView.getContentEditText().getText() ?: return null
                    mAction.headText = preText
                    mAction.tailText = nextText
                    val textAfterConcat = if (nextText.length == 0) {
                        SpanUtils.concatText(preText, nextText, false)
                    } else {
                        SpanUtils.concatText(preText, nextText)
                    }
                    this.removeViewAt(nextIndex)
                    preView.setText(textAfterConcat)
                    NoteLinkUtils.disableLinkClicks(this)
                    if (needMoveFocus) {
                        preView.requestContentFocus()
                        preView.setSelection(preText.length + 1)
                    }
                } else {
                    preView.requestContentFocus()
                    preView.moveCursorToEnd()
                }
            }
        } else if (deleteView == curSelectMediaView && nextView is CheckboxEditText) {
            Log.d(
                TAG,
                "deleteView: correct cursor"
            )
            nextView.requestContentFocus()
            nextView.setSelection(0)
        }
        removeViewAt(viewIndex)
        deletingLayout = null
        //如果焦点落到某段文字上，字数要实时更新
        if (lastFocusEdit != null && lastFocusEdit!!.hasFocus()) {
            lastFocusEdit?.setMaxLength(MAX_LENGTH - getTextLength(lastFocusEdit))
        }
        // A removed recording is reported with the deleted flag true, then every other record
        // layout is checked for a missing file.
        if (isAudio) {
            val listener = onContentChangeListener
            if (listener != null) {
                val recordLayout = mediaView as RecordFileLayout
                listener.onRecordChanged(recordLayout, recordLayout.fileAbsolutePath, true)
                removeMissingRecords()
            }
        }
        if ((isAudio || mediaView is PicCanvasLayout) && onContentChangeListener != null) {
            if (currentResNum > 0) {
                currentResNum--
            }
        }
        // When the removed picture was the thumbnail source, the path tag is cleared so the next
        // save generates a new thumbnail path.
        if (mediaView is PicCanvasLayoutNew) {
            // 先清空缓存在tag中的数据
            if (getTag(tagPathKey) != null && getTag(tagViewKey) === mediaView.canvasView) {
                setTag(tagPathKey, null)
            }
        }
        if (mediaView is PicCanvasLayoutOld) {
            if (getTag(tagPathKey) != null && getTag(tagViewKey) === mediaView.canvasView) {
                setTag(tagPathKey, null)
            }
        }
        return mAction
    }

    /**
     * Returns childCount for null or an unmatched view. Callers' neighbour indices then fall past
     * the end on the after side, or on the last child on the before side.
     */
    private fun indexOfMediaLayout(view: View?): Int {
        val count = this.childCount
        if (view == null) {
            return count
        }
        var i = 0
        while (i < count) {
            val child = getChildAt(i)
            if (child is BaseMediaLayout && child === view) {
                return i
            }
            i++
        }
        return count
    }

    /**
     * Focuses the last text block with the cursor at its end, searching upward past media; nothing
     * happens if there is no text block.
     */
    private fun findLastFocusEdit() {
        Log.d(
            TAG,
            "findLastFocusEdit: begin"
        )
        var i = childCount - 1
        while (i >= 0) {
            val child = getChildAt(i)
            if (child is CheckboxEditText) {
                child.requestContentFocus()
                child.setSelection(child.getContentLength())
                break
            }

            i--
        }
    }

    /**
     * Adds a PicEntry for either picture kind and sets the picture flag; recordings are added by
     * the caller.
     */
    private fun addMediaEntry(
        it: View,
        bean: NoteBean,
        contentEntry: NoteContentEntry,
        mediaAbsolutePath: String
    ) {
        if (it is PicCanvasLayoutNew) {
            val canvasBean = it.getCanvasBean()
            contentEntry.contentList.add(PicEntry(mediaAbsolutePath, canvasBean))
            bean.setPictureInsertFlag(1)
        }
        if (it is PicCanvasLayoutOld) {
            val canvasBean = it.getCanvasBean()
            // An old-style canvas with edits is stamped CANVAS_DATA_VERSION, the version
            // PicCanvasLayoutNew.loadPicture replays as strokes.
            if (it.canvasView.hasEditContent()) {
                canvasBean.version = CanvasBean.CANVAS_DATA_VERSION
            }
            contentEntry.contentList.add(PicEntry(mediaAbsolutePath, canvasBean))
            bean.setPictureInsertFlag(1)
        }
    }

    /**
     * 准备封面图数据.
     */
    private fun prepareThumbnail(mediaLayout: BaseMediaLayout): Boolean {
        // The path is generated once per tag lifetime, in the form <Thumbnail dir>/<millis>.png.
        // thumbnailId is renewed only when the source picture view changes, so an unchanged
        // picture keeps its id across saves. Any picture layout returns true.
        if (mediaLayout is PicCanvasLayoutNew) {
            if (getTag(tagPathKey) == null) {
                val sb = StringBuilder(NoteUtils.getExternalDirPath(mContext, "Thumbnail"))
                sb.append(AppConstants.FILE_SEPARATOR)
                    .append(System.currentTimeMillis())
                    .append(".png")
                setTag(tagPathKey, sb.toString())
            }
            // 在本地存储的图片未改变时，重用原存储的封面图
            if (getTag(tagViewKey) == null
                || mediaLayout.canvasView != getTag(tagViewKey)
            ) {
                setTag(tagViewKey, mediaLayout.canvasView)
                thumbnailId = StringBuilder().append(NoteUtils.getEpochSeconds()).toString()
            }
            return true
        }
        if (mediaLayout is PicCanvasLayoutOld) {
            if (getTag(tagPathKey) == null) {
                val sb = StringBuilder(NoteUtils.getExternalDirPath(mContext, "Thumbnail"))
                sb.append(AppConstants.FILE_SEPARATOR)
                    .append(System.currentTimeMillis())
                    .append(".png")
                setTag(tagPathKey, sb.toString())
            }
            // 在本地存储的图片未改变时，重用原存储的封面图
            if (getTag(tagViewKey) == null
                || mediaLayout.getCanvasView() != getTag(tagViewKey)
            ) {
                setTag(tagViewKey, mediaLayout.getCanvasView())
                thumbnailId = StringBuilder().append(NoteUtils.getEpochSeconds()).toString()
            }
            return true
        }
        return false
    }

    /**
     * The field stays disabled from here until loadContentCoroutine re-enables it on the main
     * thread after the content is set.
     */
    private fun loadNoteContent(
        lifecycleScope: LifecycleCoroutineScope, rtEditText: RTEditText, noteBean: NoteBean,
        mediaClickListener: RTEditText.OnMediaClickListener, callback: () -> Unit
    ) {
        rtEditText.setEnabled(false)
        lifecycleScope.launch(Dispatchers.IO) {
            loadContentCoroutine(
                noteBean, rtEditText, mediaClickListener, callback
            )
        }
    }

    /**
     * Builds and inserts a legacy text block. Formatting continues from lastFocusEdit: its max
     * span text size and a positive indent level carry over.
     */
    private fun buildCheckboxEditText(
        index: Int, todolistText: CharSequence, isToDo: Boolean,
        isChecked: Boolean, textAlignType: Int? = null, textSortType: TextFormatType? = null,
        showSortNumber: Int = 0
    ): CheckboxEditText {
        Log.d(
            TAG,
            ("addCheckboxEditText:isToDo = " + isToDo
                    + " isChecked = " + isChecked + ", sortType = " + textSortType
                    + ", alignType: " + textAlignType)
        )
        val edit = CheckboxEditText(this.context)
        if (textAlignType != null) {
            edit.getContentEditText().setTextAlignment(textAlignType)
        }

        if (lastFocusEdit != null) {
            edit.maxSpanTextSize = lastFocusEdit!!.maxSpanTextSize
            val indentNumber = lastFocusEdit!!.indentNumber
            if (indentNumber > 0) {
                edit.updateIndent(TextFormatType.TYPE_FORWARD_INDENT, indentNumber)
            }
        }
        if (textSortType != null) {
            edit.updateSortStatus(textSortType, showSortNumber)
        }

        // Only the first block, when empty and editable, shows the start hint; every other block
        // gets the empty hint.
        edit.setHint(
            if (TextUtils.isEmpty(todolistText) && index == 0 && !readOnly)
                R.string.content_start
            else
                R.string.content_start_empty
        )
        edit.setTodo(isToDo)
        edit.setText(todolistText)
        edit.setOnToDoListKeyListener(toDoListKeyListener)
        edit.setSelectChangeListener(selectChangeListener)
        edit.setChecked(isChecked)

        // Auto handwriting is off by default on API 33 and later and is turned back on below when
        // global write is active. On API 34 and later the handwriting bounds grow by 1 dp above
        // and below.
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            edit.setAutoHandwriting(false)
        }
        if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            edit.setHandwritingBoundsOffsets(
                0f,
                ScreenUtils.dpToPixel(mContext, 1f),
                0f,
                ScreenUtils.dpToPixel(mContext, 1f)
            )
        }
        edit.setEditable(!this.readOnly)
        if (contentTextColor != 0) {
            edit.setTextColor(contentTextColor)
        }
        if (todoIconColor != 0) {
            edit.setCheckboxColor(todoIconColor)
        }
        if (inGlobalWrite) {
            edit.setAutoHandwriting(true)
        }
        // The content receiver is attached after insertion and only when the editor is editable.
        addChildView(edit, index)
        if (!this.readOnly) {
            edit.setContentReceiver(onReceiveContentListener)
        }
        return edit
    }

    private fun setRichTextContent(rtEditText: RTEditText, contentHTML: String, picViewerMode: Int) {
        rtEditText.setRichTextEditing(true, contentHTML, picViewerMode)
    }

    private fun createCheckboxEditText(
        index: Int, todolistText: String,
        isToDo: Boolean, isChecked: Boolean
    ): CheckboxEditText {
        return buildCheckboxEditText(
            index,
            todolistText.subSequence(0, todolistText.length),
            isToDo,
            isChecked
        )
    }

    /**
     * An index at or past the end appends. Exceptions from addView are logged and swallowed, so
     * this never throws.
     */
    private fun addChildView(view: View, index: Int) {
        if (view is PicCanvasLayout || view is RecordFileLayout) {
            currentResNum++
        }
        try {
            if (index < childCount) {
                addView(view, index)
            } else {
                addView(view)
            }
        } catch (e: Exception) {
            Log.d(TAG, "addChildView Exception: " + e.message)
        }
    }

    fun insertText(text: CharSequence?) {
        appendNewEditorText(text)
    }

    /**
     * Passes isEditable to every media layout's onDeleteModeChanged, and gives the start hint only
     * to a first block of an empty note.
     */
    fun updateChildrenCompleted(isEditable: Boolean, isEmpty: Boolean) {
        val childCount = this.getChildCount()
        for (i in 0..<childCount) {
            val view = getChildAt(i)
            if (view is BaseMediaLayout) {
                view.onDeleteModeChanged(isEditable)
            } else if (view is CheckboxEditText) {
                view.setHint(if (isEmpty && i == 0) R.string.content_start else R.string.content_start_empty)
            }
        }
    }

    /**
     * Below API 33 nothing changes, not even inGlobalWrite. In legacy mode every block and both
     * side fields of each media layout are switched.
     */
    fun setGlobalWriteEnabled(isShow: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return
        }
        Log.d(
            TAG,
            "changeGlobalWrite is show: $isShow"
        )
        inGlobalWrite = isShow
        if (useNewEditor) {
            getNewEditorText()?.isAutoHandwritingEnabled = isShow
            return
        }
        var i = 0
        val childCount = this.childCount
        while (i < childCount) {
            val child = getChildAt(i)
            if (child is CheckboxEditText) {
                child.setAutoHandwriting(isShow)
            } else if (child is BaseMediaLayout) {
                child.startText.isAutoHandwritingEnabled = isShow
                child.endText.isAutoHandwritingEnabled = isShow
            }
            i++
        }
    }

    fun resetOldPicCanvas() {
        val count = childCount
        for (i in 0..<count) {
            val child = getChildAt(i)
            if (child is PicCanvasLayoutOld) {
                child.clearCanvas()
            }
        }
    }

    /**
     * In legacy mode hintColor also colors the checkboxes.
     */
    fun setTextColors(
        color: Int,
        hintColor: Int,
    ) {
        if (useNewEditor) {
            getNewEditorText()?.let { edit ->
                edit.setTextColor(color)
                edit.setHintTextColor(hintColor)
            }
            return
        }
        val count = this.childCount
        for (i in 0..<count) {
            val view = getChildAt(i)
            if (view is CheckboxEditText) {
                view.setTextColor(color)
                view.setCheckboxColor(hintColor)
                view.getContentEditText().setHintTextColor(hintColor)
            }
        }
    }

    /**
     * Clearing both tags makes the next save generate a new thumbnail path and, on the legacy
     * path, a new thumbnailId.
     */
    fun clearTags() {
        setTag(tagPathKey, null)
        setTag(tagViewKey, null)
    }

    fun refreshChoosePicCanvas() {
        if (choosePicCanvasLayout is PicCanvasLayoutNew) {
            (choosePicCanvasLayout as PicCanvasLayoutNew).dismissPopup()
        }
        if (choosePicCanvasLayout is PicCanvasLayoutOld) {
            (choosePicCanvasLayout as PicCanvasLayoutOld).dismissPopup()
        }
    }

    /**
     * In pic_large_view only direct children are searched. Otherwise the search goes one level
     * into each non-text LinearLayout row.
     */
    fun findMediaLayoutByUuid(uuid: String): View? {
        val count = this.childCount
        if (picViewState == "pic_large_view") {
            var i = 0
            while (i < count) {
                val child = getChildAt(i)
                if (child is BaseMediaLayout && child.getUuid() == uuid) {
                    return child
                }
                i++
            }
        } else {
            // 排除掉CheckboxEditText
            var i = 0
            while (i < count) {
                val child = getChildAt(i)
                if (child is LinearLayout && child !is CheckboxEditText) {
                    val layout = child
                    var j = 0
                    val innerCount = layout.childCount
                    while (j < innerCount) {
                        val innerChild = layout.getChildAt(j)
                        if (innerChild is BaseMediaLayout && innerChild.getUuid() == uuid) {
                            return innerChild
                        }
                        j++
                    }
                }
                i++
            }
        }
        return null
    }

    /**
     * 封装note bean
     */
    fun fillNoteBean(bean: NoteBean, immediate: Boolean = true) {
        // When canNewEditorUndo returns true, the bean is only marked empty. With immediate, the
        // summary fields are also cleared and the search text becomes the title.
        if (useNewEditor) {
            if (canNewEditorUndo()) {
                bean.setEmptyContent(true)
                if (immediate) {
                    bean.setSubTitle("")
                    bean.setPictureInsertFlag(0)
                    bean.setRecordInsertFlag(0)
                    bean.setToDoListInsertFlag(0)
                    bean.setToDoListCnt(0)
                    bean.setContentHTML("")
                    bean.setContent("")
                    bean.setContentSearch(bean.getTitle())
                }
                return
            }
            val mRTEditText = getNewEditorText()
            val content = mRTEditText?.getText(RTFormat.HTML) ?: ""
            // The codec gives the content JSON; it is read afresh, as the thumbnail entry is added to it below.
            val contentEntry = NoteContentEntry.getGson().fromJson(ContentCodec.htmlToContent(content), NoteContentEntry::class.java) ?: return
            bean.setSubTitle(null)
            bean.setPictureInsertFlag(0)
            bean.setRecordInsertFlag(0)
            bean.setToDoListInsertFlag(0)
            val builder = StringBuilder()
            var isEmptyNote = true
            var needThumbnail = true
            var toDoCount = 0
            var hasPic = false
            var hasRecord = false
            var toDoNotCheck = 0
            // Entries of type 0 are text, 12 set the picture flag, 11 set the record flag and 23
            // are sheets; other types are skipped.
            for (entry in contentEntry.contentList) {
                if (entry.contentType == 0) {
                    val textEntry = entry as TextEntry
                    val text = textEntry.text
                    // Text counts as blank when it is empty, holds only newlines and whitespace,
                    // or is only a direction mark (MainNoteHelper.isBidiMarkOnly). Blank text never makes
                    // the note non-empty and never becomes the subtitle.
                    val isBlank = TextUtils.isEmpty(text)
                            || TextUtils.isEmpty(text.replace("\n", "").trim { it <= ' ' })
                            || MainNoteHelper.isBidiMarkOnly(text)
                    if (isEmptyNote && !isBlank) {
                        isEmptyNote = false
                    }
                    // The subtitle is the first non-blank text, as plain text, cut to 50
                    // characters: an 80-character first line keeps its first 50.
                    if (TextUtils.isEmpty(bean.getSubTitle()) && !isBlank) {
                        val subTitle = NoteUtils.getPlainText(text)
                        if (subTitle.length > 50) {
                            bean.setSubTitle(subTitle.substring(0, 50))
                        } else {
                            bean.setSubTitle(subTitle)
                        }
                    }
                    if (textEntry.todo) {
                        bean.setToDoListInsertFlag(1)
                        toDoCount++
                        textEntry.todo = true
                        if (!textEntry.check) {
                            toDoNotCheck++
                        }
                    }
                    builder.append(text + "\n")
                } else if (entry.contentType == 12) {
                    bean.setPictureInsertFlag(1)
                    // The first picture fixes a new thumbnail path with the current millis on
                    // every save; one ThumbnailEntry with that path and the current thumbnailId is
                    // appended after the loop.
                    if (needThumbnail) {
                        val sb = StringBuilder(NoteUtils.getExternalDirPath(mContext, "Thumbnail"))
                            .append(AppConstants.FILE_SEPARATOR)
                            .append(System.currentTimeMillis())
                            .append(".png")
                        setTag(tagPathKey, sb.toString())
                        needThumbnail = false
                    }
                    isEmptyNote = false
                    hasPic = true
                } else if (entry.contentType == 11) {
                    bean.setRecordInsertFlag(1)
                    isEmptyNote = false
                    hasRecord = true
                } else if (entry.contentType == 23) {
                    // A sheet is parsed with Gson. Its first nonempty cell gives the subtitle when
                    // no text has, and any sheet makes the note non-empty.
                    val html = (entry as SheetEntry).sheetContent
                    if (!html.isNullOrEmpty()) {
                        val type = object : TypeToken<SheetContent>() {}.type
                        val sheetContent: SheetContent = Gson().fromJson<SheetContent>(html, type)
                        for (line in sheetContent.sheetContentList) {
                            for (cellContent in line) {
                                if (TextUtils.isEmpty(bean.getSubTitle()) && cellContent.length > 0) {
                                    val subTitle = NoteUtils.getPlainText(cellContent)
                                    if (subTitle.length > 50) {
                                        bean.setSubTitle(subTitle.substring(0, 50))
                                        continue
                                    }
                                    bean.setSubTitle(subTitle)
                                }
                            }
                        }
                    }
                    isEmptyNote = false
                }
            }
            if (!needThumbnail) {
                val path = if (getTag(tagPathKey) != null) getTag(tagPathKey).toString() else ""
                val thumbnailEntry: BaseContentEntry = ThumbnailEntry(path, thumbnailId)
                thumbnailEntry.length = 0L
                contentEntry.contentList.add(thumbnailEntry)
            }
            // Picture-only or recording-only notes get a default subtitle; pictures take
            // precedence.
            if (hasPic) {
                if (TextUtils.isEmpty(bean.getSubTitle())) {
                    bean.setSubTitle(context.getString(R.string.default_title_of_pic))
                }
            } else if (hasRecord && TextUtils.isEmpty(bean.getSubTitle())) {
                bean.setSubTitle(context.getString(R.string.default_title_of_rec))
            }
            bean.setToDoListCnt(toDoCount)
            bean.setToDoListRemaining(toDoNotCheck)
            bean.setContentFromEntry(contentEntry)
            bean.setContentHTML(content)
            // The title, then the text, as the guide note and imported notes have it.
            bean.setContentSearch(bean.getTitle().orEmpty() + "\n" + builder)
            bean.setEmptyContent(isEmptyNote)
            return
        }
        // Legacy path: the content entry is built by walking the children in order.
        bean.setSubTitle(null)
        bean.setPictureInsertFlag(0)
        bean.setRecordInsertFlag(0)
        bean.setToDoListInsertFlag(0)
        val builder = StringBuilder()
        val contentEntry = NoteContentEntry()
        val count = this.childCount
        var toDoCount = 0
        var toDoNotCheck = 0
        var needThumbnail = true
        var isEmptyNote = true
        var i = 0
        while (i < count) {
            val childView = getChildAt(i)
            // A media layout with a path is saved, and a recording also gets a RecEntry. The first
            // picture prepares the thumbnail, and later pictures skip it. A media layout marks the
            // note non-empty even without a path.
            if (childView is BaseMediaLayout) {
                val mediaLayout = childView
                val path = mediaLayout.fileAbsolutePath
                if (!TextUtils.isEmpty(path)) {
                    addMediaEntry(childView, bean, contentEntry, path!!)
                    if (childView is RecordFileLayout) {
                        contentEntry.contentList.add(RecEntry(path))
                        bean.setRecordInsertFlag(1)
                    } else if (needThumbnail) {
                        needThumbnail = !prepareThumbnail(mediaLayout)
                    }
                }
                isEmptyNote = false
            } else if (childView is CheckboxEditText) {
                val mTextEntry = TextEntry()
                val text = childView.getContentString()
                val isBlank = TextUtils.isEmpty(text)
                        || TextUtils.isEmpty(text.replace("\n", "").trim { it <= ' ' })
                if (isEmptyNote && !isBlank) {
                    isEmptyNote = false
                }

                mTextEntry.styleEntity = InlineStyleHelper.buildInlineStyles(
                    childView.getContentEditText(),
                    childView.sortType, childView.sortNumber, childView.indentNumber
                ).toMutableList()
                mTextEntry.text = text
                // The legacy subtitle is the first non-blank block, as plain text with newlines
                // removed and trimmed, not cut to 50.
                if (TextUtils.isEmpty(bean.getSubTitle()) && !isBlank) {
                    bean.setSubTitle(NoteUtils.getPlainText(text).replace("\n", "").trim { it <= ' ' })
                }
                if (childView.isTodo) {
                    bean.setToDoListInsertFlag(1)
                    ++toDoCount
                    mTextEntry.todo = true
                    if (!childView.isCheckboxChecked) {
                        ++toDoNotCheck
                    }
                    mTextEntry.check = childView.isCheckboxChecked
                }
                contentEntry.contentList.add(mTextEntry)
                builder.append(text + "\n")
            } else if (childView is LinearLayout) {
                val hpCanvasLayout = childView
                var picIndex = 0
                val picCount = hpCanvasLayout.childCount
                while (picIndex < picCount) {
                    val hpmCanvas = hpCanvasLayout.getChildAt(picIndex)
                    if (hpmCanvas is PicCanvasLayout) {
                        addMediaEntry(
                            hpmCanvas, bean, contentEntry,
                            hpmCanvas.fileAbsolutePath!!
                        )
                        prepareThumbnail(hpmCanvas)
                    }
                    picIndex++
                }
                isEmptyNote = false
            }
            i++
        }
        if (!needThumbnail) {
            val path: String
            if (getTag(tagPathKey) != null) {
                path = getTag(tagPathKey).toString()
            } else {
                path = ""
            }
            val thumbnailEntry: BaseContentEntry = ThumbnailEntry(path, thumbnailId)
            thumbnailEntry.length = 0L
            contentEntry.contentList.add(thumbnailEntry)
        }
        bean.setToDoListCnt(toDoCount)
        bean.setToDoListRemaining(toDoNotCheck)
        bean.setContentFromEntry(contentEntry)
        // The legacy search text is the block texts joined by newlines, without the title.
        bean.setContentSearch(builder.toString())
        bean.setEmptyContent(isEmptyNote)
    }

    /**
     * In new-editor mode this is the field's length. In legacy mode it is the block texts plus one
     * per media layout. Blocks "hello" and "hi" with one picture give 8, or 6 when "hi" is
     * excluded.
     */
    fun getTextLength(exclude: CheckboxEditText?): Int {
        if (useNewEditor) {
            return getNewEditorText()?.editableText?.length ?: 0
        }
        val builder = StringBuilder()
        val count = this.childCount
        var i = 0
        while (i < count) {
            val child = getChildAt(i)
            if ((child is PicCanvasLayout || child is RecordFileLayout) && child != deletingLayout) {
                builder.append("\n")
            } else if (child is CheckboxEditText && child !== exclude) {
                builder.append(child.getContentString())
            }
            i++
        }
        return builder.toString().length
    }

    /**
     * Splits new-style pictures into images and canvases. clickEdit true keeps the canvases and
     * false keeps the images, and imgPageIndex is the tapped item's position within its own kind.
     * For children image A, canvas B, image C with C tapped and clickEdit false: paths [A, C],
     * index 1.
     */
    fun collectNewPicCanvasPaths(mSelect: PicCanvasLayoutNew, clickEdit: Boolean) {
        this.pathList.clear()
        this.canvasBeanList.clear()
        val canvasPathList: MutableList<String?> = ArrayList<String?>()
        val beanList: MutableList<CanvasBean?> = ArrayList<CanvasBean?>()
        imgPageIndex = 0
        val count = this.childCount
        var i = 0
        while (i < count) {
            val child = getChildAt(i)
            if (child is PicCanvasLayoutNew) {
                val layout = child
                if (!layout.getFromCanvas()) {
                    if (layout == mSelect) {
                        imgPageIndex = canvasPathList.size
                    }
                    canvasPathList.add(layout.getFileAbsolutePath())
                    beanList.add(layout.getCanvasBean())
                } else {
                    if (layout == mSelect) {
                        imgPageIndex = this.pathList.size
                    }
                    this.pathList.add(layout.getFileAbsolutePath())
                    this.canvasBeanList.add(layout.getCanvasBean())
                }
            }
            i++
        }

        if (!clickEdit) {
            this.pathList.clear()
            this.canvasBeanList.clear()
            this.pathList.addAll(canvasPathList)
            this.canvasBeanList.addAll(beanList)
        }
    }

    /**
     * Same split as collectNewPicCanvasPaths, over pictures inside non-text LinearLayout rows.
     */
    fun collectGroupedCanvasPaths(mSelect: BaseMediaLayout, clickEdit: Boolean) {
        this.pathList.clear()
        this.canvasBeanList.clear()
        val canvasPathList: MutableList<String?> = ArrayList<String?>()
        val beanList: MutableList<CanvasBean?> = ArrayList<CanvasBean?>()
        imgPageIndex = 0
        val count = this.childCount
        var i = 0
        while (i < count) {
            val child = getChildAt(i)
            if (child is LinearLayout && child !is CheckboxEditText) {
                val hpCanvasLayout = child
                var picIndex = 0
                val picCount = hpCanvasLayout.childCount
                while (picIndex < picCount) {
                    val hpmCanvas = hpCanvasLayout.getChildAt(picIndex)
                    if (hpmCanvas is PicCanvasLayoutNew) {
                        if (!hpmCanvas.getFromCanvas()) {
                            if (hpmCanvas == mSelect) {
                                imgPageIndex = canvasPathList.size
                            }
                            canvasPathList.add(hpmCanvas.getFileAbsolutePath())
                            beanList.add(hpmCanvas.getCanvasBean())
                        } else {
                            if (hpmCanvas == mSelect) {
                                imgPageIndex = this.pathList.size
                            }
                            this.pathList.add(hpmCanvas.getFileAbsolutePath())
                            this.canvasBeanList.add(hpmCanvas.getCanvasBean())
                        }
                    }
                    picIndex++
                }
            }
            i++
        }
        if (!clickEdit) {
            this.pathList.clear()
            this.canvasBeanList.clear()
            this.pathList.addAll(canvasPathList)
            this.canvasBeanList.addAll(beanList)
        }
    }

    /**
     * Old-style layouts only contribute images, and canvases are skipped, so imgPageIndex stays 0
     * when a canvas is passed.
     */
    fun collectOldPicCanvasPaths(mSelect: BaseMediaLayout) {
        this.pathList.clear()
        this.canvasBeanList.clear()
        imgPageIndex = 0
        val count = this.childCount
        var i = 0
        while (i < count) {
            val child = getChildAt(i)
            if (child is PicCanvasLayoutOld) {
                val layout = child
                if (!layout.getFromCanvas()) {
                    if (layout == mSelect) {
                        imgPageIndex = this.pathList.size
                    }
                    val path = layout.getAbsolutePath()
                    this.pathList.add(path)
                    this.canvasBeanList.add(layout.getCanvasBean())
                }
            }
            i++
        }
    }

    fun collectGroupedOldCanvasPaths(mSelect: BaseMediaLayout) {
        this.pathList.clear()
        this.canvasBeanList.clear()
        imgPageIndex = 0
        val count = this.childCount
        var i = 0
        while (i < count) {
            val child = getChildAt(i)
            if (child is LinearLayout && child !is CheckboxEditText) {
                val parent = child
                var picIndex = 0
                val picCount = parent.childCount
                while (picIndex < picCount) {
                    val gridItem = parent.getChildAt(picIndex)
                    if (gridItem is PicCanvasLayoutOld) {
                        val layout = gridItem
                        if (!layout.getFromCanvas()) {
                            if (gridItem == mSelect) {
                                imgPageIndex = this.pathList.size
                            }
                            val path = layout.getAbsolutePath()
                            this.pathList.add(path)
                            this.canvasBeanList.add(layout.getCanvasBean())
                        }
                    }
                    picIndex++
                }
            }
            i++
        }
    }

    /**
     * Counts direct-child picture layouts whose getFromType equals fromType.
     */
    fun countPicCanvasFromType(fromType: Int): Int {
        var fromCapture = 0
        val count = this.childCount
        var i = 0
        while (i < count) {
            val child = getChildAt(i)
            if (child is PicCanvasLayout) {
                if (child.getFromType() == fromType) {
                    fromCapture++
                }
            }
            i++
        }
        return fromCapture
    }

    fun loadNote(
        lifecycleScope: LifecycleCoroutineScope, noteBean: NoteBean, mediaClickListener: RTEditText.OnMediaClickListener,
        requestFocus: Boolean, callback: () -> Unit
    ) {
        // When enableNewEditor returns false nothing is loaded.
        if (!enableNewEditor(requestFocus) {
                getNewEditorConnector()?.setHintText(mContext.getString(R.string.content_start))
            }
        ) return
        val mRTEditText = getNewEditorText() ?: return
        mRTEditText.setOnMediaClickListener(WeakReference(mediaClickListener))
        // The length cap is set only for notes with a record id other than "-1" or a uuid starting
        // with "dialer" or "smartpanel".
        if (noteBean.getRecordId() != "-1"
            || noteBean.getUUID().startsWith("dialer")
            || noteBean.getUUID().startsWith("smartpanel")
        ) {
            (mRTEditText as RTEditTextImpl).setMaxLength(MAX_LENGTH)
        }
        loadNoteContent(lifecycleScope, mRTEditText, noteBean, mediaClickListener, callback)
        focusState = 0
    }

    /**
     * Runs only when the layout has no children at all. In new-editor mode it clears the field;
     * otherwise it adds a blank first block, focused when requestFocus is true.
     */
    fun ensureEditableContent(requestFocus: Boolean = true) {
        if (childCount > 0) {
            return
        }
        if (useNewEditor
            && enableNewEditor(requestFocus) {
                getNewEditorConnector()?.setHintText(mContext.getString(R.string.content_start))
            }
        ) {
            getNewEditorText()?.setText("")
            focusState = 0
            return
        }
        val edit = createCheckboxEditText(0, "", false, false)
        edit.setHint(mContext.getString(R.string.content_start))
        if (requestFocus) {
            edit.requestContentFocus()
            edit.setSelection(0)
        }
        focusState = 0
    }

    /**
     * With no focused block the text becomes a new last block; otherwise it is concatenated onto
     * the focused block's text.
     */
    fun appendContent(content: String) {
        if (lastFocusEdit == null) {
            createCheckboxEditText(this.getChildCount(), content, false, false)
        } else {
            val editable = lastFocusEdit!!.getContentEditText().getText() ?: return
            val updateText = SpannableStringBuilder(content)
            val textAfterConcat = SpanUtils.concatText(editable, updateText)
            lastFocusEdit!!.setText(textAfterConcat)
        }
    }

    /**
     * The keyboard is hidden only when a text block held focus. Any selected media is deselected
     * and the listener is told select mode ended.
     */
    override fun clearFocus() {
        super.clearFocus()
        if (lastFocusEdit != null) {
            lastFocusEdit!!.clearFocus()
            showOrHideKeyboard(false)
        }
        curSelectMediaView?.clearFocus()
        curSelectMediaView?.setSelectMode(false)
        lastFocusEdit = null
        onContentChangeListener?.onSelectModeChanged(false)
    }

    /**
     * Both directions focus the field and ask for the keyboard. Entering global write also moves
     * the cursor to the end unless selectionLast is false, and exceptions are printed rather than
     * thrown.
     */
    fun toggleGlobalWrite(selectionLast: Boolean = true) {
        try {
            if (inGlobalWrite) {
                inGlobalWrite = false
                tranInputMethodManager.setImeEnabled(false)
                onContentChangeListener?.onGlobalWriteChanged(false)
                getNewEditorText()?.requestFocus()
                showOrHideKeyboard(true, getNewEditorText())
            } else {
                inGlobalWrite = true
                tranInputMethodManager.setImeEnabled(true)
                onContentChangeListener?.onGlobalWriteChanged(true)
                getNewEditorText()?.requestFocus()
                if (selectionLast) {
                    getNewEditorText()
                        ?.setSelection(getNewEditorText()?.text?.length ?: 0)
                }
                showOrHideKeyboard(true, getNewEditorText())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getContentState(): Int {
        if (useNewEditor) {
            return if (!canNewEditorUndo()) 1 else 0
        }
        val filePicStr = "pic"
        val recordAudioStr = "rec"
        val count = this.childCount
        var unselectedTxt = false
        val builder = StringBuilder()
        var i = 0
        while (i < count) {
            val child = getChildAt(i)
            if (child is PicCanvasLayout) {
                builder.append(filePicStr)
            } else if (child is RecordFileLayout) {
                builder.append(recordAudioStr)
            } else if (child is CheckboxEditText) {
                val text = child.getContentString()
                // The flag, once true, stays true. An empty plain block "" leaves it false and
                // gives 0, while "\n\n" as that block gives -1.
                unselectedTxt = if (!unselectedTxt && !child.isTodo) text.startsWith("\n") else true
                builder.append(text.replace("\n", "").trim { it <= ' ' })
            }
            i++
        }
        return if (TextUtils.isEmpty(builder.toString())) {
            if (unselectedTxt) -1 else 0
        } else {
            1
        }
    }

    val isEditorEmpty: Boolean
        get() {
            return canNewEditorRedo()
        }

    /**
     * Checked in order: the selected media's content field if it has focus, then the focused last
     * block, then the last child's field; null if the last child is neither.
     */
    val cursorView: ContentEditText?
        get() {
            val selected = curSelectMediaView
            if (selected != null && selected.hasContentFocus()) {
                return curSelectMediaView?.getContentEditText()
            }
            if (getLastFocusEditFun() != null) {
                val lastFocusEditFun = getLastFocusEditFun()
                if (lastFocusEditFun != null && lastFocusEditFun.hasFocus()) {
                    return getLastFocusEditFun()?.getContentEditText()
                }
            }
            val child = getChildAt(childCount - 1)
            if (child is BaseMediaLayout) {
                return child.getContentEditText()
            }
            if (child is CheckboxEditText) {
                return child.getContentEditText()
            }
            return null
        }

    val hasEditFocus: Boolean
        get() {
            for (i in 0..<childCount) {
                val child = getChildAt(i)
                if (child != null && child.hasFocus()) {
                    return true
                }
            }
            return false
        }

    /**
     * A selected media layout wins over a text block. With neither, -1.
     */
    fun getLastCursorIndex(): Int {
        return if (curSelectMediaView != null) {
            curSelectMediaView!!.getContentEditTextIndex()
        } else {
            if (lastFocusEdit != null) getLastFocusEditCursorIndex() else -1
        }
    }

    fun getLastFocusEditCursorIndex(): Int {
        if (lastFocusEdit == null) {
            // In new-editor mode the cursor counts only while the field has focus; otherwise -1.
            return getNewEditorText()?.takeIf { it.hasFocus() }?.selectionStart ?: -1
        } else {
            return lastFocusEdit!!.getContentEditText().getSelectionStart()
        }
    }

    fun getLastFocusEditFun(): CheckboxEditText? {
        Log.d(
            TAG, "getLastFocusEdit:index " +
                    this.indexOfChild(lastFocusEdit)
        )
        return lastFocusEdit
    }

    val lastFocusEditIndex: Int
        get() {
            if (lastFocusEdit == null) {
                // -1 when no child has focus.
                return (0 until childCount).indexOfFirst { getChildAt(it).hasFocus() }
            } else {
                return this.indexOfChild(lastFocusEdit)
            }
        }

    /**
     * -1 when neither a media layout nor a text block is tracked.
     */
    val lastFocusIndex: Int
        get() {
            val selected = curSelectMediaView
            return if (selected != null) {
                indexOfChild(selected)
            } else if (lastFocusEdit != null) {
                lastFocusEditIndex
            } else {
                -1
            }
        }

    /**
     * Counts image spans or new-style layouts whose bean is of canvas type.
     */
    val noteDrawCount: Int
        get() {
            var brushCount = 0
            if (useNewEditor) {
                val editable = getNewEditorText()?.editableText ?: return 0
                val spans = editable.getSpans(0, editable.length, ImageSpan::class.java)
                for (span in spans) {
                    val canvasBean = span.image.canvasBean
                    if (canvasBean != null && canvasBean.type == CanvasBean.CANVAS_TYPE_CANVAS) {
                        brushCount++
                    }
                }
                return brushCount
            }
            val count = this.childCount
            var idx = 0
            while (idx < count) {
                val child = getChildAt(idx)
                if (child is PicCanvasLayoutNew && child.getFromCanvas()) {
                    brushCount++
                }
                idx++
            }
            return brushCount
        }

    /**
     * Counts direct-child picture layouts in either mode; playAllCanvas uses this as the expected
     * number of load reports.
     */
    val notePicCanvasCount: Int
        get() {
            var filePicsCount = 0
            val count = this.childCount
            var i = 0
            while (i < count) {
                val child = getChildAt(i)
                if (child is PicCanvasLayout) {
                    filePicsCount++
                }
                i++
            }
            return filePicsCount
        }

    /**
     * In new-editor mode every image span counts. In legacy mode only old-style layouts count.
     */
    val notePicCount: Int
        get() {
            if (useNewEditor) {
                val editable = getNewEditorText()?.editableText ?: return 0
                return editable.getSpans(0, editable.length, ImageSpan::class.java).size
            }
            var filePicsCount = 0
            val count = this.childCount
            var i = 0
            while (i < count) {
                val child = getChildAt(i)
                if (child is PicCanvasLayoutOld) {
                    filePicsCount++
                }
                i++
            }
            return filePicsCount
        }

    /**
     * Index 1 counts the others: audio spans not from recording, or record layouts not in select
     * mode.
     */
    val noteRecCount: IntArray
        get() {
            //[0] : 表示录音
            val count = intArrayOf(0, 0)
            if (useNewEditor) {
                val editable = getNewEditorText()?.editableText ?: return count
                val spans = editable.getSpans(0, editable.length, AudioSpan::class.java)
                for (span in spans) {
                    if (span.audio.isFromRecord) {
                        count[0] += 1
                    } else {
                        count[1] += 1
                    }
                }
                return count
            }
            val childCount = this.childCount
            var i = 0
            while (i < childCount) {
                val child = getChildAt(i)
                if (child is RecordFileLayout) {
                    if (child.isSelectMode()) {
                        count[0]++
                    } else {
                        count[1]++
                    }
                }
                i++
            }
            return count
        }

    val noteTodoNum: Int
        get() {
            var filePicsCount = 0
            val count = this.childCount
            var i = 0
            while (i < count) {
                val child = getChildAt(i)
                if (child is CheckboxEditText && child.isTodo) {
                    filePicsCount++
                }
                i++
            }
            return filePicsCount
        }

    val isEnterPhotoEdit: Boolean
        get() {
            return enterPhotoEdit
        }

    /**
     * Also true when no connector is set.
     */
    val isConnectorEmpty: Boolean
        get() {
            val connector = newEditorConnector
            return (connector?.getIndentationSpanCount() ?: 0) == 0
        }

    /**
     * A selected media layout gives its end field; otherwise the focused last block's field, or
     * null.
     */
    fun getEndEditText(): ContentEditText? {
        if (curSelectMediaView != null) {
            return curSelectMediaView?.getEndText()
        }
        var text: ContentEditText? = null
        if (getLastFocusEditFun() != null) {
            val lastFocusEditFun = getLastFocusEditFun()
            if (lastFocusEditFun != null && lastFocusEditFun.hasFocus()) {
                text = getLastFocusEditFun()?.getContentEditText()
            }
        }
        return text
    }

    /**
     * The expected count is set before the reloads start, so onClear compares each report against
     * it. Both picture kinds are reloaded.
     */
    fun playAllCanvas() {
        picCanvasCount = notePicCanvasCount
        for (i in 0..<childCount) {
            val child = getChildAt(i)
            if (child is PicCanvasLayoutNew) {
                child.reloadPicture()
            }
            if (child is PicCanvasLayoutOld) {
                child.reloadPicture()
            }
        }
    }

    /**
     * Detaches the rich-text field's listeners and drops the player, so seeks from onHeightChanged
     * stop.
     */
    fun releaseConnector() {
        clearNewEditorListener()
        player = null
    }

    /**
     * A ranged selection is saved and restored after styling. A collapsed cursor is not restored.
     */
    fun applyTextStyle(type: StyleToolbar.StyleItem, isSelected: Boolean, followChange: Boolean = false) {
        var start = 0
        var end = 0
        val editText = getNewEditorText()
        if (editText != null) {
            start = editText.getSelectionStart()
            end = editText.getSelectionEnd()
        }
        applyNewEditorStyle(type, isSelected)
        if (start < end) {
            getNewEditorText()?.setSelection(start, end)
        }
    }

    /**
     * A SecurityException raised while handling a drag is swallowed and the event is refused.
     */
    override fun onDragEvent(event: DragEvent): Boolean {
        try {
            return super.onDragEvent(event)
        } catch (_: SecurityException) {
        }
        return false
    }

    /**
     * ACTION_DOWN is consumed so the matching UP arrives here. A tap on empty space refocuses the
     * last block or shows the keyboard, or focuses the last text block when none was tracked.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (event.action == MotionEvent.ACTION_DOWN) {
            touchDownFlag = true
            true
        } else if (event.action == MotionEvent.ACTION_UP) {
            if (touchDownFlag) {
                Log.d(
                    TAG,
                    "onTouchEvent: one click done"
                )
                if (lastFocusEdit != null) {
                    if (!lastFocusEdit!!.hasFocus()) {
                        Log.d(
                            TAG,
                            "onTouchEvent: not has focus"
                        )
                        lastFocusEdit?.requestContentFocus()
                    } else {
                        showOrHideKeyboard(true)
                    }
                } else {
                    findLastFocusEdit()
                }
                touchDownFlag = false
                true
            } else {
                super.onTouchEvent(event)
            }
        } else {
            if (event.action == MotionEvent.ACTION_MOVE) {
                touchDownFlag = false
            }
            super.onTouchEvent(event)
        }
    }

    /**
     * Child additions and removals are forwarded to the content listener.
     */
    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        onContentChangeListener?.onChildAdded(child)
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        onContentChangeListener?.onChildRemoved(child)
    }

    /**
     * With no focused block: an insert appends the content after a newline and clears focus, and a
     * replace swaps every text block for one block holding the content, leaving media in place.
     */
    fun insertOrReplaceContent(operateContent: SpannableStringBuilder?, isInsert: Boolean) {
        if (lastFocusEdit == null || !lastFocusEdit!!.hasFocus()) {
            if (isInsert) {
                appendContent("\n" + operateContent)
                clearFocus()
            } else { //替换list中所有内容
                val needRemoveEditViews = ArrayList<View?>()
                for (i in 0..<childCount) {
                    val childView = getChildAt(i)
                    if (childView is CheckboxEditText) {
                        needRemoveEditViews.add(childView)
                    }
                }
                for (childView in needRemoveEditViews) {
                    this.removeView(childView)
                }
                createCheckboxEditText(0, operateContent.toString(), false, false)
                clearFocus()
            }
            return
        }

        val contentEditText = lastFocusEdit!!.getContentEditText()
        val editable = contentEditText.getEditableText()
        val selectionStart = lastFocusEdit!!.getContentEditText().getSelectionStart()
        val selectionEnd = lastFocusEdit!!.getContentEditText().getSelectionEnd()
        // A focused insert goes at the selection end and leaves the cursor at the insertion start.
        if (isInsert) {
            editable.insert(selectionEnd, operateContent)
            contentEditText.setSelection(selectionEnd)
            return
        }
        if (operateContent == null) {
            return
        }
        // Replacing selection 2..5 with 7 characters selects 2..9. With no range, every block is
        // replaced by one fully selected block.
        if (selectionEnd > selectionStart) {
            editable.replace(selectionStart, selectionEnd, operateContent)
            contentEditText.setSelection(selectionStart, selectionStart + operateContent.length)
            return
        }
        val needRemoveEditViews = ArrayList<View?>()
        for (i in 0..<childCount) {
            val childView = getChildAt(i)
            if (childView is CheckboxEditText) {
                needRemoveEditViews.add(childView)
            }
        }
        for (childView in needRemoveEditViews) {
            this.removeView(childView)
        }

        lastFocusEdit = createCheckboxEditText(0, operateContent.toString(), false, false)
        lastFocusEdit?.requestContentFocus()
        lastFocusEdit?.getContentEditText()?.selectAll()
    }

    /**
     * Focuses the end of the field, or in legacy mode the end of the last text block.
     */
    fun requestEditFocus() {
        if (useNewEditor && getNewEditorText() != null) {
            getNewEditorText()?.let { edit ->
                edit.requestFocus()
                edit.setSelection(
                    edit.text?.length ?: 0
                )
            }
            return
        }
        val childCount = this.childCount

        var i = childCount - 1
        while (i >= 0) {
            val childView = getChildAt(i)
            if (childView is CheckboxEditText) {
                childView.requestFocus()
                childView.setSelection(childView.text.length)
                break
            }

            i--
        }
    }

    /**
     * Cursor 0 focuses the start field and 1 the end field; any other value only selects the
     * layout.
     */
    fun setMediaFocus(curFocusMediaIndex: Int, cursorIndex: Int) {
        val layout = this.getChildAt(curFocusMediaIndex) as? BaseMediaLayout
        curSelectMediaView = layout
        if (layout != null) {
            if (cursorIndex == 0) { //前
                layout.focusStartText()
            } else if (cursorIndex == 1) { //后
                layout.focusEndText()
            }
        }
    }

    /**
     * Out-of-range indices are ignored, so callers may pass -1 or one past the end.
     */
    override fun removeViewAt(index: Int) {
        if (index < 0 || index >= this.childCount) {
            return
        }
        super.removeViewAt(index)
    }

    /**
     * Restores saved focus to a media layout or text block. Because toggleGlobalWrite flips the
     * mode, passing true turns it on only when it is currently off.
     */
    fun focusChildAt(lastFocusIndex: Int, cursorIndex: Int, curIsInGlobalWrite: Boolean) {
        val view = getChildAt(lastFocusIndex)
        if (view is BaseMediaLayout) {
            setMediaFocus(lastFocusIndex, cursorIndex)
        } else if (view is CheckboxEditText) {
            focusCheckboxAt(lastFocusIndex, cursorIndex)
        }
        if (curIsInGlobalWrite) {
            toggleGlobalWrite()
        }
    }

    fun setCanvasListener(listener: CanvasView.CanvasListener?) {
        canvasListener = listener
    }

    fun setContentHint(hint: String) {
        newEditorConnector?.setEditorHint(hint)
    }

    fun setEditTextFocusedSoftInput(focus: Boolean) {
        if (useNewEditor) {
            newEditorConnector?.getEditText()?.showSoftInputOnFocus = focus
            return
        }
        val count = this.childCount
        for (i in 0..<count) {
            val view = getChildAt(i)
            if (view is CheckboxEditText) {
                view.getContentEditText().showSoftInputOnFocus = focus
            }
        }
    }

    fun setEnterPhotoEdit(enter: Boolean) {
        enterPhotoEdit = enter
    }

    fun setNotePaintPathDir(dir: String) {
        this.paintPathDir = dir
    }

    fun setOnContentChangeListener(listener: ActivityBackListener?) {
        this.onContentChangeListener = listener
    }

    fun setOnReceiveContentListener(listener: OnReceiveContentListener?) {
        this.onReceiveContentListener = listener
    }

    fun setPendingUnRedo(pendingUnRedo: Boolean) {
        this.pendingUnRedo = pendingUnRedo
    }

    fun setPlayer(player: NoteMediaPlayer?) {
        this.player = player
    }

    /**
     * lastFocusEdit becomes null when the index is not a text block, and cursor -1 leaves focus
     * unchanged.
     */
    fun focusCheckboxAt(lastFocusEditIndex: Int, cursorIndex: Int) {
        val checkboxEditText = this.getChildAt(lastFocusEditIndex) as? CheckboxEditText
        lastFocusEdit = checkboxEditText
        if (checkboxEditText != null && cursorIndex != -1) {
            checkboxEditText.requestFocus()
            checkboxEditText.setSelection(cursorIndex)
        }
    }

    /**
     * A media layout at the end gets focus in its end field. A text block at the end gets focus,
     * the cursor at its end and the keyboard, unless this layout itself is focused.
     */
    fun requestFocusOnLast() {
        val lastChild = this.getChildAt(childCount - 1)
        if (lastChild is BaseMediaLayout) {
            lastChild.focusEndText()
        } else if (lastChild is CheckboxEditText && !isFocused()) {
            setFocusable(true)
            lastChild.setFocusable(true)
            lastChild.requestContentFocus()
            lastChild.moveCursorToEnd()
            val systemService = mContext.getSystemService(Context.INPUT_METHOD_SERVICE)
            val inputMethodManager = systemService as InputMethodManager
            if (lastFocusEdit != null && lastFocusEdit?.getContentEditText() != null) {
                inputMethodManager.showSoftInput(lastFocusEdit?.getContentEditText(), 0)
            }
        }
    }

    /**
     * Showing is suppressed while drag and drop is enabled. Only new-editor mode with a field
     * present acts, and curView defaults to that field.
     */
    fun showOrHideKeyboard(show: Boolean, curView: View? = null) {
        val isDragDropStatus = DragDropSupport.isEnabled()
        Log.d(
            TAG, ("showOrHideKeyBoard: show = " + show
                    + "  isDragDropStatus: " + isDragDropStatus)
        )
        if (show && isDragDropStatus) {
            return
        }
        val systemService = mContext.getSystemService(Context.INPUT_METHOD_SERVICE)
        val inputMethodManager = systemService as? InputMethodManager
        if (inputMethodManager != null && useNewEditor && getNewEditorText() != null) {
            val view: View = curView ?: getNewEditorText()!!
            if (!show) {
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            } else {
                inputMethodManager.showSoftInput(view, 1)
            }
        }
    }

    /**
     * A media layout at the end gets a blank block after it, which becomes lastFocusEdit.
     */
    fun ensureTrailingEditText() {
        val view = getChildAt(childCount - 1)
        if (view is BaseMediaLayout) {
            lastFocusEdit = createCheckboxEditText(this.getChildCount(), "", false, false)
        }
    }

    /**
     * Reports each sheet's size as "row,column", its total characters and its count of digit-only
     * cells. For example, a 2 by 3 sheet gives "2,3".
     */
    fun trackSheetInfo(mNoteBean: NoteBean) {
        val contentEntry = mNoteBean.getContentEntry() ?: return
        for (baseContentEntry in contentEntry.contentList) {
            if (baseContentEntry.contentType == 23) {
                val mSheetEntry = baseContentEntry as SheetEntry
                val html = mSheetEntry.sheetContent
                if (html.isNullOrEmpty()) {
                    continue
                }
                val type = object : TypeToken<SheetContent>() {}.type
                val content: SheetContent = Gson().fromJson<SheetContent>(html, type)
                val sheetContent = content.sheetContentList
                val sizeStr = "" + content.row + "," + content.column
                var numberCellNum = 0
                var textNum = 0
                for (line in sheetContent) {
                    for (cellContent in line) {
                        textNum += cellContent.length
                        if (CommonUtils.isDigitsOnly(cellContent)) {
                            numberCellNum++
                        }
                    }
                }
                LazyInitializer.instance.analytics.trackNoteEditMulFormInfo(numberCellNum, sizeStr, textNum)
            }
        }
    }

    /**
     * Runs on the IO dispatcher, so polling the converter's cache every 50 ms does not block the
     * main thread. After about 10 s the content is set anyway.
     */
    private suspend fun loadContentCoroutine(
        noteBean: NoteBean,
        rtEditText: RTEditText,
        mediaClickListener: RTEditText.OnMediaClickListener, callback: () -> Unit
    ) {
        val contentHTML: String = noteBean.getContentHTML()
        var waitTime = 0
        // Wait up to 10 seconds for the converter to cache the spannable
        while (PrepareDataHelper.getCachedSpannable(contentHTML) == null && waitTime <= 10000) {
            Thread.sleep(50)
            waitTime += 50
        }
        // On the main thread the field is re-enabled and filled, media are bound, links are
        // styled, the cursor goes to the end and span entries load before the callback runs.
        withContext(Dispatchers.Main) {
            rtEditText.setEnabled(true)
            setRichTextContent(rtEditText, contentHTML, noteBean.getPicViewerMode())
            val helper = getNewEditorHelperLayout()
            helper?.bindMedia(this@RichTextEditor, noteBean.getUUID(), mediaClickListener)
            NoteLinkUtils.applyLinkStyle(rtEditText, this@RichTextEditor, mContext)
            rtEditText.setSelection(rtEditText.length())
            if (mContext is BaseActivity) {
                SpanEntryLoader.loadSpanEntries(mContext as BaseActivity, rtEditText)
            }
            callback.invoke()

            // After the callback, each image whose bitmap is not cached gets placeholder media,
            // with a 10 ms pause between images.
            val editable = rtEditText.editableText ?: return@withContext
            val spans = editable.getSpans(0, editable.length, ImageSpan::class.java)
            for (span in spans) {
                BitmapCacheHelper.removeCachedPHBitmap(span.image.filePath)

                if (!BitmapCacheHelper.bitmapIsCached(span.image.filePath)) {
                    updateNewEditorPlaceholderMedia(span.image, mediaClickListener)
                    delay(10)
                }
            }
        }
    }

    private class NoteContentTypeToken : TypeToken<SheetContent?>()

    private class TrackSheetInfoTypeToken : TypeToken<SheetContent?>()
}
