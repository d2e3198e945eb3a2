/*
 * Keeps a panel of rich-text style buttons and three horizontal carousels in step with the active
 * styles, and turns taps on them into StyleListener calls. bind finds the views, builds the
 * carousels and their adapters, wires the click handlers, then refreshes and sizes the panel; it
 * has to run before refresh or onClick, because the view fields are lateinit. Incoming state goes
 * through setStyles into one companion list shared by every instance, and refresh redraws buttons,
 * carousel selections and indent buttons from it, in that order. Taps report changes only through
 * the listener; apart from the tapped group's own selection, the panel updates only when new
 * styles arrive through setStyles.
 */
package com.transsion.notebook.widget.controller

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import colorutils.HexColorUtils
import app.resources2.DimenIds
import app.resources2.ViewIds
import com.onegravity.rteditor.R
import com.transsion.notebook.adapter.FontSizeStyleAdapter
import com.transsion.notebook.adapter.TextColorStyleAdapter
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.widget.RichTextEditor
import com.transsion.notebook.widget.ScrollLinearLayoutManager
import ui.animation.AppStateChecker

/**
 * Controller for the rich text style toolbar: the bold/italic/underline/deleteline
 * toggles, list sort buttons, alignment buttons, indent buttons, and the
 * colour / size carousels.
 *
 * Every style change the user makes is reported through [StyleListener].
 */
class StyleToolbar : View.OnClickListener {

    /** A single style item shown on or reported by the toolbar. */
    class StyleItem(
        val itemType: TextFormatType, val resId: Int = 0, val index: Int = 0,
        var value: String? = null
    ) {
        /** The format, as most callers name it. */
        val type: TextFormatType
            get() = itemType

        /**
         * Two items are equal when their types share the same value, whatever their resId, index
         * or value, so list operations such as contains or remove treat all items of one type as
         * one.
         */
        override fun equals(other: Any?): Boolean {
            return other != null
                && StyleItem::class.java == other.javaClass
                && itemType.value == (other as StyleItem).itemType.value
        }

        /**
         * Uses the type's value so equal items hash alike, keeping hashCode consistent with
         * equals.
         */
        override fun hashCode(): Int {
            return itemType.value
        }

        override fun toString(): String {
            return "itemType:" + itemType.name + ", itemRes:" + resId +
                ", itemIndex:" + index + ", itemValue:" + value
        }
    }

    /** Notified when the user applies or removes a style. */
    interface StyleListener {
        fun onStyleApplied(item: StyleItem)
        fun onStyleRemoved(item: StyleItem)
    }

    private var richTextEditor: RichTextEditor? = null

    /**
     * Set by bind once views and adapters exist; setStyles refreshes only after this is true.
     */
    private var initialized = false

    /**
     * Width left for the text-size carousel after updateWidth subtracts the side padding.
     */
    private var maxWidth = 0

    /**
     * Null until bind; getTextSizeIndex and updateWidth fall back when it is null.
     */
    private var context: Context? = null

    private var isCompact = false

    /**
     * When null, taps still flip button selection but no event goes out.
     */
    private var listener: StyleListener? = null

    private lateinit var bold: ImageView
    private lateinit var italic: ImageView
    private lateinit var underline: ImageView
    private lateinit var deleteLine: ImageView
    private lateinit var forwardIndent: ImageView
    private lateinit var backIndent: ImageView
    private lateinit var numSort: ImageView
    private lateinit var circleSort: ImageView
    private lateinit var rectSort: ImageView
    private lateinit var alignLeft: ImageView
    private lateinit var alignCenter: ImageView
    private lateinit var alignRight: ImageView

    private lateinit var textColor: RecyclerView
    private lateinit var textBg: RecyclerView
    private lateinit var textSize: RecyclerView

    private var textColorAdapter: TextColorStyleAdapter? = null
    private var textBgAdapter: TextColorStyleAdapter? = null
    private var textSizeAdapter: FontSizeStyleAdapter? = null

    /**
     * Because the list lives in the companion, setStyles on any instance changes what every
     * instance's refresh reads.
     */
    companion object {
        /** The active styles, shared by all instances. */
        private val selectedStyles = ArrayList<StyleItem>()
    }

