/*
 * Drives a RecyclerView with a header row at position 0 followed by one row per folder, so adapter
 * position p shows folders[p - 1]. The header holds the all-notes, recently-deleted, note and
 * locked entries, with counts read from FolderManager. Folder rows show a cover, name and count,
 * plus a swipe menu offering edit and delete. Every user action goes to the FolderActionListener
 * given to setListener. That listener must be set before the first click, because the handlers
 * dereference it with !!. updateFolderInfo replaces the data and rebinds the whole list.
 */
package com.transsion.notebook.adapter

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.transsion.notebook.R
import com.transsion.notebook.module.database.NoteAnalytics
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.TouchUtils
import com.transsion.notebook.views.activity.NewBuildFolderSheetDialogActivity
import com.transsion.notebook.widget.NoteCategoryView
import com.transsion.widgetslib.util.DensityUtil
import com.transsion.widgetslib.view.swipmenu.OSSwipeMenuLayout
import model.FolderBean
import model.FolderManager
import loading.LoadingItemHolder
import com.transsion.widgetslib.view.swipmenu.SwipeMenu
import com.transsion.widgetslib.view.swipmenu.SwipeMenuItem

class FolderAdapter(private val context: Context) : LoadingItemHolder() {
    /**
     * Log tag, taken from the simple class name.
     */
    private val tag = FolderAdapter::class.java.simpleName
    /**
     * These view-type values, 0 and 1, are also compared with the swipe direction in
     * onSwipeMenuItemClick, so they double as direction codes there.
     */
    private val headerViewType = 0
    private val itemViewType = 1
    /**
     * The manager last passed to updateFolderInfo; it supplies the header counts and is handed to
     * the folder editor.
     */
    private var folderInfo: FolderManager? = null
    /**
     * Folder rows, replaced wholesale by updateFolderInfo; while empty, only the header row
     * exists.
     */
    private var folders: List<FolderBean> = arrayListOf()

    /**
     * Null until setListener is called; most handlers below use !! and throw if a click arrives
     * first.
     */
    private var listener: FolderActionListener? = null


    private fun handleSwipeDelete(folderBean: FolderBean?) {
        // Records the delete with source "swipe" and then asks the listener to delete; the adapter
        // does not remove the row itself.
        NoteAnalytics.getInstance().trackDeleteFolder("swipe")
        listener?.onFolderDelete(folderBean)
    }

    /**
     * Click listeners for header items
     */
    private fun bindClickListeners(holder: FolderViewHolder) {
        // Header views are non-null only in holders created with headerViewType, so this runs only
        // for position 0.
        holder.getViewAllNotes()!!.setOnClickListener { onViewAllNotesClick(it) }
        holder.getRecentlyDeleted()!!.setOnClickListener { onRecentlyDeletedClick(it) }
        holder.getNoteLayout()!!.setOnClickListener { onNoteClick(holder, it) }
        holder.getNoteLayout()!!.setOnLongClickListener { onNoteLongClick(it) }
        holder.getLockedLayout()!!.setOnClickListener { onLockedClick(it) }
        holder.getLockedLayout()!!.setOnLongClickListener { onLockedLongClick(it) }
    }

    private fun onViewAllNotesClick(it: View) {
        listener!!.onViewAllNotes()
    }

    private fun onRecentlyDeletedClick(it: View) {
        listener!!.onRecentlyDeleted()
    }

    private fun onNoteClick(holder: FolderViewHolder, it: View) {
        // Sets the note row's selected state before notifying the listener.
        holder.getNoteLayout()!!.also {
            it.isSelected = true
        }
        listener!!.onNoteSelected()
    }

    private fun onNoteLongClick(it: View): Boolean {
        listener!!.onItemLongPress()
        return true
    }

    private fun onLockedClick(it: View) {
        listener!!.onLockedClick()
    }

    private fun onLockedLongClick(it: View): Boolean {
        listener!!.onItemLongPress()
        return true
    }

