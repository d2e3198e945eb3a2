/*
 * Runs a horizontal background picker inside a bottom sheet panel and passes its events on to one
 * outside listener. bind looks up the views under the given root, builds the RecyclerView and its
 * BgChangeAdapter, then registers this controller with the adapter, the panel and the root. Item
 * selection, edit requests and panel dismissal arrive through the three overridden callbacks and
 * go unchanged to the BottomPanelListener given to bind. The lateinit view fields mean
 * collapsePanel needs bind to have run, while calls that go through the nullable adapter do
 * nothing before then.
 */
package com.transsion.notebook.intelligent.bottompanel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources2.LayoutIds
import app.resources2.ViewIds
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.notebook.adapter.BgChangeAdapter
import com.transsion.notebook.intelligent.BackgroundInfo
import com.transsion.notebook.widget.RoundLottieAnimationView

class BottomPanelController : BottomSheetPanel.BottomSheetPanelListener,
    BgChangeAdapter.BgChangeListener, View.OnClickListener {

    private lateinit var mBottomPanel: BottomSheetPanel
    private lateinit var dragRect: FrameLayout
    private lateinit var panelContent: FrameLayout
    private var adapter: BgChangeAdapter? = null

    private var context: Context? = null
    private var bgList: List<BackgroundInfo> = ArrayList()
    private var recyclerView: RecyclerView? = null
    private var listener: BottomPanelListener? = null

    private lateinit var mPanelContainer: View
    private var isEditMode: Boolean = false


    interface BottomPanelListener {
        fun onItemSelected(index: Int, info: BackgroundInfo)
        fun onPanelDismissed()
        fun onItemEdit(
            index: Int,
            info: BackgroundInfo,
            guideView: RoundLottieAnimationView,
            loadingView: ImageView,
            maskingView: ImageView,
            bgView: ShapeableImageView
        )
    }

    /**
     * Each forwarding callback reaches the outside code only after bind has set a listener; until
     * then events are dropped.
     */
    override fun onItemSelected(position: Int, backgroundInfo: BackgroundInfo) {
        listener?.onItemSelected(position, backgroundInfo)
    }

    override fun onPanelDismissed() {
        listener?.onPanelDismissed()
    }

    override fun onItemEdit(
        index: Int,
        backgroundInfo: BackgroundInfo,
        guideView: RoundLottieAnimationView,
        loadingView: ImageView,
        maskingView: ImageView,
        bgView: ShapeableImageView
    ) {
        listener?.onItemEdit(index, backgroundInfo, guideView, loadingView, maskingView, bgView)
    }

    fun collapsePanel() {
        mBottomPanel.collapse()
    }

    fun bind(
        root: View,
        context: Context,
        bgList: List<BackgroundInfo>,
        selectedPosition: Int,
        listener: BottomPanelListener,
        isEditMode: Boolean
    ) {
        this.context = context
        this.isEditMode = isEditMode
        this.mPanelContainer = root
        this.listener = listener
        this.mBottomPanel = root.findViewById(ViewIds.bottom_sheet_panel)
        this.dragRect = root.findViewById(ViewIds.drag_rect)
        this.panelContent = root.findViewById(ViewIds.panel_content)
        this.bgList = bgList
        // setupRecycler must come before setupListeners, because the adapter is created there and
        // setListener on a still-null adapter would be skipped silently.
        setupRecycler(selectedPosition)
        setupListeners()
        updateDragHandle(false)
    }

    private fun setupRecycler(selectedPosition: Int) {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val view = inflater.inflate(LayoutIds.recycler_view, null, false)
        recyclerView = view as RecyclerView
        // The inflated layout root must itself be a RecyclerView, or the cast above throws
        // ClassCastException.
        mBottomPanel.addContent(recyclerView!!)

        val layoutManager = LinearLayoutManager(context)
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)

        recyclerView?.setLayoutManager(layoutManager)

        this.adapter = BgChangeAdapter(context, bgList, isEditMode)
        // The selection is applied before the adapter is attached, so the first layout already
        // shows it.
        adapter?.setSelectedPosition(selectedPosition)
        adapter?.notifyDataSetChanged()
        recyclerView?.setAdapter(adapter)
        // Keeps up to 50 off-screen item views cached, so scrolling back can reuse them without
        // rebinding.
        recyclerView?.setItemViewCacheSize(50)
    }


    fun refreshAdapter(b: Boolean? = false) {
        // The item is added on every call, even when the flag is null and the full refresh is
        // skipped; with the default false the refresh still runs.
        adapter?.addBgChangeItem()
        // Only a null flag skips the full refresh
        b?.run {
            adapter?.notifyDataSetChanged()
        }
    }

    fun scrollTo(position: Int) {
        recyclerView?.scrollToPosition(position)
    }

    private fun setupListeners() {
        adapter?.setListener(this)
        mBottomPanel.setOnChangeListener(this)
        mPanelContainer.setOnClickListener(this)
    }


    private fun updateDragHandle(noteBacImg: Boolean) {
        mBottomPanel.setDragHandleVisibility(noteBacImg)
    }

    fun setSelectedPosition(index: Int) {
        adapter?.setSelectedPosition(index)
    }

    fun setEditMode2(isEditMode: Boolean) {
        this.isEditMode = isEditMode
        // Updates the existing adapter in place instead of rebuilding the list.
        adapter?.setShowBgChange(isEditMode)
    }

    fun updateBackgrounds(bgList: List<BackgroundInfo>) {
        this.bgList = bgList
        // The field and the adapter receive the same new list, so a later read of bgList matches
        // what is shown.
        adapter?.setItems(bgList)
    }

    override fun onClick(v: View) {
        // The click listener is attached to the root passed to bind, so the panel collapses only
        // if that root carries the panel_container id.
        if (v.id == ViewIds.panel_container) {
            mBottomPanel.collapse()
        }
    }
}