    /**
     * Enables or disables the align buttons; centre and right stay disabled
     * while the block is indented.
     */
    private fun setAlignEnabled(enabled: Boolean) {
        // Reads the shared list rather than a parameter, so the result depends on what setStyles
        // stored last.
        var hasForwardIndent = false
        for (item in selectedStyles) {
            if (item.itemType.name == "TYPE_FORWARD_INDENT") {
                hasForwardIndent = true
                break
            }
        }
        this.alignLeft.isEnabled = enabled
        // Centre and right stay off while any forward-indent item is active; left stays usable.
        this.alignCenter.isEnabled = enabled && !hasForwardIndent
        this.alignRight.isEnabled = enabled && !hasForwardIndent
        // Disabling also clears all three selections, so a list block shows no alignment as
        // chosen.
        if (!enabled) {
            setAlignSelected(false, false, false)
        }
    }

    private fun setAlignSelected(
        left: Boolean,
        center: Boolean,
        right: Boolean
    ) {
        this.alignLeft.isSelected = left
        this.alignCenter.isSelected = center
        this.alignRight.isSelected = right
    }

    private fun deselectAll(vararg views: View) {
        for (v in views) {
            v.isSelected = false
        }
    }

    /**
     * Maps a stored background value to its position in buildBgColorItems, accepting two strings
     * per swatch; null or any other string gives -1, the same value updateSelection uses as its
     * reset. Positions 0 and 2 trade places when the NoteUtils flag is set, mirroring how
     * buildBgColorItems swaps its first and third entries under the same flag.
     */
    private fun getBgColorIndex(value: String?): Int {
        if (value == null) return -1
        return when (value) {
            "#331DC49B", "#3300D29E" -> 3
            "#330A69FE", "#332075F5" -> if (!NoteUtils.IS_INFINIX) 0 else 2
            "#33AE4EDE", "#33B545E5" -> 4
            "#33F24F44", "#33FC4C3F" -> 1
            "#33F59E14", "#33FF9900" -> if (NoteUtils.IS_INFINIX) 0 else 2
            else -> -1
        }
    }

    /**
     * Parses value as a whole number of pixels and returns its position among the five sizes of
     * buildTextSizeItems, comparing against each dimension's pixel size on this device; for
     * example a value equal to title_h2's pixel size gives 1. Null, no context or no match gives
     * -1, and if two dimensions resolve to the same pixel size the earlier branch wins.
     */
    private fun getTextSizeIndex(value: String?): Int {
        if (value == null) return -1
        val size = value.toInt()
        val ctx = this.context ?: return -1
        return when (size) {
            ctx.resources.getDimensionPixelSize(R.dimen.title_h1) -> 0
            ctx.resources.getDimensionPixelSize(R.dimen.title_h2) -> 1
            ctx.resources.getDimensionPixelSize(R.dimen.title_h3) -> 2
            ctx.resources.getDimensionPixelSize(R.dimen.title_h4) -> 3
            ctx.resources.getDimensionPixelSize(R.dimen.title_body) -> 4
            else -> -1
        }
    }

    /**
     * Null or an unmatched string gives 0, the first swatch of buildTextColorItems, so text with
     * an unknown colour shows the default swatch as chosen. Two strings share index 1.
     */
    private fun getTextColorIndex(value: String?): Int {
        if (value == null) return 0
        return when (value) {
            "#FFA1A1A1", "#FF606060" -> 1
            "#FFFC4C3F" -> 2
            "#FFFF9900" -> 3
            "#FF0A69FE" -> 4
            else -> 0
        }
    }