    /**
     * Open folder editor sheet
     */
    private fun openFolderEditor(folderBean: FolderBean?) {
        NoteAnalytics.getInstance().trackNoteManFeditClick("swipe")
        val intent = Intent(context, NewBuildFolderSheetDialogActivity::class.java)
        // The editor receives both the whole FolderManager and the folder being edited, and "from"
        // tells it the request comes from folder-manager edit.
        intent.putExtra("key_folders_info", folderInfo)
        intent.putExtra("key_folder_bean", folderBean)
        intent.putExtra("from", "from_folder_manager_edit")
        context.startActivity(intent)
    }

    /**
     * Swipe menu setup for a folder item
     */
    private fun setupSwipeMenu(holder: FolderViewHolder, folderBean: FolderBean?) {
        // Configure swipe layout
        val swipeLayout = holder.itemView as OSSwipeMenuLayout
        // Recycled rows may still have an open menu from a previous folder, so it is closed before
        // this bind sets up the menu again.
        swipeLayout.closeMenu(0)
        swipeLayout.setSwipeEnable(true)

        // Create menu items
        swipeLayout.setMenuCreator { _: SwipeMenu, rightMenu: SwipeMenu ->
            createSwipeMenu(swipeLayout, holder, folderBean, rightMenu, rightMenu)
        }

        // Handle swipe menu item click
        swipeLayout.setOnMenuItemClickListener { _: View?, _: Int, direction: Int ->
            onSwipeMenuItemClick(
                holder,
                swipeLayout,
                folderBean,
                direction
            )
        }
    }

    /**
     * Create swipe menu items (delete, edit)
     */
    private fun createSwipeMenu(
        swipeLayout: OSSwipeMenuLayout,
        holder: FolderViewHolder,
        folderBean: FolderBean?,
        ignored: SwipeMenu,
        rightMenu: SwipeMenu
    ) {
        // Delete action
        val deleteItem = SwipeMenuItem(swipeLayout.getContext(), holder.getBindingAdapterPosition())
        deleteItem.setBackground(com.transsion.widgetslib.R.color.os_swipe_menu_delete_bg_color)
        deleteItem.setIcon(com.transsion.widgetslib.R.drawable.os_ic_swipmenu_default_delete)

        // Edit action (hidden for the summary folders, types 5 and 6)
        if (folderBean?.getType() != 5 && folderBean?.getType() != 6) {
            val editItem =
                SwipeMenuItem(swipeLayout.getContext(), holder.getBindingAdapterPosition())
            editItem.setBackground(com.transsion.widgetslib.R.color.os_platform_basic_color_hios)
            editItem.setIcon(R.drawable.os_ic_swipmenu_default_edit)
            rightMenu.addMenuItem(editItem)
        }
        rightMenu.addMenuItem(deleteItem)
    }

