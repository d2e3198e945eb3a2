/*
 * Builds and runs one rich text editor for an activity. The constructor creates the editor API,
 * inflates the editor layout, gives both helper layouts the edit text, sets the default typeface
 * and registers an internal toolbar plus the edit text, which becomes the active editor. attachTo
 * places the layout in a parent, and bindToolbar connects an external StyleToolbar, without which
 * applyStyle does nothing. A style request first reshapes text around media or empty paragraphs,
 * then replays the click on the internal toolbar, whose reported state is mirrored to the
 * StyleToolbar as its active styles.
 */
package com.transsion.notebook.widget.neweditor

import android.app.Activity
import android.content.ClipData
import android.os.Build
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.OnReceiveContentListener
import app.resources2.FontIds
import app.resources2.LayoutIds
import app.resources2.ViewIds
import listener.EditorDropListener
import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.RTToolbar
import com.onegravity.rteditor.api.RTApi
import com.onegravity.rteditor.api.RTMediaFactoryImpl
import com.onegravity.rteditor.api.RTProxyImpl
import com.onegravity.rteditor.utils.Helper
import com.onegravity.rteditor.utils.Selection
import com.transsion.notebook.widget.RichTextEditorHelperLayout
import com.transsion.notebook.widget.RichTextEditorHelperLayout3
import com.transsion.notebook.widget.controller.StyleToolbar
import com.transsion.notebook.widget.controller.StyleToolbar.StyleItem
import com.transsion.notebook.widget.controller.TextFormatType
import com.transsion.notebook.widget.text.NoteLinkUtils
import kotlin.math.min

/**
 *  Class encapsulating the RTEditor. 控制器
 *
 * 1. 建立编辑器，工具栏。2. 更新属性操作。 3.控制器生命周期管理 4. 回调实现 5. 载入 attachTo 添加到生现实界面上
 */
class RichTextEditorManager(private val activity: Activity) {
    val rtApi: RTApi
    val editorRegistry: RichTextManager
    private val rootLayout: FrameLayout
    /**
     * Found in the inflated layout by id, then registered with editorRegistry and made the active
     * editor by its view id.
     */
    val editText: RTEditTextImpl
    val helperLayout: RichTextEditorHelperLayout
    val helperLayout3: RichTextEditorHelperLayout3
    /**
     * Created in the constructor; applyStyle and simulateDefaultClick drive it through mockClick,
     * and syncToolbarState casts it to NewEditorToolbar to read its style map.
     */
    private val toolbar: RTToolbar
    /**
     * Set by bindToolbar; while null, applyStyle returns at once and syncToolbarState pushes
     * nothing.
     */
    private var formatController: StyleToolbar? = null