    /**
     * Builds five background swatches with indices 0 to 4; only the first and third swap resources
     * depending on the NoteUtils flag, and this order has to stay in step with getBgColorIndex.
     */
    private fun buildBgColorItems(): ArrayList<StyleItem> {
        val items = ArrayList<StyleItem>()
        if (!NoteUtils.IS_INFINIX) {
            items.add(
                StyleItem(
                    TextFormatType.TYPE_TEXT_BACKGROUND_COLOR,
                    R.color.blue_bg, 0
                )
            )
        } else {
            items.add(
                StyleItem(
                    TextFormatType.TYPE_TEXT_BACKGROUND_COLOR,
                    R.color.yellow_bg, 0
                )
            )
        }
        items.add(StyleItem(TextFormatType.TYPE_TEXT_BACKGROUND_COLOR, R.color.red_bg, 1))
        if (NoteUtils.IS_INFINIX) {
            items.add(
                StyleItem(
                    TextFormatType.TYPE_TEXT_BACKGROUND_COLOR,
                    R.color.blue_bg, 2
                )
            )
        } else {
            items.add(
                StyleItem(
                    TextFormatType.TYPE_TEXT_BACKGROUND_COLOR,
                    R.color.yellow_bg, 2
                )
            )
        }
        items.add(StyleItem(TextFormatType.TYPE_TEXT_BACKGROUND_COLOR, R.color.green_bg, 3))
        items.add(StyleItem(TextFormatType.TYPE_TEXT_BACKGROUND_COLOR, R.color.purple_bg, 4))
        return items
    }

    /**
     * The index order here is what getTextColorIndex returns, so adding or moving a swatch means
     * updating both.
     */
    private fun buildTextColorItems(): ArrayList<StyleItem> {
        val items = ArrayList<StyleItem>()
        items.add(StyleItem(TextFormatType.TYPE_TEXT_COLOR, R.color.black_text, 0))
        items.add(StyleItem(TextFormatType.TYPE_TEXT_COLOR, R.color.gray_text, 1))
        items.add(StyleItem(TextFormatType.TYPE_TEXT_COLOR, R.color.red_text, 2))
        items.add(StyleItem(TextFormatType.TYPE_TEXT_COLOR, R.color.yellow_text, 3))
        items.add(StyleItem(TextFormatType.TYPE_TEXT_COLOR, R.color.blue_text, 4))
        return items
    }

    /**
     * Entries hold dimension resources rather than colours; positions 0 to 4 match
     * getTextSizeIndex, and 4 is the body size that updateSelection falls back to.
     */
    private fun buildTextSizeItems(): ArrayList<StyleItem> {
        val items = ArrayList<StyleItem>()
        items.add(StyleItem(TextFormatType.TYPE_TEXT_SIZE, R.dimen.title_h1, 0))
        items.add(StyleItem(TextFormatType.TYPE_TEXT_SIZE, R.dimen.title_h2, 1))
        items.add(StyleItem(TextFormatType.TYPE_TEXT_SIZE, R.dimen.title_h3, 2))
        items.add(StyleItem(TextFormatType.TYPE_TEXT_SIZE, R.dimen.title_h4, 3))
        items.add(StyleItem(TextFormatType.TYPE_TEXT_SIZE, R.dimen.title_body, 4))
        return items
    }

    /**
     * Must run after setupRecyclers: the three adapters are null before that, and the ?. calls
     * below would then silently skip their listeners.
     */
    private fun bindClickListeners(root: View) {
        // The panel's own handler does nothing, so taps that miss a button land on the panel
        // instead of passing to views beneath it.
        root.findViewById<View>(ViewIds.bottom_fun_panel).setOnClickListener { v: View ->
            this.onPanelClick(
                v
            )
        }

        // All twelve buttons share onClick, which tells them apart by view id.
        this.bold.setOnClickListener(this)
        this.italic.setOnClickListener(this)
        this.underline.setOnClickListener(this)
        this.deleteLine.setOnClickListener(this)

        this.forwardIndent.setOnClickListener(this)
        this.backIndent.setOnClickListener(this)

        this.circleSort.setOnClickListener(this)
        this.rectSort.setOnClickListener(this)
        this.numSort.setOnClickListener(this)

        this.alignLeft.setOnClickListener(this)
        this.alignCenter.setOnClickListener(this)
        this.alignRight.setOnClickListener(this)

        // Text colour and font size only ever apply; there is no removal event for them.
        this.textColorAdapter?.setOnColorClickListener(object :
                TextColorStyleAdapter.OnColorClickListener {
            override fun onColorClick(index: Int, textStyleItem: StyleItem) {
                listener?.onStyleApplied(textStyleItem)
            }
        })
        // The background carousel is the only one that can report deselection, which becomes
        // onStyleRemoved.
        this.textBgAdapter?.setOnColorSelectedListener(object :
                TextColorStyleAdapter.OnColorSelectedListener {
            override fun onColorSelected(
                index: Int,
                textStyleItem: StyleItem,
                selected: Boolean
            ) {
                if (selected) listener?.onStyleApplied(textStyleItem)
                else listener?.onStyleRemoved(textStyleItem)
            }
        })
        this.textSizeAdapter?.setOnFontSizeSelectedListener(object :
                FontSizeStyleAdapter.OnFontSizeSelectedListener {
            override fun onFontSizeSelected(index: Int, textStyleItem: StyleItem) {
                listener?.onStyleApplied(textStyleItem)
            }
        })
    }

