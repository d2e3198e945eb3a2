package com.transsion.notebook.widget.controller

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.creation.IntPair
import app.resources2.DimenIds
import app.resources2.DrawableRes
import app.resources2.StringRes
import app.resources2.ViewIds
import com.transsion.notebook.adapter.AiCreationTypeAdapter
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.module.database.NoteAnalytics
import com.transsion.notebook.utils.TouchUtils
import com.transsion.notebook.widget.manager.StaggeredGridLayoutManagerWrapper

/**
 * Controller class for managing AI creation options
 */
class AiCreationController : AiCreationTypeAdapter.OnAiCreationTypeClickListener {
    // Adapter for the RecyclerView
    private var adapter: AiCreationTypeAdapter? = null

    // Grid layout manager for the RecyclerView
    private lateinit var layoutManager: StaggeredGridLayoutManagerWrapper

    // Reference to the RecyclerView
    private lateinit var recyclerView: RecyclerView

    // Listener for item click events
    private var listener: AiCreationListener? = null

    // List of items to display in the RecyclerView
    private var items: ArrayList<IntPair?>? = null

    // Available width for layout
    private var availableWidth = 0

    // Flag to indicate if layout is in compact mode
    private var isCompact = false

    /**
     * Listener interface for AI creation option selection.
     */
    interface AiCreationListener {
        fun onArtboardClick()

        fun onErrorCorrectionClick()

        fun onTypesettingClick()

        fun onSummaryClick()

        fun onContinuationClick()
    }

    // Icons for the different AI creation options
    private var itemIcons = intArrayOf(
        DrawableRes.ic_summary,
        DrawableRes.ic_continuation,
        DrawableRes.ic_correction,
        DrawableRes.ic_typesetting
    )

    // Titles for the different AI creation options
    private var itemTitles = intArrayOf(
        StringRes.text_summary,
        StringRes.text_continuation,
        StringRes.text_error_correction,
        StringRes.text_ai_typesetting
    )

    // Context used to access resources
    private var context: Context? = null

    /**
     * itemCount is the last index that buildItems reads, not the number of items. The range
     * 0..itemCount is inclusive, so 3 gives four entries and 4 gives five. It must equal the last
     * index of both itemTitles and itemIcons, or the lookup goes out of bounds.
     */
    private var itemCount = 3

    /**
     * Initialize the RecyclerView and its adapter
     */
    private fun setupRecyclerView() {
        // Create the list of items to display
        buildItems()

        // Configure grid layout with 2 spans
        val layoutManager = StaggeredGridLayoutManagerWrapper(2, StaggeredGridLayoutManager.VERTICAL)
        this.layoutManager = layoutManager
        recyclerView.setLayoutManager(layoutManager)
        // context!! depends on bind having stored the context before this runs.
        adapter = AiCreationTypeAdapter(context!!).apply {
            setTypes(this@AiCreationController.items)
        }
        adapter?.setOnTypeClickListener(this)
        recyclerView.setAdapter(adapter)
    }

    /**
     * Rebuilds items from a new list on every call. When AI drawing is supported (FeatureFlags.aiDrawSupported), both arrays are
     * replaced with versions that put the artboard entry first, and the show event is tracked on
     * each such call. The replaced arrays remain in place for later calls.
     */
    private fun buildItems() {
        items = ArrayList()
        if (feature.flags.FeatureFlags.aiDrawSupported) {
            // 将 Artboard 排在第一个
            itemTitles = intArrayOf(
                StringRes.text_ai_artboard,
                StringRes.text_summary,
                StringRes.text_continuation,
                StringRes.text_error_correction,
                StringRes.text_ai_typesetting
            )
            itemIcons = intArrayOf(
                DrawableRes.ic_artboard,
                DrawableRes.ic_summary,
                DrawableRes.ic_continuation,
                DrawableRes.ic_correction,
                DrawableRes.ic_typesetting
            )
            itemCount = 4
            NoteAnalytics.getInstance().trackNoteEditAibdShow()
        }
        // Titles and icons are paired by index, so both arrays must keep the same order.
        for (i in 0..itemCount) {
            val pair = IntPair()
            pair.setFirst(itemTitles[i])
            pair.setSecond(itemIcons[i])
            items?.add(pair)
        }
    }

    /**
     * Handle click events on menu items
     * @param item The selected item
     */
    override fun onTypeSelected(item: IntPair?) {
        // Null items, and clicks that TouchUtils reports as rapid, are dropped before any
        // callback.
        if (item == null) {
            return;
        }
        if (TouchUtils.isRapidClick()) {
            return;
        }
        // Routing compares the title resource id, not the position, so reordering the arrays does
        // not change which callback fires. With no listener set, the click does nothing.
        if (item.getFirst() == StringRes.text_ai_artboard) {
            listener?.onArtboardClick()
        } else if (item.getFirst() == StringRes.text_summary) {
            listener?.onSummaryClick()
        } else if (item.getFirst() == StringRes.text_continuation) {
            listener?.onContinuationClick()
        } else if (item.getFirst() == StringRes.text_error_correction) {
            listener?.onErrorCorrectionClick()
        } else if (item.getFirst() == StringRes.text_ai_typesetting) {
            listener?.onTypesettingClick()
        }
    }

    /**
     * Bind the controller to a view
     * @param rootView Root view containing the RecyclerView
     * @param context Context used to access resources
     * @param availableWidth Available width for layout calculations
     * @param isCompact Whether the layout is in compact mode
     */
    fun bind(rootView: View, context: Context, availableWidth: Int, isCompact: Boolean) {
        // Store references
        this.context = context
        // The raw width is stored here and then replaced by updateAvailableWidth below, with the
        // padding removed.
        this.availableWidth = availableWidth
        this.isCompact = isCompact

        // Initialize RecyclerView
        recyclerView = rootView.findViewById(ViewIds.ry_ai_creation)
        // recyclerView and context must be assigned before this call, because the lateinit field
        // and context!! fail otherwise.
        setupRecyclerView()

        // Perform additional setup after bind
        onBindComplete()

        // Update layout with current width
        updateAvailableWidth(isCompact, availableWidth)
    }

    /**
     * Update the layout with new width information
     * @param isCompact Whether to use compact layout
     * @param availableWidth Available width for layout
     */
    fun updateAvailableWidth(isCompact: Boolean, availableWidth: Int) {
        // Subtract the horizontal padding when resources are available
        val contentWidth =
            availableWidth - (context?.getResources()?.getDimensionPixelOffset(DimenIds.dimen_24)?.times(2) ?: 0)
        // Padding is twice the dimen_24 offset, one for each side. For example, an offset of 48 px
        // turns 1080 into 984. Without a context nothing is subtracted.
        this.availableWidth = contentWidth
    }

    /**
     * Hook method for additional setup after binding
     */
    fun onBindComplete() {
    }

    /**
     * Set the listener for click events
     * @param listener The listener to notify
     */
    fun setListener(listener: AiCreationListener) {
        this.listener = listener
    }

    /**
     * Track analytics for AI creation window show event
     */
    fun syncDatabase() {
        NoteAnalytics.getInstance().trackNoteEditAiWindowShow(1, 1, 1, 1)
    }
}
