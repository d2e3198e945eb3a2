/*
 * Shows the folder picker over the note list: it reads a FolderManager from the intent, lists its
 * folders through FolderAdapter, and turns a tap into a selection on that FolderManager plus a
 * RefreshEvent on EventBus before closing. A long press opens a popup that starts the edit sheet
 * or the delete dialog, and deleting removes the folder from the FolderManager's list and through
 * both DAOs. New or edited folders come back as sticky FolderChangedEvents, so the activity
 * registers on EventBus in onCreate and unregisters in onDestroy. Views and the adapter must exist
 * before initData hands the FolderManager to the adapter.
 */
package com.transsion.notebook.views.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.transsion.notebook.adapter.FolderAdapter
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.module.database.FolderDao
import com.transsion.notebook.module.database.NoteAnalytics
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.utils.AnimationUtils2
import com.transsion.notebook.utils.toJsonString
import com.transsion.notebook.utils.DialogUtils
import com.transsion.notebook.utils.LogUtils2
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.ScreenUtils
import com.transsion.notebook.utils.TouchUtils
import com.transsion.notebook.widget.RecyclerPopupWindow
import app.di.DaoComponent
import app.dialog.AdaptiveDialog
import events.FolderChangedEvent
import events.RefreshEvent
import events.PlaybackStopEvent
import model.FolderBean
import model.FolderManager
import dagger.hilt.android.EntryPointAccessors
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.resources2.ArrayIds
import app.resources2.DimenIds
import app.resources2.LayoutIds
import app.resources2.StringRes
import app.resources2.ViewIds
import app.bootstrap.ToastUtils

/**
 * Lists folders. Picking an entry posts a RefreshEvent and closes the screen, while
 * long-pressing a folder offers edit or delete.
 */
class FolderManagerActivity : BaseActivity(), FolderAdapter.FolderActionListener {
    private var mFolderLayout: ConstraintLayout? = null
    private var mFolderView: TextView? = null
    private var mPullIcon: ImageView? = null
    private var mNoteListView: RecyclerView? = null
    private var mFolderAdapter: FolderAdapter? = null
    /**
     * Replaced in initData by the list from the FolderManager; onRefresh appends to it or edits
     * its beans before notifying the adapter.
     */
    private var mFolderBeans: ArrayList<FolderBean> = arrayListOf()
    /**
     * Display name of the current folder when the screen opened; deleteFolder compares a deleted
     * folder's name with it, not its id.
     */
    private var mFolderName: String? = null
    private var mIsRestored = false
    /**
     * Both DAO fields stay null until deleteFolder fetches them from the Hilt DaoComponent.
     */
    private var noteDatabase: FolderDao? = null
    private var mFolderDao: NoteDao? = null
    private var mDeleteDialog: AdaptiveDialog? = null
    private var mButton: Button? = null
    /**
     * Matched against FolderChangedEvent.getOperationType(): 1 updates an existing folder in
     * place, 0 appends a new one.
     */
    private val editOperationType = 1
    private var addOperationType = 0
    private val TAG = FolderManagerActivity::class.java.simpleName
    /**
     * Holds the selected folder; applyFolderChange and deleteFolder dereference it with !!, so the
     * intent must carry key_folders_info.
     */
    private var mFolderInfo: FolderManager? = null
    private var mFunctionPopup: RecyclerPopupWindow? = null
    private var mFunctionItems: MutableList<Any?> = mutableListOf()
    private var mSummaryPopup: RecyclerPopupWindow? = null
    private var mSummaryItems: MutableList<Any?> = mutableListOf()

    override fun finish() {
        super.finish()
        // Passing 0 for both animations closes the screen without a transition.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onRefresh is sticky, so a FolderChangedEvent already posted is delivered during this
        // call, before the adapter exists; its null-safe adapter calls are then skipped.
        EventBus.getDefault().register(this)
        setContentView(LayoutIds.activity_folder_manager)
        // True only when recreated from saved state. It decides whether the selection is saved and
        // is passed on in RefreshEvent.
        mIsRestored = savedInstanceState != null
        initViews()
        initData()
    }

    override fun onDestroy() {
        // Unregistering first stops further events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this)

        this.rotatePullIcon(false)

        super.onDestroy()
    }

