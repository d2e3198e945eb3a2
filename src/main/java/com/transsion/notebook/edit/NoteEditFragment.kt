package com.transsion.notebook.edit

import android.app.ActivityOptions
import android.app.ProgressDialog
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.creation.EditMode
import app.di.DaoComponent
import app.resources2.DrawableRes
import app.resources2.LayoutIds
import app.resources2.StringRes
import app.resources2.ViewIds
import binding.NoteEditBinding
import com.google.android.material.imageview.ShapeableImageView
import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.api.media.RTAudio
import com.onegravity.rteditor.api.media.RTImage
import com.onegravity.rteditor.api.media.RTMedia
import com.onegravity.rteditor.converter.PrepareDataHelper
import com.transsion.notebook.appwidget.guide.WidgetGuideCallbackReceiver
import com.transsion.notebook.drag.DragStartedEvent
import com.transsion.notebook.intelligent.AiBgViewModel
import com.transsion.notebook.intelligent.BackgroundHelper
import com.transsion.notebook.intelligent.BackgroundInfo
import com.transsion.notebook.intelligent.bottompanel.BottomPanelController
import com.transsion.notebook.intelligent.buildBackgroundList
import com.transsion.notebook.intelligent.createNoneBackgroundInfo
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.presenter.EditNotePresenter
import com.transsion.notebook.utils.PictureUtils
import com.transsion.notebook.widget.RichTextEditor
import com.transsion.notebook.widget.RoundLottieAnimationView
import com.transsion.notebook.widget.controller.AiCreationController
import com.transsion.notebook.widget.controller.PenPanelControl
import com.transsion.notebook.widget.controller.StyleToolbar
import com.transsion.notebook.widget.controller.TextFormatType
import com.transsion.notebook.widget.neweditor.NoteEditorHost
import com.transsion.notebook.widget.neweditor.getNewEditorConnector
import com.transsion.notebook.widget.neweditor.getNewEditorHelperLayout
import com.transsion.notebook.widget.neweditor.getNewEditorText
import com.transsion.notebook.widget.neweditor.initNewEditorConnector
import com.transsion.notebook.widget.neweditor.insertNewEditorImage
import com.transsion.notebook.widget.neweditor.insertNewEditorParagraphs
import com.transsion.notebook.widget.neweditor.restoreNewEditorSelection
import com.transsion.notebook.widget.neweditor.setNewEditorSelectionListener
import com.transsion.notebook.widget.neweditor.updateNewEditorMedia
import com.transsion.notebook.widget.text.NoteLinkUtils
import dagger.hilt.android.EntryPointAccessors
import events.AddWidgetTypeEvent
import feature.flags.FeatureFlags
import events.AiCanvasSaveEvent
import events.EditEndAnimationEvent
import events.EditRequest
import events.FolderChangedEvent
import events.InsertExcerptEvent
import events.NoteNewDataEvent
import events.PlaybackStopEvent
import java.io.File
import kotlinx.coroutines.launch
import model.NoteEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import recorder.AudioFocusLossEvent
import recorder.RecordStatusEvent
import ui.LifecycleCallback

/**
 * The note editor: a title and a rich-text body (NoteEditBinding.noteTitle and noteContent, the
 * RichTextEditor with its RTEditText) over the note's background. It opens the note named by the
 * activity's intent ("edit_note_id" or "edit_note_uuid", "is_edit_note") through EditNotePresenter, or starts a new one
 * ("notegroup" is its folder), offers the backgrounds under the theme button, applies the
 * style toolbar's formats to the body, undoes and redoes through the editor, and saves on leaving:
 * a new note is inserted once it has a title or content, an opened one updated when it changed.
 */
open class NoteEditFragment : Hilt_NoteEditFragment(), NoteEditorHost, LifecycleCallback {

    /** The activity's context, set when the fragment is injected. */
    @JvmField
    var activityContext: Context? = null

    val fragmentContext: Context
        get() = activityContext ?: requireContext()

    lateinit var binding: NoteEditBinding
        private set

    /** Set while the remind time row animates; RemindTimeAnimatorListener clears it. */
    var moved = false

    val contentEditor: RichTextEditor
        get() = binding.noteContent

    val titleView: TextView
        get() = binding.noteTitle

    /** The note's time under the title. */
    val mUpdateTimeView: TextView
        get() = binding.createTime

    /** The note's backgrounds: the built-in ones, and AI ones stored by id. */
    val intelligentViewModel: AiBgViewModel by viewModels()