    private fun onPanelClick(v: View?) {
        // Empty handler so taps on the panel are consumed.
    }

    /**
     * Colour and background rows use ScrollLinearLayoutManager with fixed size, the size row a
     * plain LinearLayoutManager without it. Each adapter gets a freshly built list, so calling
     * bind again creates new adapters, which bindClickListeners then wires.
     */
    private fun setupRecyclers(context: Context) {
        val textColorLayoutManager = ScrollLinearLayoutManager(context)
        textColorLayoutManager.setOrientation(RecyclerView.HORIZONTAL)
        this.textColor.setLayoutManager(textColorLayoutManager)
        this.textColor.setHasFixedSize(true)
        val textBgLayoutManager = ScrollLinearLayoutManager(context)
        textBgLayoutManager.setOrientation(RecyclerView.HORIZONTAL)
        this.textBg.setLayoutManager(textBgLayoutManager)
        this.textBg.setHasFixedSize(true)
        val textSizeLayoutManager = LinearLayoutManager(context)
        textSizeLayoutManager.setOrientation(RecyclerView.HORIZONTAL)
        this.textSize.setLayoutManager(textSizeLayoutManager)

        this.textColorAdapter = TextColorStyleAdapter(context, buildTextColorItems(), true)
        this.textBgAdapter = TextColorStyleAdapter(context, buildBgColorItems(), false)
        this.textSizeAdapter = FontSizeStyleAdapter(context, buildTextSizeItems())

        this.textColor.setAdapter(this.textColorAdapter)
        this.textBg.setAdapter(this.textBgAdapter)
        this.textSize.setAdapter(this.textSizeAdapter)
    }

    /**
     * Updates the selection of each carousel from the active styles.
     */
    private fun updateSelection(list: List<StyleItem>) {
        // Reset each idle carousel to its default selection.
        if (!this.textColor.isComputingLayout && this.textColor.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            // The reset is skipped while that row is laying out or scrolling, but the loop below
            // selects from the list regardless, so a busy row keeps its old choice when the list
            // has no item for it.
            this.textColorAdapter?.selectPosition(0)
        }
        if (!this.textSize.isComputingLayout && this.textSize.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            // 4 is title_body, the default size.
            this.textSizeAdapter?.setSelectedIndex(4)
        }
        if (!this.textBg.isComputingLayout && this.textBg.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            // -1 leaves no background swatch chosen.
            this.textBgAdapter?.selectPosition(-1)
        }

        // Items are matched by type name; a later item of the same type overrides an earlier one.
        for (item in list) {
            when (item.itemType.name) {
                "TYPE_TEXT_SIZE" -> this.textSizeAdapter?.setSelectedIndex(
                    getTextSizeIndex(
                        item.value
                    )
                )

                "TYPE_TEXT_BACKGROUND_COLOR" -> this.textBgAdapter?.selectPosition(
                    getBgColorIndex(
                        item.value
                    )
                )

                "TYPE_TEXT_COLOR" -> {
                    // Forces full alpha before lookup, so a colour stored with partial
                    // transparency matches the same swatch as its opaque form.
                    val tc = ColorUtils.setAlphaComponent(Color.parseColor(item.value), 255)
                    this.textColorAdapter?.selectPosition(
                        getTextColorIndex(HexColorUtils.toHexString(tc))
                    )
                }
            }
        }
    }