    init {
        val proxy: RTProxyImpl = RTProxyImpl(activity)
        val mediaFactory: RTMediaFactoryImpl = RTMediaFactoryImpl(activity, true)
        rtApi = RTApi(activity, proxy, mediaFactory)
        editorRegistry = RichTextManager(rtApi)

        // setup RTEditText 设置
        val inflater: LayoutInflater = LayoutInflater.from(activity)
        var layout: ViewGroup? = null
        // Inflated with no parent, so the root has no layout params until attachTo supplies them.
        rootLayout = inflater.inflate(LayoutIds.rt_edit_text, null) as FrameLayout
        editText = rootLayout.findViewById<RTEditTextImpl>(ViewIds.rt_edit_text)
        helperLayout = rootLayout.findViewById<RichTextEditorHelperLayout>(ViewIds.rich_text_editor_helper)
        helperLayout.setEditText(editText)
        helperLayout3 = rootLayout.findViewById<RichTextEditorHelperLayout3>(ViewIds.rich_text_editor_helper3)
        helperLayout3.setEditText(editText)
        val opensansRegular = ResourcesCompat.getFont(activity, FontIds.opensans_regular) // 默认字体

        editText.setTypeface(opensansRegular)

        // setup EditToolBar
        toolbar = NewEditorToolbar()
        registerToolbar(layout, toolbar)
        editorRegistry.registerEditor(editText, true)
        editorRegistry.setActiveEditor(editText.getId())
        // Returning false leaves the long click unconsumed, so the view's own long-press handling
        // still runs after edited is set.
        editText.setOnLongClickListener { v: View? -> onEditorLongClick(this, v) }
        editText.setOnLinkClickListener { view: View, type: String -> handleLinkClick(view, type) }

        editText.setRefreshCheckBoxSpanListener()

        // disable automatic handwriting input
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            editText.setAutoHandwritingEnabled(false)
        }
    }

    /**
     * Simulates default click to setup "Normal Text" option
     */
    fun simulateDefaultClick() {
        // The same value 12345 goes to handleToggleStyle, where it shares the branch of list and
        // indent types, and to mockClick as selected with no StyleItem.
        handleToggleStyle(12345)
        toolbar.mockClick(12345, true, null)
    }

    /**
     * 应用外部选择的样式
     *
     * @param itemType  item style
     * @param isSelected is selected
     */
    fun applyStyle(itemType: StyleItem, isSelected: Boolean) {
        if (this.formatController != null) {
            // Text is reshaped before the simulated click, so the toolbar acts on the adjusted
            // paragraphs and selection.
            handleToggleStyle(itemType.itemType.intValue)
            toolbar.mockClick(itemType.itemType.intValue, isSelected, itemType)
        }
    }

    /**
     * 在给定情况下切换字体样式
     *
     * @param styleType  style type
     */
    private fun handleToggleStyle(styleType: Int) {
        // List, indent and 12345 requests get media handling plus the empty-paragraph step; text
        // size gets only the empty-paragraph step; any other type leaves the text unchanged.
        when (styleType) {
            12345,
            TextFormatType.TYPE_SORT_NUMBER.intValue,
            TextFormatType.TYPE_SORT_CIRCLE.intValue,
            TextFormatType.TYPE_SORT_ROUND_RECT.intValue,
            TextFormatType.TYPE_FORWARD_INDENT.intValue,
            TextFormatType.TYPE_BACK_INDENT.intValue,
                -> {
                // Captured before any insertion; later inserts use its start and end after offset
                // shifts instead of re-reading the view.
                val selection = Selection(editText)
                val paragraphs = editText.getParagraphsInSelection()
                val media = Helper.paragraphIsMedia(editText, paragraphs)
                // insert line breaks and a direction char next to the media paragraph
                if (media) {
                    // Caret at the start of a media paragraph: with start 10 the direction char
                    // lands at 10, the newline at 11, the media moves to 12, and the caret is
                    // placed at 11.
                    if (selection.start() == paragraphs.start()) {
                        val builder = SpannableStringBuilder(editText.editableText)
                        builder.insert(selection.start(), Helper.getLTRChar(editText))
                        builder.insert(selection.start() + 1, "\n")
                        editText.setText(builder)
                        editText.setSelection(selection.start() + 1)
                    } else if (selection.end() != paragraphs.end() - 1 && selection.end() != paragraphs.end()) {
                        val builder = SpannableStringBuilder(editText.editableText)
                        // min clamps the index so a start equal to the text length reads the last
                        // char.
                        if (Helper.isImageChar(builder[min(selection.start(), builder.length - 1)])) {
                            selection.offset(1, -1)
                        }
                        builder.insert(selection.start(), "\n")
                        selection.offset(-1, 1)
                        builder.insert(selection.start(), Helper.getLTRChar(editText))
                        selection.offset(-1, 1)
                        builder.insert(selection.start(), "\n")
                        editText.setText(builder)
                        editText.setSelection(selection.start())
                    } else {
                        val editable = editText.editableText
                        // If the char at the end is not a newline, only a newline is added,
                        // straight into the live editable with no setText or selection change;
                        // otherwise a direction char and another newline follow and the text is
                        // reset.
                        if (editable[min(selection.end(), editable.length - 1)] != '\n') {
                            editable.insert(selection.end(), "\n")
                        } else {
                            selection.offset(-1, 1)
                            editable.insert(selection.end(), Helper.getLTRChar(editText))
                            selection.offset(-1, 1)
                            editable.insert(selection.end(), "\n")
                            editText.setText(editable)
                            editText.setSelection(selection.end())
                        }
                    }
                }
                // Empty paragraph range: the direction-char call is bracketed by ignoreToggleCase
                // and registerToggleCase, which stay paired.
                if (paragraphs.start() == paragraphs.end()) {
                    editText.ignoreToggleCase()
                    editText.addDirCharForCurrParagraph(selection)
                    editText.registerToggleCase()
                }
            }

            TextFormatType.TYPE_TEXT_SIZE.intValue -> {
                val selection = Selection(editText)
                val paragraphs = editText.getParagraphsInSelection()
                if (paragraphs.start() == paragraphs.end()) {
                    editText.ignoreToggleCase()
                    editText.addDirCharForCurrParagraph(selection)
                    editText.registerToggleCase()
                }
            }
        }
    }

    /**
     * Runs on each state report from the internal toolbar; the cast holds only for the toolbar
     * built in the constructor.
     */
    private fun syncToolbarState(manager: RichTextEditorManager, toolbar: RTToolbar, isEnableSelectTogglePic: Boolean?) {
        val currentFormatController: StyleToolbar? = manager.formatController
        if (currentFormatController != null) {
            val activeStyleTypes: MutableList<StyleItem> = ArrayList<StyleItem>()

            // Retrieve currently active styles
            val onOffStyles = (toolbar as NewEditorToolbar).getStyleMap()
            if (onOffStyles != null) {
                // Only styles mapped to true are kept: true for bold and underline, false for
                // italic gives setStyles bold and underline, in map order. A null map still pushes
                // an empty list.
                for (currentStyle in onOffStyles.entries) {
                    val styleType: StyleItem = currentStyle.key
                    val isActive: Boolean = currentStyle.value

                    // keep only the active styles
                    if (isActive) {
                        activeStyleTypes.add(styleType)
                    }
                }
            }

            // Update active styles in the formatController
            currentFormatController.setStyles(activeStyleTypes)
        }
    }


    private fun notifySelectionChanged(callback: (RTEditText, Int, Int) -> Unit, editor: RTEditText, previousSize: Int, currentSize: Int) {
        callback(editor, previousSize, currentSize)
    }

    private fun invokeTouchInterceptor(interceptor: ((MotionEvent) -> Boolean)?, event: MotionEvent): Boolean {
        if (interceptor != null) {
            return interceptor.invoke(event)
        }
        return false
    }

    private fun registerToolbar(parentLayout: ViewGroup?, toolbar1: RTToolbar) {
        editorRegistry.registerToolbar(parentLayout, toolbar1)
    }

    fun attachTo(parentLayout: ViewGroup?): RichTextEditorManager {
        // Clearing the parent makes the editor layout its only child and lets it be attached again
        // to the parent it already sits in.
        parentLayout?.removeAllViews()
        // setup LayoutParams
        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        // With a null parent the params are still set and the flush still runs, but nothing is
        // added.
        rootLayout.setLayoutParams(params)

        //add to ui 添加控制器
        parentLayout?.addView(rootLayout, 0)

        //refresh
        editorRegistry.flushOperations(editText)

        return this
    }

    fun bindToolbar(styleToolbar: StyleToolbar?, selectionChangedCallback: (RTEditText, Int, Int) -> Unit) {
        // Stored before the callbacks are registered; syncToolbarState reads formatController at
        // each call, so a later bindToolbar changes the target.
        formatController = styleToolbar

        // setup Toolbar
        toolbar.updateToolbarState { toolbar, isEnableSelectTogglePic -> syncToolbarState(this, toolbar, isEnableSelectTogglePic) }
        toolbar.setOnSelectionChangedListener { editor, previousSize, currentSize -> notifySelectionChanged(selectionChangedCallback, editor, previousSize, currentSize) }
    }

    fun addTextWatcher(textWatcher: OnReceiveContentListener) {
        editText.addTextWatcher(textWatcher)
    }

    fun setTouchInterceptor(interceptor: ((MotionEvent) -> Boolean)?) {
        // A null event gives false without calling the interceptor; a null interceptor makes every
        // touch give false.
        editText.customTouchEventInterpolators = { event: MotionEvent? -> event != null && invokeTouchInterceptor(interceptor, event) }
    }

    fun setText(charSequence: CharSequence?) {
        editText.setRichText(charSequence)
    }

    /**
     * The wrapper is installed even for a null listener, so a drop then returns false.
     */
    fun setKeyEnterOrDelListener(editorDropListener: EditorDropListener?) {
        // prevent null from parameters
        editText.setOnKeyEnterOrDelListener(EnterOrDelListenerWrapper(editorDropListener))
    }

    fun onDestroy() {
        editorRegistry.onDestroy(true)
    }

    /**
     * Wrapper class for EditorDropListener to prevent null pointer exceptions
     */
    private class EnterOrDelListenerWrapper(private val delegate: EditorDropListener?) : EditorDropListener {
        override fun onDrop(clipData: ClipData): Boolean {
            // Forward to the delegate if not null, otherwise return default
            return if (delegate != null) delegate.onDrop(clipData) else false
        }
    }

    // set once the editor has been long-pressed
    var edited = false

    private fun onEditorLongClick(editor: RichTextEditorManager, v: View?): Boolean {
        edited = true
        return false
    }

    private fun handleLinkClick(view: View, type: String?) {
        // Views that are not an RTEditText are ignored; a null type is passed on as is.
        val editText = view as? RTEditText
        editText?.let {
            NoteLinkUtils.handleLinkClick(it, type)
        }
    }
}