    /** The background the note shows, applied by [onIntelligentInfoChanged]. */
    var backgroundInfo: BackgroundInfo = createNoneBackgroundInfo()
        private set
    private val backgroundHelper = BackgroundHelper()

    private lateinit var noteDao: NoteDao

    /** Reads the note and its folder, and plays its recordings. */
    lateinit var presenter: EditNotePresenter

    var noteId = -1
    var editNoteId = -1
    var currentNote = NoteBean()
        private set
    var isSaved = false
        private set
    /** Whether a new note may be made here (a side pane beside a list with notes makes none). */
    var isSaveEnabled = true
    var isInParallelKeyboard = false
    /** Whether speech-to-text is recording into the note, as its RecordStatusEvents tell. */
    var isRecording = false
        private set
    private var contentDirty = false
    private var loading = false
    val bottomPanelHelper = BottomPanelHelper(this)
    private val styleToolbar = StyleToolbar()
    /** The drawing canvas with its pen panel (NoteEditCanvasEntry). */
    val penPanel by lazy { PenPanelControl(contentEditor, binding.paintViewStub, mediaClickListener, this) }
    /** Recording, speech to text and the note's recordings. */
    val noteRecorder = NoteRecorder(this)
    private var styleToolbarBound = false

    open val isEditingFinished: Boolean
        get() = false

    fun logTag(): String = javaClass.simpleName

    fun isValidNoteId(id: Int): Boolean = id > 0

    fun isNewNote(): Boolean = !isValidNoteId(noteId)

    fun hasEditNoteId(): Boolean = isValidNoteId(noteId)