    /**
     * Handle swipe menu item click event
     */
    private fun onSwipeMenuItemClick(
        holder: FolderViewHolder,
        swipeLayout: OSSwipeMenuLayout,
        folderBean: FolderBean?,
        direction: Int
    ) {
        // Layout position 0 is the header and 1 through folders.size are folders; with 3 folders,
        // only taps at positions 1 to 3 act.
        val pos = holder.getLayoutPosition()

        if (pos >= 1 && pos < (1 + folders.size)
        ) {
            // Taps that TouchUtils reports as rapid repeats are dropped.
            if (TouchUtils.isRapidClick()) return


            Log.d(tag, "updateNoteSwipeMenu: $direction")
            // RTL layouts mirror the menu sides, so the mapping of direction to action flips.
            val isRightDirection =
                swipeLayout.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
            // Summary folders (types 5 and 6) only offer delete
            if (folderBean?.getType() == 5 || folderBean?.getType() == 6) {
                handleSwipeDelete(folderBean)
            } else {
                // In LTR, direction 0 opens the editor and 1 deletes; in RTL, 0 deletes and 1
                // opens the editor; any other value does nothing.
                if (headerViewType == direction) {
                    if (isRightDirection) {
                        handleSwipeDelete(folderBean)
                    } else {
                        openFolderEditor(folderBean)
                    }
                } else if (itemViewType == direction) {
                    if (isRightDirection) {
                        openFolderEditor(folderBean)
                    } else {
                        handleSwipeDelete(folderBean)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        // On tablets without resolution switching, the custom density is set here and again in
        // bindItem, before views are inflated or filled.
        if (NoteUtils.IS_TABLET && !NoteUtils.SUPPORTS_RESOLUTION_SWITCH) {
            DensityUtil.setCustomDensity(context)
        }
        // Position 0 inflates the header layout and every other row the folder layout;
        // FolderViewHolder looks up the views that match.
        val layoutView =
            if (viewType == headerViewType) LayoutInflater.from(context)
                .inflate(R.layout.folder_manager_header_item, parent, false) else
                LayoutInflater.from(context).inflate(R.layout.folder_manager_item, parent, false)
        return FolderViewHolder(layoutView, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as FolderViewHolder, position)
    }

    fun bindItem(holder: FolderViewHolder, position: Int) {
        if (NoteUtils.IS_TABLET && !NoteUtils.SUPPORTS_RESOLUTION_SWITCH) {
            DensityUtil.setCustomDensity(context)
        }
        // Header counts fall back to empty text when folderInfo or the count is null.
        if (getItemViewType(position) == headerViewType) {
            bindClickListeners(holder)
            if (NoteUtils.IS_INFINIX) {
                holder.getNoteIcon()!!.setImageResource(R.mipmap.icon_note_xos)
            } else {
                holder.getNoteIcon()!!.setImageResource(R.mipmap.icon_note)
            }
            holder.getNoteCount()!!.text = folderInfo?.getUnClassifiedCount()?.toString() ?: ""
            holder.getLockedCount()!!.text = folderInfo?.getLockedCount()?.toString() ?: ""
        } else {
            // Offset by one for the header, so position 1 reads folders[0].
            val folderBean = folders[position - 1]
            if (folderBean != null) {
                try {
                    // Types 6 and 5 get fixed summary covers; every other type uses the folder's
                    // own cover resource id.
                    when (folderBean.getType()) {
                        6 -> {
                            holder.getFolderIcon()!!.setImageResource(R.drawable.call_summary_folder_cover)
                        }

                        5 -> {
                            holder.getFolderIcon()!!.setImageResource(R.drawable.record_summary_folder_cover)
                        }

                        else -> {
                            holder.getFolderIcon()?.setImageResource(folderBean.getCoverId())
                        }
                    }
                } catch (e: Exception) {
                    // If setting the cover throws, a default solid cover, chosen by the IS_INFINIX
                    // flag, is shown instead.
                    if (NoteUtils.IS_INFINIX) {
                        holder.getFolderIcon()!!
                            .setImageResource(R.mipmap.icon_solid_cover_xos)
                    } else {
                        holder.getFolderIcon()!!.setImageResource(R.mipmap.icon_solid_cover1)
                    }
                }
                holder.getFolderName()?.text = folderBean.getName()
                // The count is shown with toString, as plain digits without locale formatting.
                holder.getFolderCount()?.text = folderBean.getItemCount().toString()
                setupSwipeMenu(holder, folderBean)
                // Click and long-click listeners are reattached on each bind so they capture this
                // row's folderBean.
                holder.getFolderLayout()
                    ?.also { it ->
                        it.setOnClickListener { view ->
                            onFolderClick(
                                folderBean,
                                view
                            )
                        }
                        it.setOnLongClickListener { view ->
                            onFolderLongClick(
                                folderBean,
                                view
                            )
                        }
                    }
            }
        }
    }

    override fun getItemCount(): Int {
        // For example, 0 folders gives 1 row and 5 folders give 6.
        return 1 + folders.size // header + folders
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) headerViewType else itemViewType
    }

    fun setListener(listener: FolderActionListener?) {
        this.listener = listener
    }

    fun updateFolderInfo(folderInfo: FolderManager?) {
        this.folderInfo = folderInfo
        // A null manager, or one whose list is null, throws at !! after folderInfo has already
        // been assigned.
        folders = folderInfo?.getFolderBeanList()!!
        // Signals a full data change, so every row rebinds, and setupSwipeMenu closes any open
        // swipe menu during the rebind.
        notifyDataSetChanged()
    }

    /**
     * Fills either the header views or the folder views, depending on viewType; the other group
     * stays null, which is why every getter returns a nullable type.
     */
    inner class FolderViewHolder(view: View, viewType: Int) : RecyclerView.ViewHolder(view) {
        private var viewAllNotes: NoteCategoryView? = null
        private var recentlyDeleted: NoteCategoryView? = null
        private var noteIcon: AppCompatImageView? = null
        private var noteLayout: RelativeLayout? = null
        private var noteCount: TextView? = null
        private var lockedLayout: RelativeLayout? = null
        private var lockedCount: TextView? = null
        private var folderLayout: RelativeLayout? = null
        private var folderIcon: AppCompatImageView? = null
        private var folderName: TextView? = null
        private var folderCount: TextView? = null

        init {
            if (viewType == headerViewType) {
                viewAllNotes = view.findViewById(R.id.view_all_notes)
                recentlyDeleted = view.findViewById(R.id.view_recently_deleted)
                noteIcon = view.findViewById(R.id.rimv_note)
                noteLayout = view.findViewById(R.id.rl_note)
                noteCount = view.findViewById(R.id.tv_note_count)
                lockedLayout = view.findViewById(R.id.rl_locked)
                lockedCount = view.findViewById(R.id.tv_locked_count)
            } else {
                folderLayout = view.findViewById(R.id.rl_folder)
                folderIcon = view.findViewById(R.id.rimv_folder)
                folderName = view.findViewById(R.id.tv_folder_name)
                folderCount = view.findViewById(R.id.tv_folder_count)
            }
        }

        fun getViewAllNotes(): NoteCategoryView? {
            return viewAllNotes
        }

        fun getRecentlyDeleted(): NoteCategoryView? {
            return recentlyDeleted
        }

        fun getNoteIcon(): AppCompatImageView? {
            return noteIcon
        }

        fun getNoteLayout(): RelativeLayout? {
            return noteLayout
        }

        fun getNoteCount(): TextView? {
            return noteCount
        }

        fun getLockedLayout(): RelativeLayout? {
            return lockedLayout
        }

        fun getLockedCount(): TextView? {
            return lockedCount
        }

        fun getFolderLayout(): RelativeLayout? {
            return folderLayout
        }

        fun getFolderIcon(): AppCompatImageView? {
            return folderIcon
        }

        fun getFolderName(): TextView? {
            return folderName
        }

        fun getFolderCount(): TextView? {
            return folderCount
        }
    }

    /**
     * Implemented by the screen that hosts the list; callbacks come from view listeners on the UI
     * thread.
     */
    interface FolderActionListener {
        fun onViewAllNotes()
        fun onRecentlyDeleted()
        fun onNoteSelected()
        fun onLockedClick()
        fun onItemLongPress()
        fun onFolderSelected(folderBean: FolderBean?)
        /**
         * Its result becomes the folder row's long-click result, so returning true consumes the
         * event.
         */
        fun onFolderLongPress(view: View, folderBean: FolderBean): Boolean
        fun onFolderDelete(folderBean: FolderBean?)
    }

    /**
     * Rapid repeat taps are ignored before the folder is reported as selected.
     */
    private fun onFolderClick(folderBean: FolderBean?, it: View) {
        if (TouchUtils.isRapidClick()) {
            return
        }
        listener!!.onFolderSelected(folderBean)
    }

    private fun onFolderLongClick(folderBean: FolderBean, it: View): Boolean {
        // Passes the long-pressed view along with the folder and returns the listener's result
        // unchanged.
        return listener!!.onFolderLongPress(it, folderBean)
    }
}
