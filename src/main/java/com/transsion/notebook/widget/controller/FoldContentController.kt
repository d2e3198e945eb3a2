package com.transsion.notebook.widget.controller

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.creation.IntPairBean
import app.resources2.DimenIds
import app.resources2.DrawableRes
import app.resources2.StringRes
import app.resources2.ViewIds
import com.transsion.notebook.adapter.FoldContentAdapter
import com.transsion.notebook.module.database.NoteAnalytics
import com.transsion.notebook.utils.TouchUtils
import com.transsion.notebook.widget.manager.StaggeredGridLayoutManagerWrapper

/**
 * Controller for managing fold content panel that contains various action options.
 * Handles UI interactions for fold content.
 * <br></br><br></br>
 * This controller is responsible for initializing and managing the RecyclerView
 * that displays note operation types (table, record, etc.)
 */
class FoldContentController : FoldContentAdapter.OnItemClickListener {
    /**
     * Listener interface for fold content operations.
     * Implementers will receive callbacks for user interactions with fold content options.
     */
    interface FoldContentListener {
        fun onTableClick()

        fun onAudioToTextClick()

        fun onRecordClick()
    }

    // Adapter for the RecyclerView that displays fold content options
    private var adapter: FoldContentAdapter? = null

    // Grid layout manager for organizing RecyclerView items in a staggered grid
    private lateinit var layoutManager: StaggeredGridLayoutManagerWrapper

    // RecyclerView component that displays the fold content options
    private lateinit var recyclerView: RecyclerView

    // Listener to handle user interactions with fold content items
    private var listener: FoldContentListener? = null

    // List of fold content items to be displayed in the RecyclerView
    private var items: ArrayList<IntPairBean>? = null

    // Available width for layout calculations
    private var availableWidth = 0

    // Flag indicating whether compact layout mode is enabled
    private var isCompact = false

    // Context used to access resources and create views
    private var context: Context? = null

    /**
     * Resource IDs for fold content items titles
     */
    private var itemTitles = intArrayOf(
        StringRes.text_table,
        StringRes.record,
    )

    /**
     * Resource IDs for fold content items icons
     */
    private var itemIcons = intArrayOf(
        DrawableRes.ic_table,
        DrawableRes.ic_record_icon,
    )

    /**
     * Number of items to display in the fold content grid
     */
    private var itemCount = 2

    /**
     * Initializes the RecyclerView with appropriate adapter and layout manager.
     * Configures the RecyclerView for staggered grid layout with 3 columns.
     */
    private fun setupRecyclerView() {
        // Items must be built before the adapter is created, because the adapter is handed the
        // list here.
        buildItems()
        // Create a staggered grid layout with 3 columns and vertical orientation
        layoutManager = StaggeredGridLayoutManagerWrapper(3, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.layoutManager = layoutManager

        // Initialize adapter with context and set the items to display
        adapter = FoldContentAdapter(context!!).apply {
            setItems(this@FoldContentController.items)
        }

        // Register this controller as the click listener for items
        adapter?.setOnItemClickListener(this)
        recyclerView.adapter = adapter
    }

    /**
     * Constructs the fold content item list using resource IDs.
     * Each item contains an icon and a title.
     */
    private fun buildItems() {
        items = ArrayList()
        // Only the shorter of the two lengths is used, so a title without an icon (or an icon
        // without a title) is dropped instead of being mismatched. The current two-entry arrays
        // build two items.
        for (i in 0..<minOf(itemTitles.size, itemIcons.size)) {
            val pair = IntPairBean()
            pair.setFirst(itemTitles[i])     // Set title text resource
            pair.setSecond(itemIcons[i])    // Set icon resource
            items?.add(pair)
        }
    }

    /**
     * Handles click events on fold content items.
     * Routes the click to appropriate listener methods based on the selected item.
     *
     * @param item The fold content item that was clicked
     */
    override fun onItemClick(item: IntPairBean?) {
        // Null items, and clicks that TouchUtils reports as rapid, are ignored. Routing below
        // compares the title resource id, not the position, so the order of itemTitles does not
        // matter.
        if (item == null) {
            return
        }
        // Prevent rapid clicking
        if (TouchUtils.isRapidClick()) {
            return
        }

        // Check which item was clicked and call the corresponding listener method
        if (item.getFirst() == StringRes.text_table) {
            // With no listener set, a matched click does nothing.
            listener?.onTableClick()
        } else if (item.getFirst() == StringRes.text_audio_to_text) {
            listener?.onAudioToTextClick()
        } else if (item.getFirst() == StringRes.record) {
            listener?.onRecordClick()
        }
    }

    /**
     * Binds this controller to a root view and initializes it.
     * Sets up the RecyclerView and calculates available layout space.
     *
     * @param rootView The root view containing the RecyclerView
     * @param context  The context used to access resources
     * @param availableWidth The available width for layout calculations
     * @param isCompact Whether the panel should use a compact layout
     */
    fun bind(rootView: View, context: Context, availableWidth: Int, isCompact: Boolean) {
        // Store references to context and layout parameters
        this.context = context
        // The raw width is stored here and then overwritten by updateAvailableWidth below, with
        // the padding removed.
        this.availableWidth = availableWidth
        this.isCompact = isCompact

        // Find and initialize the RecyclerView
        recyclerView = rootView.findViewById(ViewIds.ry_fold_content)
        // recyclerView and context must be assigned first, because the lateinit field and
        // context!! fail otherwise.
        setupRecyclerView()

        // Perform any additional setup after binding is complete
        onBindComplete()

        // Update available width with the provided parameters
        updateAvailableWidth(isCompact, availableWidth)
    }

    /**
     * Updates the available width for layout calculations.
     * Subtracts the horizontal padding from the given width.
     *
     * @param isCompact Whether compact mode is enabled
     * @param availableWidth The total available width
     */
    fun updateAvailableWidth(isCompact: Boolean, availableWidth: Int) {
        // Subtract the horizontal padding when resources are available
        val contentWidth =
            availableWidth - (context?.getResources()?.getDimensionPixelOffset(DimenIds.dimen_24)?.times(2) ?: 0)
        // Padding is twice the dimen_24 offset. For example, an offset of 48 px turns 1080 into
        // 984. Without a context nothing is subtracted.
        this.availableWidth = contentWidth
    }

    /**
     * Called after bind is complete.
     */
    fun onBindComplete() {
    }

    /**
     * Sets the listener that will receive callbacks for fold content actions.
     *
     * @param listener The listener to set
     */
    fun setListener(listener: FoldContentListener) {
        this.listener = listener
    }

    /**
     * Reports analytics for the fold content window show event.
     */
    fun syncDatabase() {
        NoteAnalytics.getInstance().trackNoteEditAiWindowShow(1, 1, 1, 1)
    }
}