    fun getHasPendingChange(): Boolean = contentDirty

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NoteEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backgroundHelper.init(fragmentContext, resources, object : BackgroundHelper.BackgroundUpdateListener {
            override fun onColorsApplied(bottomAppBar: Int, textColor: Int, hintTextColor: Int, changeLayoutBg: Boolean) {
                // An AI background's picture, loaded after onIntelligentInfoChanged, shows now.
                if (changeLayoutBg) showBackground()
            }
            override fun onIconStateChanged(isNoneBg: Boolean, isColorLightBg: Boolean) {}
        })
        noteDao = EntryPointAccessors.fromApplication(requireContext().applicationContext, DaoComponent::class.java).noteDao
        presenter = EditNotePresenter(this)
        presenter.initialize(fragmentContext)
        contentEditor.mContext = fragmentContext
        contentEditor.setOnContentChangeListener(this)
        contentEditor.initNewEditorConnector(this, requireActivity())
        // Links typed into the body are made once the body is left (they are made on load too).
        contentEditor.getNewEditorText()?.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) NoteLinkUtils.updateLinks(contentEditor, false) }
        titleView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onContentChanged()
            }
        })
        bindActionBar()
        bindOperationBar()
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets -> onImeInsets(insets.isVisible(WindowInsetsCompat.Type.ime())); insets }
        noteRecorder.bind(mediaClickListener)
        pictures.bind()
        tables.bind()
        share.bind()
        handleIntent(requireActivity().intent)
        EventBus.getDefault().register(this)
    }

    /**
     * Opens the note the intent names, or starts a new one.
     */
    open fun handleIntent(intent: Intent) {
        // pictures are read at the width the note shows them
        PictureUtils.initDisplayConfig(fragmentContext)
        val id = (intent.extras?.get("edit_note_id") as? Number)?.toInt() ?: -1
        val isEdit = intent.getBooleanExtra("is_edit_note", false)
        val uuid = intent.getStringExtra("edit_note_uuid")
        val note = if (isEdit && isValidNoteId(id)) presenter.getNoteById(id) else if (isEdit && uuid != null) presenter.getNoteByUuid(uuid) else null
        showNote(note, intent)
    }

    /** Shows the note, or starts a new one (in the intent's folder); once it shows, the pane's extras of the intent apply. */
    private fun showNote(note: NoteBean?, intent: Intent) {
        loading = true
        if (note != null && isValidNoteId(note.id)) {
            currentNote = note
            noteId = note.id
        } else {
            currentNote = NoteBean()
            noteId = -1
            val group = intent.getLongExtra("notegroup", -1L)
            if (group > 0) {
                currentNote.groupID = group
            }
        }
        backgroundInfo = createNoneBackgroundInfo()
        // Fills the title and time at once, then shows the note's background once it is read.
        lifecycleScope.launch { NoteEditInitTask(currentNote, this@NoteEditFragment).run() }
        editNoteId = noteId
        // The folder's name shows in the action bar.
        presenter.loadNote(currentNote.groupID)
        // The editor waits for the note's HTML to be converted and cached before it shows it.
        PrepareDataHelper.prepareSpannable(fragmentContext, currentNote.contentHTML ?: "")
        contentEditor.loadNote(lifecycleScope, currentNote, mediaClickListener, !isNewNote()) {
            loading = false
            contentDirty = false
            tables.bindLoaded()
            applyPaneExtras(intent)
        }
        contentDirty = false
        isSaved = false
    }

    private val mediaClickListener = object : RTEditText.OnMediaClickListener {
        override fun onMediaClick(widget: View, rect: Rect, displaySize: Point, media: RTMedia) {
            if (media is RTAudio) noteRecorder.onAudioClick(widget, displaySize, media) else onPictureTapped(media)
        }

        override fun onMediaLongClick(widget: View, rect: Rect, displaySize: Point, media: RTMedia, isSelected: Boolean) = pictures.onLongPress(widget, rect, media, isSelected)
    }

    private fun bindActionBar() {
        val actionBar = binding.editActionbar
        actionBar.executePendingBindings()
        // the screen's back, which offers the press to this fragment first
        actionBar.ivBack.setOnClickListener { handleBack() }
        actionSaveView.setOnClickListener { exitEditor() }
        updateFoldIcon(false)
        actionBar.ivEdit.setOnClickListener { undo() }
        actionBar.ivRedo.setOnClickListener { redo() }
        actionBar.ivTheme.setOnClickListener { showBackgroundPanel() }
    }

    /**
     * The bottom bar: bold, italic and underline at hand, a check box list, and the full style
     * toolbar (sizes, strikethrough, lists, alignment, colours) behind the text-style button.
     */
    private fun bindOperationBar() {
        val bar = binding.editOperationBar
        val listener = FontStyleListener(this)
        bar.boldStyle.setOnClickListener { toggle(it, TextFormatType.TYPE_BOLD, listener) }
        bar.italicStyle.setOnClickListener { toggle(it, TextFormatType.TYPE_ITALIC, listener) }
        bar.underLineStyle.setOnClickListener { toggle(it, TextFormatType.TYPE_UNDERLINE, listener) }
        bar.insertTodolist.setOnClickListener { contentEditor.restoreNewEditorSelection() }
        bar.insertTextSpan.setOnClickListener { showStyleToolbar(listener) }
        bar.sketchToImage.setOnClickListener { showAiCreationPanel() }
        bar.insertCanvas.setOnClickListener { toggleCanvas() }
        bar.globalWrite.setOnClickListener { if (!isSketchEnabled()) contentEditor.toggleGlobalWrite() }
        contentEditor.setNewEditorSelectionListener(styleToolbar) { _, _, _ -> }
    }

    private fun toggle(view: View, type: TextFormatType, listener: StyleToolbar.StyleListener) {
        view.isSelected = !view.isSelected
        if (view.isSelected) listener.onStyleApplied(StyleToolbar.StyleItem(type)) else listener.onStyleRemoved(StyleToolbar.StyleItem(type))
    }

    /** Inflates and binds the style toolbar the first time, then shows it. */
    fun showStyleToolbar(listener: StyleToolbar.StyleListener = FontStyleListener(this)): StyleToolbar {
        if (!styleToolbarBound) {
            val root = binding.textStyleViewStub.inflate()
            styleToolbar.bind(root, contentEditor, fragmentContext, resources.displayMetrics.widthPixels, false)
            styleToolbar.setListener(listener)
            contentEditor.setTextControl(styleToolbar)
            styleToolbarBound = true
        }
        return styleToolbar
    }

    fun undo() {
        if (!penPanel.undo()) contentEditor.getNewEditorConnector()?.undo()
        showRedo()
    }

    fun redo() {
        if (!penPanel.redo()) contentEditor.getNewEditorConnector()?.redo()
        showRedo()
    }

    /**
     * The action bar's redo shows, enabled, while the open canvas, or else the editor, holds an
     * undone change to do again.
     */
    private fun showRedo() {
        val holder = contentEditor.getNewEditorConnector()?.editorHolder
        val canRedo = if (penPanel.isShowing) contentEditor.getNewEditorHelperLayout()?.canRedoCanvas() == true
        else holder?.editorRegistry?.canRedo(holder.editText) == true
        binding.editActionbar.ivRedo.visibility = if (canRedo) View.VISIBLE else View.GONE
        binding.editActionbar.ivRedo.isEnabled = canRedo
    }

    /** Over the lock screen (KeyguardActivity): hides what leads out of the note, the more menu, share and the picture picker. */
    fun hideEditorViews() {
        binding.editActionbar.actionMoreContainer.visibility = View.GONE
        binding.editActionbar.ivShare.visibility = View.GONE
        binding.editOperationBar.insertPicture.visibility = View.GONE
    }

    /** Home, recent apps or a system dialog close the lock-screen editor: the note is saved first. */
    fun onCloseSystemDialogs() {
        saveNote()
    }

    // ********************************* AI writing and sketch ***********************************

    /** The AI writing sheet started by [onInsertContent] answers here. */
    val aiCreationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onAiCreationResult(it.resultCode, it.data)
    }

    /** The AI panel (writing types, and the artboard where AI drawing is supported), once shown. */
    var aiCreationPanel: View? = null
        private set

    /** Inflates and binds the AI panel the first time, then shows it. */
    fun showAiCreationPanel() {
        if (aiCreationPanel == null) {
            val stub = binding.aiCreationStyleViewStub
            stub.layoutResource = LayoutIds.ai_creation_style_layout
            val root = stub.inflate()
            val controller = AiCreationController()
            controller.bind(root, fragmentContext, resources.displayMetrics.widthPixels, false)
            controller.setListener(AiMenuActionListener(this))
            contentEditor.setTextControl(controller)
            aiCreationPanel = root
        }
        aiCreationPanel?.visibility = View.VISIBLE
    }

    private var bottomPanelController: BottomPanelController? = null

    /** The backgrounds the note can take, under the theme button; the one picked shows and is kept with the note. */
    fun showBackgroundPanel() {
        if (bottomPanelController == null) {
            val aiBg = intelligentViewModel.isBgSupported && isIntelligentEnabled()
            val list = buildBackgroundList(aiBg, intelligentViewModel.backgroundInfo).filterNotNull()
            val controller = BottomPanelController()
            controller.bind(binding.bottomPanelViewStub.inflate(), fragmentContext, list, list.indexOf(backgroundInfo).coerceAtLeast(0), backgroundPanelListener, aiBg)
            bottomPanelController = controller
        }
        binding.bottomPanelContainer.visibility = View.VISIBLE
    }

    private val aiBackground: AiBackgroundRequest = AiBackgroundRequest(this) { backgroundPanelListener.onItemSelected(1, it) }

    private val backgroundPanelListener: BottomPanelController.BottomPanelListener = object : BottomPanelController.BottomPanelListener {
        override fun onItemSelected(index: Int, info: BackgroundInfo) {
            backgroundInfo = info
            currentNote.bgId = info.id.toString()
            currentNote.themeStyle = info.type
            // A background is no change of the text: the AI tile goes on with the backgrounds it has.
            val textChanged = intelligentViewModel.contentChanged
            onContentChanged()
            intelligentViewModel.contentChanged = textChanged
            onIntelligentInfoChanged(info)
        }

        override fun onPanelDismissed() {
            binding.bottomPanelContainer.visibility = View.GONE
        }

        override fun onItemEdit(index: Int, info: BackgroundInfo, guideView: RoundLottieAnimationView, loadingView: ImageView, maskingView: ImageView, bgView: ShapeableImageView) {
            aiBackground.onItemEdit()
        }
    }

    fun setIntelligentInfo(info: BackgroundInfo?) {
        if (info != null) {
            backgroundInfo = info
        }
    }

    /** Shows the background behind the note, with the text colours that go with it. */
    fun onIntelligentInfoChanged(info: BackgroundInfo) {
        if (!isAdded) {
            return
        }
        backgroundHelper.applyBackgroundInfo(info)
        showBackground()
        if (info.type == 4) {
            backgroundHelper.loadBackgroundImage(info)
        }
    }

    private fun showBackground() {
        backgroundHelper.updateLayoutBackground(binding.bgLayout, binding.gridLayout)
        backgroundHelper.applyTextColors(titleView, contentEditor)
        backgroundHelper.applyTextDisplayColor(mUpdateTimeView)
    }

    // ****************************************** save ******************************************

    /**
     * Writes the title and body into the note: a new note is inserted when it holds a title or
     * content, an opened note is updated when it changed.
     */
    fun saveNote() {
        if ((!isSaveEnabled && isNewNote()) || !::binding.isInitialized) {
            return
        }
        val title = titleView.text.toString()
        if (!isNewNote() && !contentDirty) {
            isSaved = true
            return
        }
        currentNote.title = title
        tables.sync()
        contentEditor.fillNoteBean(currentNote)
        val now = System.currentTimeMillis()
        currentNote.modifyTime = now
        if (isNewNote()) {
            if (title.isBlank() && currentNote.isEmptyContent) {
                return
            }
            currentNote.createTime = now
            noteId = noteDao.insertNote(currentNote)
            currentNote.id = noteId
            editNoteId = noteId
            EventBus.getDefault().post(NoteNewDataEvent(noteId))
        } else {
            noteDao.updateNote(currentNote)
            // The pane beside the list shows the note as stored (FoldEditFragment.onNoteUpdate).
            if (!isEditingFinished) EventBus.getDefault().post(PlaybackStopEvent(1))
        }
        Log.d(logTag(), "saveNote: $noteId")
        contentDirty = false
        isSaved = true
    }

    /** Saves the note; the screen may close then. */
    open fun onBackPressed(): Boolean {
        if (penPanel.isShowing) {
            penPanel.close()
            return true
        }
        saveNote()
        return false
    }

    open fun canGoBack(): Boolean = true

    override fun onPause() {
        super.onPause()
        onEditorPaused()
    }

    /** Leaving the screen saves the note. */
    open fun onEditorPaused() {
        if (requireActivity().isFinishing) {
            saveNote()
        }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        presenter.onDestroy()
        super.onDestroyView()
    }

    // ********************** hooks of the editor beside the list (FoldEditFragment) ***********************

    /** The action bar's save button: it saves the note and leaves the editor. */
    val actionSaveView: ImageView
        get() = binding.editActionbar.root.findViewById(ViewIds.action_save)

    /** The bottom bar's tools, off for a deleted note. */
    val statusControlView: View
        get() = binding.bottomLayout

    private var progressDialog: ProgressDialog? = null
    private var keyboardVisible = false

    /**
     * The pane beside the list hands the note on with its focused text and cursor, global write, the sketch or
     * the canvas; a locked note shows its lock.
     */
    private fun applyPaneExtras(intent: Intent) {
        val cursor = intent.getIntExtra("last_focus_editor_cursor_index", -1)
        if (intent.getIntExtra("last_focus_editor_index", -1) != -1 && cursor != -1) {
            contentEditor.getNewEditorText()?.run { requestFocus(); setSelection(cursor.coerceAtMost(length())) }
        }
        if (intent.getBooleanExtra("global_write", false) && !contentEditor.inGlobalWrite) contentEditor.toggleGlobalWrite()
        if (intent.getBooleanExtra("sketch_image", false)) startSketchToImage()
        if (intent.getBooleanExtra("edit_note_canvas", false)) toggleCanvas()
        binding.lock.visibility = if (intent.getIntExtra("note_encrypt", 0) == 1) View.VISIBLE else View.GONE
    }

    /** Sets the save button's icon, once the action bar is bound. */
    open fun updateFoldIcon(isNoUpdateSortTime: Boolean) {}

    /** The save button: an open canvas closes first, as on back; then the note is saved and the screen closes. */
    open fun exitEditor() {
        if (penPanel.isShowing) return penPanel.close { exitEditor() }
        saveNote()
        requireActivity().finish()
    }

    /** The action bar's back. */
    open fun handleBack() {
        @Suppress("DEPRECATION")
        requireActivity().onBackPressed()
    }

    /** Whether AI backgrounds are offered under the theme button. */
    open fun isIntelligentEnabled(): Boolean = true

    /** Whether the global-write button is taken elsewhere (true); otherwise it toggles global write here. */
    open fun isSketchEnabled(): Boolean = false

    /** Whether the sketch is taken elsewhere (true); otherwise the sketch-to-image screen starts here. */
    open fun isRecordEnabled(): Boolean = false

    private fun onImeInsets(visible: Boolean) {
        if (visible != keyboardVisible) {
            keyboardVisible = visible
            onKeyboardVisibilityChanged(visible)
        }
    }

    /** The soft keyboard showed or hid. */
    open fun onKeyboardVisibilityChanged(isVisible: Boolean) {}

    /** A hardware keyboard was attached or detached. */
    open fun onKeyboardStateChanged(isVisible: Boolean) {}

    /** The window lost focus (another window, such as the list beside, took it): the note is saved. */
    open fun onWindowFocusLost() = saveNote()

    /** A window resize lays the note out again. */
    open fun scheduleDelayedRefresh() {
        view?.post { contentEditor.getNewEditorText()?.invalidate() }
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        scheduleDelayedRefresh()
    }

    /** Shows the note as stored (the full editor, opened from the pane, saved it). */
    fun refreshNoteView() {
        if (hasEditNoteId()) showNote(presenter.getNoteById(noteId), Intent())
    }

    /** Leaves the canvas and the AI and background panels. */
    fun resetMode() {
        if (penPanel.isShowing) penPanel.close()
        changeMode(EditMode.NONE)
        binding.bottomPanelContainer.visibility = View.GONE
    }

    /** Editing ends: the keyboard goes down and the note is saved. */
    fun endEdit() {
        contentEditor.showOrHideKeyboard(false)
        saveNote()
    }

    /** The recording ends (the recorder is stopped and reports its file). */
    fun resetRecordingUi() = updateRecordWidget(false, null)

    /** Tells that the note is saved once the recording is in it. */
    fun scheduleTipMessage() {
        view?.post { Toast.makeText(fragmentContext, StringRes.note_save_tip, Toast.LENGTH_SHORT).show() }
    }

    /** The recording that plays stops (the pane calls it with false only). */
    fun stopPlayback(pause: Boolean) = noteRecorder.prepareRecording()

    /** The note's new id (given by sync) is the one saved from now on. */
    fun syncNoteToPresenter() {
        currentNote.id = noteId
        editNoteId = noteId
    }

    fun dismissDialog() {
        editorHelper?.dismiss()
    }

    fun hasStylusConnected(): Boolean = InputDevice.getDeviceIds().any { InputDevice.getDevice(it)?.supportsSource(InputDevice.SOURCE_STYLUS) == true }

    /** Covers a locked note until it is unlocked. */
    fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(fragmentContext, null, null, true)
        }
    }

    fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    // ************************************** events ********************************************

    /** A folder made from the editor's folder sheet takes the note, and its name shows in the action bar; a renamed folder of the note shows its new name. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewFolderSuccess(event: FolderChangedEvent) {
        val folder = event.folder ?: return
        if (event.operationType == 0) {
            presenter.updateNoteInfo(currentNote, folder.id, folder.name)
            onContentChanged()
        } else if (folder.id == currentNote.groupID) {
            setTitle(folder.name)
        }
    }

    /** The picture made on the sketch-to-image screen goes into the note at the cursor. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAiCanvasSave(event: AiCanvasSaveEvent) {
        val path = event.path ?: return
        contentEditor.insertNewEditorImage(path, null, null, mediaClickListener)
        onContentChanged()
    }

    /** An excerpt taken from another app while the excerpt window floats goes in at the cursor. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun insertExcerpt(excerptEvent: InsertExcerptEvent) {
        contentEditor.insertNewEditorParagraphs(SpannableStringBuilder(excerptEvent.content))
        onContentChanged()
    }

    /** The photo editor wrote the edited picture: the note's picture of that file is shown anew, with its canvas and edit entry. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onBitmapUpdate(request: EditRequest) {
        val path = request.imageInfo?.fileName ?: return
        val image = contentEditor.newEditorConnector?.editorHolder?.rtApi?.createImage(path) ?: return
        request.canvasBean?.let { image.setCanvasBean(it) }
        contentEditor.updateNewEditorMedia(image, mediaClickListener, true, request.editEntry)
        onContentChanged()
    }

    /** The photo editor closed; a saved edit changes the note (the return animation into the note's picture is not in this build). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBitmapEditEndUpdateAnimate(event: EditEndAnimationEvent) {
        if (event.isEdited) {
            onContentChanged()
        }
    }

    /** A drag started: the keyboard goes down so that the note shows where it can drop. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDragTextEvent(event: DragStartedEvent) {
        contentEditor.showOrHideKeyboard(false)
    }

    /** Another app took the microphone: the recording has ended. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioFocusLossEvent(event: AudioFocusLossEvent) {
        if (isRecording) {
            isRecording = false
            updateRecordWidget(false, null)
        }
    }

    /** Speech-to-text started or stopped recording into the note. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordStatusChange(event: RecordStatusEvent) {
        isRecording = event.status.isRecording
        updateRecordWidget(isRecording, event.status.recordFile)
    }

    /** The widget sheet pins a home-screen widget for this note: the note is saved and handed to the widget. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddWigetTypeEvent(event: AddWidgetTypeEvent) {
        saveNote()
        if (hasEditNoteId()) {
            WidgetGuideCallbackReceiver.setPendingNote(currentNote)
        }
    }

    // ********************************** LifecycleCallback *************************************

    override fun getCurrentNote(update: Boolean): NoteBean {
        if (update) {
            currentNote.title = titleView.text.toString()
            contentEditor.fillNoteBean(currentNote)
        }
        return currentNote
    }

    override fun isEditable(): Boolean = isAdded

    override fun setTitle(title: String) {
        binding.editActionbar.actionBarTitle.text = title
    }

    override fun setStatus(storagePlace: Int) {}

    override fun refreshView() = noteRecorder.stop()

    override fun exitSuperSaving() {}

    override fun onKeyboardStateChanged() = onKeyboardStateChanged(android.provider.Settings.Global.getInt(fragmentContext.contentResolver, "tran_hw_kb_state", 0) == 1)

    override fun onStylusStateChanged() {}

    override fun onPlayStarted() {}

    override fun updateRecordWidget(recording: Boolean, recordFile: File?) = noteRecorder.updateRecordWidget(recording, recordFile)

    override fun showNotes(event: NoteEvent) {}

    // *********************************** NoteEditorHost ***************************************

    override fun getDirty(): Boolean = contentDirty

    override fun setDirty(dirty: Boolean) {
        if (!loading) {
            contentDirty = dirty
        }
    }

    override fun onEnterPhotoEdit(fromCanvas: Boolean, options: ActivityOptions?) = startPhotoEdit(fromCanvas, options)

    override fun onGlobalWriteChanged(globalWrite: Boolean) = applyGlobalWrite(globalWrite)

    override fun onContentChanged() {
        if (!loading) {
            contentDirty = true
            isSaved = false
            // The AI tile asks for backgrounds by the changed text at its next tap.
            intelligentViewModel.contentChanged = true
        }
        // A new change leaves nothing to redo.
        showRedo()
    }

    override fun onEditorSelected(editor: RTEditText) {
        if (styleToolbarBound) {
            styleToolbar.refresh()
        }
    }

    override fun getBackgroundDrawable(): Drawable? = fragmentContext.getDrawable(DrawableRes.ic_edit_checkbox_rect)

    override fun getContentContainer(): ViewGroup = contentEditor

    override fun interceptTouch(ev: MotionEvent): Boolean = false

    override fun onReceiveContent(view: View, payload: ContentInfoCompat): ContentInfoCompat? = if (pictures.accept(payload.clip)) null else payload

    override fun acceptClipData(clipData: ClipData): Boolean = pictures.accept(clipData)

    // ************************ pictures, tables, drops and sharing ****************************

    val pictures = NotePictures(this)
    val tables = NoteTables(this)
    val share = NoteShare(this)

    /** The long-press menu of a picture, while it is open. */
    val editorHelper: PopupWindow?
        get() = pictures.popup

    fun getSimpleName2(): String = logTag()

    fun getShareHelper(): NotePictures = pictures

    fun setResourceWarned(warned: Boolean) {
        pictures.resourceWarned = warned
    }

    /** Whether the note is being filled in; tips of a drop wait. */
    fun isSyncing(): Boolean = loading

    fun isStylusSupported(): Boolean = FeatureFlags.stylusSupported

    fun getClipItemText(item: ClipData.Item): String = pictures.clipItemType(item)

    fun getFileTip(mimeType: String, extension: String): String = pictures.fileTip(extension)

    suspend fun pasteClipItemSuspend(item: ClipData.Item, mimeType: String?, addMultiple: Boolean): Boolean = pictures.paste(item, mimeType)

    fun onEditorFocusChanged() = pictures.warnTooLarge()

    fun setPastedText(text: CharSequence?) = pictures.insertText(text)

    /** The picture menu's delete. */
    fun onImageLongClick(text: RTEditText, image: RTImage) = pictures.delete(image)

    fun updateMoreActionState(enabled: Boolean) {
        binding.editActionbar.ivMore.isEnabled = enabled
    }
}