    /**
     * Runs on the main thread for results of the new or edit folder sheet; an event without a
     * FolderBean is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onRefresh(newBuildOrEditFolderEvent: FolderChangedEvent) {
        val folderItem = newBuildOrEditFolderEvent.getFolderBean()
        if (folderItem != null) {
            val operationType = newBuildOrEditFolderEvent.getOperationType()
            Log.d(TAG, "onRefresh operationType: $operationType")
            val editUuid = newBuildOrEditFolderEvent.getEditUuid()
            if (operationType == addOperationType) {
                mFolderBeans.add(folderItem)
                mFolderAdapter?.notifyDataSetChanged()
                // Falls back to 1 when there is no adapter, so the target is 0; with 5 items after
                // the add it scrolls to position 4, the new folder.
                val itemCount: Int = mFolderAdapter?.getItemCount() ?: 1
                mNoteListView?.smoothScrollToPosition(itemCount - 1)
            } else if (operationType == editOperationType) {
                // Every bean with the edited uuid takes the new name and cover, then the adapter
                // is refreshed from mFolderInfo.
                for (folderBean in mFolderBeans) {
                    if (folderBean.getUuid() == editUuid) {
                        folderBean.setName(folderItem.getName())
                        folderBean.setCoverId(folderItem.getCoverId())
                    }
                }
                val folderInfo = FolderManager()
                mFolderInfo?.getFolderBeanList()
                mFolderAdapter?.updateFolderInfo(mFolderInfo)
            }
        }
    }

    private fun initData() {
        // getSerializableExtra returns null when the extra is absent, leaving mFolderInfo null.
        mFolderInfo = intent.getSerializableExtra("key_folders_info") as FolderManager?
        mFolderName = mFolderInfo?.getCurrentFolderDisplayName()
        mFolderAdapter?.updateFolderInfo(mFolderInfo)
        // The cast keeps the same list object that getFolderBeanList returned, so later changes to
        // mFolderBeans act on that object.
        mFolderInfo?.let { mFolderBeans = it.getFolderBeanList() as ArrayList<FolderBean> }

        // Popup entries come from paired icon and string arrays; their order fixes the positions
        // handled in the popup callbacks.
        mFunctionItems = NoteUtils.getIconItems(this, ArrayIds.list_function_popup_icon, ArrayIds.list_function_popup_string);
        mSummaryItems = NoteUtils.getIconItems(this, ArrayIds.summary_long_cl_popup_icon, ArrayIds.summary_long_cl_popup_string);
    }

    private fun initViews() {
        mFolderLayout = findViewById(ViewIds.cl_folder)
        mFolderView = findViewById(ViewIds.tv_folder)
        mPullIcon = findViewById(ViewIds.imv_group_pull)
        mNoteListView = findViewById(ViewIds.ryv_note_list)
        mButton = findViewById(ViewIds.btn_new_build)

        // The adapter is created here, before initData passes it the FolderManager.
        this.initRecyclerView()
        // Flips the pull arrow open on entry; onCloseClick and onDestroy flip it back.
        this.rotatePullIcon(true)
        this.bindClickListeners()
    }

    private fun initRecyclerView() {
        mNoteListView?.setVerticalFadingEdgeEnabled(true)
        mNoteListView?.setLayoutManager(LinearLayoutManager(this))
        mFolderAdapter = FolderAdapter(this)
        mFolderAdapter!!.setListener(this)
        mNoteListView?.setAdapter(mFolderAdapter)
    }

    private fun bindClickListeners() {
        mFolderLayout?.setOnClickListener { v -> this.onCloseClick(v) }
        mButton?.setOnClickListener { v -> this.onNewBuildClick(v) }
    }

    private fun onCloseClick(v: View) {
        this.rotatePullIcon(false)

        this.finish()
    }

    private fun onNewBuildClick(v: View) {
        // A tap that TouchUtils flags as a repeat within 500 is dropped, so one press opens a
        // single sheet.
        if (TouchUtils.isRepeatedClickWithin(500)) {
            return
        }

        NoteAnalytics.getInstance().trackNewFolder()

        val intent = Intent(this, NewBuildFolderSheetDialogActivity::class.java)
        // The sheet receives the whole FolderManager and the marker from_folder_manager_new under
        // the key from.
        intent.putExtra("key_folders_info", mFolderInfo)
        intent.putExtra("from", "from_folder_manager_new")
        startActivity(intent)
    }

    private fun showFunctionPopup(location: View?, item: FolderBean?) {
        // Only one function popup at a time; a long press while it shows does nothing.
        if (mFunctionPopup != null && mFunctionPopup!!.isShowing) {
            return
        }

        mFunctionPopup = RecyclerPopupWindow(this, mFunctionItems, false,
            object : RecyclerPopupWindow.PopupCallback {
                override fun onItemSelected(position: Int) {
                    mFunctionPopup?.dismiss()
                    // Position 0 opens the sheet in edit mode for this folder, position 1 asks to
                    // delete it.
                    when (position) {
                        0 -> {
                            NoteAnalytics.getInstance().trackNoteManFeditClick("long press")
                            val intent = Intent(this@FolderManagerActivity, NewBuildFolderSheetDialogActivity::class.java)
                            intent.putExtra("key_folders_info", mFolderInfo)
                            intent.putExtra("is_edit_mode", true)
                            intent.putExtra("key_folder_bean", item)
                            startActivity(intent)
                        }
                        1 -> {
                            NoteAnalytics.getInstance().trackDeleteFolder("long press")
                            showDeleteDialog(item)
                        }
                    }
                }

                override fun calculateX(anchor: View, x: Int, y: Int): Int {
                    // The X offset is a fixed 72 dp whatever the anchor or touch point.
                    return ScreenUtils.dpToPixel(
                        this@FolderManagerActivity,
                        72f
                    ).toInt()
                }

                override fun calculateY(anchor: View, x: Int, y: Int): Int {
                    // Shifts by a dimension resource in the layout direction, then back by the
                    // anchor width; in LTR with y 300, offset 20 and anchor width 100 the result
                    // is 220.
                    return if (location?.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        y - resources.getDimensionPixelSize(DimenIds.style_ai_creationlist_popup_window_offsetx_is_rtl) - anchor.width
                    } else {
                        y + resources.getDimensionPixelSize(DimenIds.style_ai_creationlist_popup_window_offsetx) - anchor.width
                    }
                }
            })

        mFunctionPopup!!.setMinWidth(
            resources.getDimensionPixelSize(DimenIds.popup_window_min_width_for_list)
        )
        // Shown below the long-pressed row view.
        mFunctionPopup!!.showAsDropDown(location)
    }

    private fun showSummaryPopup(location: View?, item: FolderBean?) {
        if (mSummaryPopup != null && mSummaryPopup!!.isShowing) {
            return
        }

        mSummaryPopup = RecyclerPopupWindow(this, mSummaryItems, false,
            object : RecyclerPopupWindow.PopupCallback {
                override fun onItemSelected(position: Int) {
                    mSummaryPopup?.dismiss()
                    // This popup has a single entry, delete, at position 0.
                    when (position) {
                        0 -> {
                            NoteAnalytics.getInstance().trackDeleteFolder("long press")
                            showDeleteDialog(item)
                        }
                    }
                }

                override fun calculateX(anchor: View, x: Int, y: Int): Int {
                    return ScreenUtils.dpToPixel(
                        this@FolderManagerActivity,
                        72f
                    ).toInt()
                }

                override fun calculateY(anchor: View, x: Int, y: Int): Int {
                    return if (location?.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        y - resources.getDimensionPixelSize(DimenIds.style_ai_creationlist_popup_window_offsetx_is_rtl) - anchor.width
                    } else {
                        y + resources.getDimensionPixelSize(DimenIds.style_ai_creationlist_popup_window_offsetx) - anchor.width
                    }
                }
            })
        mSummaryPopup!!.setMinWidth(
            resources.getDimensionPixelSize(DimenIds.popup_window_min_width_for_list)
        )
        mSummaryPopup!!.showAsDropDown(location)
    }

    /**
     * Animates the rotation property of the arrow; skipped when the view was not found.
     */
    private fun rotatePullIcon(isOpen: Boolean) {
        if (mPullIcon != null) {
            val propertyName = "rotation"
            AnimationUtils2.animateFlip(mPullIcon!!, isOpen, propertyName)
        }
    }