    /**
     * Resets every toggle, sort and alignment button, then selects from the list; indent buttons
     * are left to updateIndentButtons.
     */
    private fun refreshButtonStates(list: List<StyleItem>) {
        deselectAll(
            this.bold, this.italic,
            this.underline, this.deleteLine, this.alignLeft,
            this.alignCenter, this.alignRight, this.numSort,
            this.circleSort, this.rectSort
        )
        // Runs before the loop so a list item or sort type seen later can disable alignment again.
        setAlignEnabled(true)
        var hasList = false
        for (item in list) {
            when (item.itemType.name) {
                "TYPE_BOLD" -> this.bold.isSelected = true
                "TYPE_ITALIC" -> this.italic.isSelected = true
                "TYPE_UNDERLINE" -> this.underline.isSelected = true
                "TYPE_STRIKE_THROUGH" -> this.deleteLine.isSelected = true
                "TYPE_ALIGN_LEFT" -> setAlignSelected(true, false, false)
                "TYPE_ALIGN_CENTER" -> setAlignSelected(false, true, false)
                "TYPE_ALIGN_RIGHT" -> setAlignSelected(false, false, true)
                "TYPE_SORT_CIRCLE" -> {
                    // setSortSelected clears the other two sort buttons and disables alignment, so
                    // if several sort types are listed the last one stays selected.
                    setSortSelected(false, true, false)
                    hasList = true
                }

                "TYPE_SORT_NUMBER" -> {
                    setSortSelected(true, false, false)
                    hasList = true
                }

                "TYPE_SORT_ROUND_RECT" -> {
                    setSortSelected(false, false, true)
                    hasList = true
                }

                "TYPE_TASK_LIST" -> hasList = true
                "TYPE_FORWARD_INDENT" -> updateIndentButtons()
            }
        }
        // Task lists have no button of their own but still disable alignment, and
        // setAlignEnabled(false) also clears any alignment chosen earlier in the loop. Example: a
        // list holding TYPE_ALIGN_CENTER and TYPE_TASK_LIST ends with no align button selected and
        // all three disabled.
        if (hasList) setAlignEnabled(false)
    }

    /**
     * Starts from forward on and back off, then walks the shared list and lets each size or
     * alignment item overwrite that state, so the last such item decides. Without an alignment
     * item the forward-indent level is never read and back indent stays off.
     */
    private fun updateIndentButtons() {
        this.forwardIndent.isEnabled = true
        this.backIndent.isEnabled = false

        for (item in selectedStyles) {
            when (item.itemType.name) {
                "TYPE_TEXT_SIZE" -> if (getTextSizeIndex(item.value) < 4) {
                    this.forwardIndent.isEnabled = false
                    this.backIndent.isEnabled = false
                    continue
                } else continue

                "TYPE_ALIGN_LEFT" -> {
                    // Left alignment is the start side only in left-to-right layouts; in
                    // right-to-left it is the end side and indent is off.
                    if (AppStateChecker.isRtl()) {
                        this.forwardIndent.isEnabled = false
                        this.backIndent.isEnabled = false

                        continue
                    } else {
                        this.forwardIndent.isEnabled = true
                        this.backIndent.isEnabled = false

                        // Looks up the forward-indent level, treating a null value as 0; the first
                        // such item wins. Example: 3 enables both buttons, 5 or more enables only
                        // back, and 0 enables only forward.
                        for (styleItem in selectedStyles) {
                            if (styleItem.itemType.name == "TYPE_FORWARD_INDENT") {
                                val currentIndent =
                                    if (styleItem.value != null) styleItem.value!!.toInt() else 0
                                if (currentIndent >= 5) {
                                    this.forwardIndent.isEnabled = false
                                    this.backIndent.isEnabled = true
                                } else {
                                    this.forwardIndent.isEnabled = true
                                    this.backIndent.isEnabled = currentIndent > 0
                                }
                                break
                            }
                        }
                        continue
                    }
                }

                "TYPE_ALIGN_CENTER" -> {
                    // Centred text cannot be indented either way.
                    this.forwardIndent.isEnabled = false
                    this.backIndent.isEnabled = false
                    continue
                }

                "TYPE_ALIGN_RIGHT" -> if (AppStateChecker.isRtl()) {
                    // Right alignment is the start side in right-to-left layouts, so this mirrors
                    // the left-alignment branch with the same limit of 5.
                    this.forwardIndent.isEnabled = true
                    this.backIndent.isEnabled = false

                    for (styleItem in selectedStyles) {
                        if (styleItem.itemType.name == "TYPE_FORWARD_INDENT") {
                            val currentIndent =
                                if (styleItem.value != null) styleItem.value!!.toInt() else 0
                            if (currentIndent >= 5) {
                                this.forwardIndent.isEnabled = false
                                this.backIndent.isEnabled = true
                            } else {
                                this.forwardIndent.isEnabled = true
                                this.backIndent.isEnabled = currentIndent > 0
                            }
                            break
                        }
                    }
                    continue
                } else {
                    // In left-to-right layouts right alignment is the end side, so both buttons
                    // are off.
                    this.forwardIndent.isEnabled = false
                    this.backIndent.isEnabled = false
                    continue
                }
            }
        }
    }