    /**
     * Each row callback maps to a folder type for applyFolderChange: 0 here, 2 for all notes, 3
     * for recently deleted, 4 for locked, and 1 for a user folder with its id and name.
     */
    override fun onNoteSelected() {
        this.notifyFolderType(0)
    }

    override fun onViewAllNotes() {
        this.notifyFolderType(2)

        NoteAnalytics.getInstance().trackAllNotesClick()
    }

    override fun onItemLongPress() {
        ToastUtils.showShortToast(StringRes.toast_system_files)
    }

    override fun onRecentlyDeleted() {
        NoteAnalytics.getInstance().trackRecentlyDeleted()
        this.notifyFolderType(3)
    }

    override fun onFolderSelected(item: FolderBean?) {
        if (item != null) {
            LogUtils2.debug(TAG, "onClickListener item = " + item.getName() + "  id = " + item.getId())
            NoteAnalytics.getInstance().trackNoteFolderClick()
            // Type 1 carries the folder id and name so FolderManager can select that exact folder.
            this.applyFolderChange(1, item.getId(), item.getName(), true)
        }
    }

    override fun onFolderLongPress(location: View, item: FolderBean): Boolean {
        // Types 6 and 5 get the popup that only offers delete; every other type gets edit and
        // delete.
        if (item != null && item.getType() == 6 || item != null && item.getType() == 5) {
            showSummaryPopup(location, item)
        } else {
            this.showFunctionPopup(location, item)
        }

        // Returning true marks the long press as consumed.
        return true
    }