    /**
     * Keeps the three sort buttons mutually exclusive and disables alignment whenever any of them
     * is selected; passing three false values re-enables alignment, which still keeps centre and
     * right off under a forward indent.
     */
    private fun setSortSelected(
        number: Boolean,
        circle: Boolean,
        rect: Boolean
    ) {
        this.numSort.isSelected = number
        this.circleSort.isSelected = circle
        this.rectSort.isSelected = rect
        setAlignEnabled(!number && !circle && !rect)
    }

    /**
     * Reports the opposite of the view's current selection and then flips it, so the event
     * describes the change the tap makes. The item carries only the type; resId, index and value
     * stay at their defaults.
     */
    private fun toggleStyle(view: View, type: TextFormatType) {
        val item = StyleItem(type)
        if (view.isSelected) {
            listener?.onStyleRemoved(item)
            view.isSelected = false
        } else {
            listener?.onStyleApplied(item)
            view.isSelected = true
        }
    }

    /**
     * Binds the toolbar to the views under [root].
     */
    fun bind(
        root: View,
        richTextEditor: RichTextEditor,
        context: Context,
        maxWidth: Int,
        isCompact: Boolean
    ) {
        this.richTextEditor = richTextEditor
        this.context = context
        // Holds the raw width only until updateWidth at the end of bind replaces it with the
        // padded width.
        this.maxWidth = maxWidth
        this.isCompact = isCompact

        // Every lateinit view has to be found here before any other method reads it.
        this.bold = root.findViewById(ViewIds.style_bold)
        this.italic = root.findViewById(ViewIds.style_italic)
        this.underline = root.findViewById(ViewIds.style_underline)
        this.deleteLine = root.findViewById(ViewIds.style_deleteline)
        this.forwardIndent = root.findViewById(ViewIds.forward_indent)
        this.backIndent = root.findViewById(ViewIds.back_indent)
        this.circleSort = root.findViewById(ViewIds.sort_circle)
        this.rectSort = root.findViewById(ViewIds.sort_rect)
        this.numSort = root.findViewById(ViewIds.sort_num)
        this.alignLeft = root.findViewById(ViewIds.align_left)
        this.alignCenter = root.findViewById(ViewIds.align_center)
        this.alignRight = root.findViewById(ViewIds.align_right)
        this.textBg = root.findViewById(ViewIds.text_bg_recycler)
        this.textColor = root.findViewById(ViewIds.text_color_recycler)
        this.textSize = root.findViewById(ViewIds.text_size_recycler)

        // Order matters: adapters must exist before listeners are attached, initialized must be
        // true before refresh so styles stored by an earlier setStyles are drawn, and updateWidth
        // needs the size adapter.
        setupRecyclers(context)
        bindClickListeners(root)
        this.initialized = true
        refresh()
        updateWidth(isCompact, maxWidth)
    }