    override fun onFolderDelete(item: FolderBean?) {
        this.showDeleteDialog(item)
    }

    override fun onLockedClick() {
        NoteAnalytics.getInstance().trackNoteLockfdClick()
        this.notifyFolderType(4)
    }

    private fun notifyFolderType(type: Int) {
        // Type-only selections carry id 0 and no name.
        this.applyFolderChange(type, 0, null, true)
    }

    private fun applyFolderChange(
        type: Int,
        folderId: Long,
        folderName: String?,
        finish: Boolean?
    ) {
        // Evaluated before the selection below, against the folder current on entry; the result is
        // posted as the RefreshEvent's change flag.
        val isChange = mFolderInfo!!.isCurrentFolder(type, folderId)
        if (type == 1) {
            mFolderInfo?.selectFolder(folderId, folderName)
        } else if (type == 4) {
            mFolderInfo?.selectFolderType(type)
        } else {
            mFolderInfo?.selectFolderType(type)
        }

        // The selection is persisted only when the activity was recreated from saved state.
        if (mIsRestored) {
            mFolderInfo?.saveCurrentFolder()
        }

        EventBus.getDefault().post(
            RefreshEvent(
                type,
                folderId,
                folderName,
                isChange,
                mIsRestored
            )
        )

        // finish is nullable; only true closes the screen, while null and false keep it open.
        if (finish == true) {
            this.finish()
        }
    }

    private fun showDeleteDialog(item: FolderBean?) {
        // No new dialog while one is showing; the hint is formatted with the folder name, and only
        // the confirm button gets a listener, which calls deleteFolder.
        if (mDeleteDialog == null || !mDeleteDialog!!.isShowing) {
            val hint = this.getString(StringRes.category_delete_hint)
            mDeleteDialog = DialogUtils.showDeleteDialog(this, String.format(
                hint, item?.getName()),
                DialogInterface.OnClickListener { dialog: DialogInterface, which: Int -> this.deleteFolder(item, dialog, which) },
                null
            )
        }
    }

    private fun deleteFolder(item: FolderBean?, dialog: DialogInterface, which: Int) {
        if (item != null) {
            // Deleting the selected folder first moves the selection to type 2, the type
            // onViewAllNotes uses.
            if (mFolderInfo!!.getCurrentFolderId() == item.getId()) {
                mFolderInfo!!.selectFolderType(2)
            }

            NoteAnalytics.getInstance().trackDeleteFolderSure()
            // Removes the bean from the FolderManager's list by uuid before the database rows are
            // deleted.
            removeFolderFromList(mFolderInfo!!.getFolderBeanList(), item)
            val daoComponent = EntryPointAccessors.fromApplication(
                NotePadApplication.getApplication(), DaoComponent::class.java
            )
            noteDatabase = daoComponent.folderDao
            mFolderDao = daoComponent.noteDao

            // Deletes the folder row, passing the bean serialised as JSON, then the notes stored
            // under its id.
            noteDatabase!!.deleteFolderById(item.getId(), toJsonString(item))

            mFolderDao!!.deleteFolderNotes(item.getId())

            // Matched by name against the folder current at launch: on a match the name becomes
            // the all-notes label and a type 2 RefreshEvent is posted without closing; otherwise
            // the launch name is written back.
            if (item.getName() == mFolderName) {
                mFolderInfo?.setCurrentFolderName(this.getString(StringRes.category_all_notes))
                this.applyFolderChangeAndFinish(2, false)
            } else {
                mFolderInfo?.setCurrentFolderName(mFolderName)
            }

            // Stops any playback, then redraws the list from the changed data.
            EventBus.getDefault().post(PlaybackStopEvent())

            mFolderAdapter?.notifyDataSetChanged()
        }
    }

    private fun applyFolderChangeAndFinish(type: Int, finish: Boolean?) {
        this.applyFolderChange(type, 0, null, finish)
    }

    private fun removeFolderFromList(folderList: MutableList<FolderBean>?, item: FolderBean?) {
        // Does nothing for a null or empty list or a null item.
        if (folderList == null || folderList.isEmpty() || item == null) {
            return
        }

        // Iterator.remove drops beans during the loop without a ConcurrentModificationException;
        // every bean sharing the uuid is removed.
        val iterator = folderList.iterator()
        while (iterator.hasNext()) {
            val folderBean = iterator.next()
            if (folderBean.getUuid() == item.getUuid()) {
                iterator.remove()
            }
        }
    }
}