    override fun onClick(v: View) {
        when (v.id) {
            ViewIds.style_bold -> toggleStyle(this.bold, TextFormatType.TYPE_BOLD)
            ViewIds.style_italic -> toggleStyle(this.italic, TextFormatType.TYPE_ITALIC)
            ViewIds.style_underline -> toggleStyle(
                this.underline,
                TextFormatType.TYPE_UNDERLINE
            )

            ViewIds.style_deleteline -> toggleStyle(
                this.deleteLine,
                TextFormatType.TYPE_STRIKE_THROUGH
            )

            // Indent taps always send an applied event with no value, for either direction, and
            // change no local state; the buttons update once new styles arrive through setStyles.
            ViewIds.forward_indent -> this.listener?.onStyleApplied(
                StyleItem(TextFormatType.TYPE_FORWARD_INDENT)
            )

            ViewIds.back_indent -> this.listener?.onStyleApplied(
                StyleItem(TextFormatType.TYPE_BACK_INDENT)
            )

            ViewIds.sort_circle -> {
                // toggleStyle flips this button first; setSortSelected then clears the other two
                // and sets alignment from the new state. Example: with number selected, tapping
                // circle sends only an applied circle event and leaves circle alone selected.
                toggleStyle(this.circleSort, TextFormatType.TYPE_SORT_CIRCLE)
                setSortSelected(false, this.circleSort.isSelected, false)
            }

            ViewIds.sort_num -> {
                toggleStyle(this.numSort, TextFormatType.TYPE_SORT_NUMBER)
                setSortSelected(this.numSort.isSelected, false, false)
            }

            ViewIds.sort_rect -> {
                toggleStyle(this.rectSort, TextFormatType.TYPE_SORT_ROUND_RECT)
                setSortSelected(false, false, this.rectSort.isSelected)
            }

            ViewIds.align_left -> {
                // Tapping the alignment already chosen sends nothing; alignment is never removed,
                // only replaced.
                if (this.alignLeft.isSelected) return
                setAlignSelected(true, false, false)
                this.listener?.onStyleApplied(StyleItem(TextFormatType.TYPE_ALIGN_LEFT))
            }

            ViewIds.align_center -> {
                if (this.alignCenter.isSelected) return
                setAlignSelected(false, true, false)
                this.listener?.onStyleApplied(StyleItem(TextFormatType.TYPE_ALIGN_CENTER))
            }

            ViewIds.align_right -> {
                if (this.alignRight.isSelected) return
                setAlignSelected(false, false, true)
                this.listener?.onStyleApplied(StyleItem(TextFormatType.TYPE_ALIGN_RIGHT))
            }
        }
    }

    /**
     * Passes the available width, minus the side padding, and the compact
     * mode to the text-size carousel.
     */
    fun updateWidth(isCompact: Boolean, maxWidth: Int) {
        // Before bind there is no context, so no padding is subtracted.
        val paddingEnd = if (this.context != null)
            this.context!!.resources.getDimensionPixelOffset(DimenIds.dimen_24) * 2 else 0
        // Subtracts from the passed width, not the stored one, so repeated calls don't shrink it
        // further. Example: if the dimension is 72 px, a width of 1080 becomes 1080 − 144 = 936.
        this.maxWidth = maxWidth - paddingEnd
        this.textSizeAdapter?.updateMinWidth(isCompact, this.maxWidth)
    }

    /** Force a full refresh of every button and carousel selection. */
    fun refresh() {
        // Needs bind first, since the view fields are lateinit. updateIndentButtons runs last so
        // indent state is computed even when no forward-indent item made refreshButtonStates call
        // it.
        refreshButtonStates(selectedStyles)
        updateSelection(selectedStyles)
        updateIndentButtons()
    }

    fun setListener(listener: StyleListener) {
        // Replaces any earlier listener; the adapter callbacks read this field at tap time, so
        // setting it after bind still takes effect.
        this.listener = listener
    }

    /**
     * Update the currently-active style list. Immediately refreshes if the
     * toolbar is already initialised; otherwise the values will be picked
     * up on the next [bind] call.
     */
    fun setStyles(list: List<StyleItem>) {
        // Copies the items into the shared list, so later changes to the caller's list do not show
        // here, though the items themselves are shared.
        selectedStyles.clear()
        selectedStyles.addAll(list)
        // Before bind the views are not set, so the call only stores the list.
        if (!initialized) return
        refresh()
    }
}
