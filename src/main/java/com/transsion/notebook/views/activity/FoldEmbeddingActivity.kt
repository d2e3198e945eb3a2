package com.transsion.notebook.views.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.transsion.notebook.edit.FoldEditFragment
import com.transsion.notebook.edit.FoldTodoFragment
import com.transsion.notebook.edit.NoteEditActivity
import com.transsion.notebook.edit.NoteEditFragment
import com.transsion.notebook.envent.FolderTabUpdateEvent
import com.transsion.notebook.folder.FolderExitModeManager
import com.transsion.notebook.utils.PictureUtils
import com.transsion.notebook.utils.selectValue
import com.transsion.notebook.widget.text.MaskView
import events.EditStateEvent
import events.FocusToRightPageEvent
import events.MaskEvent
import events.FolderFocusUpdateEvent
import app.creation.TodoItemBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import player.Typed
import app.resources2.ColorRes

class FoldEmbeddingActivity : NoteEditActivity(), Typed {

    private var maskView: MaskView? = null

    companion object {
        fun postFolderTabWithMask(context: Activity?, todoItemBean: TodoItemBean?, from: Int, mask: Int) {
            if (context != null) {
                val message = FolderTabUpdateEvent(
                    1,
                    mask,
                    -1,
                    from,
                    false,
                    todoItemBean
                )
                EventBus.getDefault().post(message)
            }
        }

        fun postFolderTab(context: Activity?, mask: Int, noteId: Int, from: Int, isOpenFold: Boolean) {
            if (context != null) {
                val message = FolderTabUpdateEvent(0, mask, noteId, from, isOpenFold, null)
                EventBus.getDefault().post(message)
            }
        }

        /**
         * Lives in the companion object, so it is shared by all instances and reflects the latest
         * onCreate or onDestroy.
         */
        private var alive = false
        fun isAlive(): Boolean {
            return alive
        }
    }

    override fun getType() = 2

    override fun isFoldSupported() = false

    override fun resetInputMode() {
        setFromType(1)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onPrepareFragment() {
        super.onPrepareFragment()
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * The MaskView is created lazily on first use. sourceType is 0 while the edit fragment is
     * shown and 2 otherwise. For example, type 3 while editing also recolours the navigation bar
     * and then calls setState(3, 0).
     */
    private fun setMaskStatus(type: Int) {
        Log.d(logTag, "setMaskStatus, status = $type")
        if (maskView == null) {
            maskView = MaskView(this)
        }
        if (type == 3 && isEditFragmentShown()) {
            window.navigationBarColor = getColor(ColorRes.note_empty_page_bg)
        }
        val sourceType = if (isEditFragmentShown()) 0 else 2
        maskView?.setState(type, sourceType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

        Log.d(logTag, "onCreate : $this")
        title = ""
        alive = true
        applyMaskFromIntent(intent)
        // This input-method flag stays set only until the window first gains focus, when
        // onWindowFocusChanged clears it.
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
    }

    override fun onDestroy() {
        alive = false
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        Log.d(logTag, "onPause over: " + this)
        // Paired with addMode in onResume, so the manager holds this activity only while it is
        // resumed.
        FolderExitModeManager.instance.removeMode(this)
    }

    override fun onResume() {
        super.onResume()
        PictureUtils.initDisplayConfig(this)
        Log.d(logTag, "onResume over: " + this)
        FolderExitModeManager.instance.addMode(this)
    }

    override fun onNewIntent(intent: Intent) {
        Log.d(logTag, "onNewIntent")
        // The page is read before updateFragment runs, and updateFragment may change the requested
        // fragment tag.
        val page = intent?.getIntExtra("folder_note_page", -1)
        updateFragment(intent)
        val noteId = intent?.getIntExtra("edit_note_id", -1)
        // If the edit fragment is both requested and shown and the intent carries no positive note
        // id (a missing extra gives -1), only the mask is updated and super.onNewIntent is
        // skipped.
        if (noteId != null
            && isEditFragmentRequested()
            && isEditFragmentShown()
            && noteId <= 0
        ) {
            applyMaskFromIntent(intent)
            return
        }
        super.onNewIntent(intent)
        val isOpenFold = intent?.getBooleanExtra("is_open_folder", false) ?: false
        if (isEditFragmentShown() && !isOpenFold) {
            setMaskStatus(2)
        }
         // On page 0 the intent's mask overrides the 2 set just above. For example, a mask extra
         // of 3 gives setMaskStatus(2) and then setMaskStatus(3).
         if (page!= null && page == 0) {
             applyMaskFromIntent(intent)
        }
        if (isTodoFragmentShown()) {
            getCurrentFragment()?.let {todoFragment ->
                runOnEditFragment(todoFragment) {
                    applyIntentToTodo(this@FoldEmbeddingActivity, intent, todoFragment)
                }
            }
        }
    }

    override fun isActive(): Boolean {
        return isFragmentConsumingBack()
    }

    override fun onBackPressed() {
        if (isFragmentConsumingBack()) {
            return
        }
        // While exit mode 1 is active, back is swallowed even when no fragment consumed it.
        if (FolderExitModeManager.instance.isModeActive(1)) return
        super.onBackPressed()
    }

    fun isTodoFragmentShown(): Boolean {
        return getCurrentFragment()?.tag == "todo_fragment_tag"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFocusToRightPageEvent(focusEvent: FocusToRightPageEvent) {
        if (getCurrentFragment() is FoldTodoFragment) {
            val todoFragment = getCurrentFragment() as FoldTodoFragment
            todoFragment.view?.requestFocus()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchStatusChange(maskEvent: MaskEvent) {
        Log.d(logTag, "onSearchStatusChange, maskEvent.status = " + maskEvent.status + ", index = " + maskEvent.index)
        if (isEditFragmentShown()) {
            if (maskEvent.index != 0) {
                return
            }
            (getCurrentFragment() as FoldEditFragment).onMaskEvent(maskEvent)
        } else if (isTodoFragmentShown() && maskEvent.index != 1) {
            return
        }
        setMaskStatus(maskEvent.status)
    }

    override fun onStart() {
        super.onStart()
        if (isEditFragmentShown()) {
            val fragment = getCurrentFragment() as? NoteEditFragment
            // Comparing with false means a missing or non-NoteEditFragment fragment posts nothing.
            // Only a fragment without an edit note id posts.
            if (fragment?.hasEditNoteId() == false) {
                EventBus.getDefault().post(EditStateEvent())
            }
        }
        Log.d(logTag, "onStart : " + (getCurrentFragment() as? NoteEditFragment)?.hasEditNoteId() + " ")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        Log.d(logTag, "onWindowFocusChanged, hasFocus = $hasFocus")
        if (hasFocus) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            // The posted value is selectValue's choice between 2 and 3, depending on whether the
            // current fragment is a NoteEditFragment.
            EventBus.getDefault().post(FolderFocusUpdateEvent(selectValue(getCurrentFragment() is NoteEditFragment, 2, 3) as Int))
        } else if (getCurrentFragment() is NoteEditFragment && isEditorActive()) {
            (getCurrentFragment() as NoteEditFragment).onWindowFocusLost()
        }
    }

    private fun applyMaskFromIntent(intent: Intent?) {
        // A missing extra or a null intent gives mask type 0.
        val maskType = intent?.getIntExtra("edit_mask_type", 0) ?: 0
        setMaskStatus(maskType)
    }

    private fun updateFragment(intent: Intent?) {
        intent?.let {
              if (it.getIntExtra("folder_note_page", -1) == 0) {
                  viewModel.editFragmentTag.value = "edit_fragment_tag"
            } else if (it.getIntExtra("folder_note_page", -1) == 1) {
                  viewModel.editFragmentTag.value = "todo_fragment_tag"
            }
        }
        Log.d(logTag, "updateFragment fragment tag ${getCurrentFragment()?.tag} "
                    + "need change fragment ${viewModel.editFragmentTag.value != getCurrentFragment()?.tag}")
    }

    private fun applyIntentToTodo(activity: FoldEmbeddingActivity, intent: Intent?, fragment: Fragment){
        activity.applyMaskFromIntent(intent)
        (fragment as FoldTodoFragment).showFolderListItem(intent)
    }

    /**
     * Both known tags map to the fold-specific fragments. Any other tag falls back to the parent's
     * choice.
     */
    override fun createFragment(tag: String): Fragment? {
        return if (tag == "edit_fragment_tag") {
            FoldEditFragment()
        } else if (tag == "todo_fragment_tag") {
            FoldTodoFragment()
        } else {
            super.createFragment(tag)
        }
    }

    override fun isFragmentConsumingBack(): Boolean {
        val currentFragment = getCurrentFragment()
        return if (currentFragment is FoldTodoFragment) {
            currentFragment.handleBack()
        } else {
            super.isFragmentConsumingBack()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFoldTabChange(folderTabEvent: FolderTabUpdateEvent) {
        Log.d(logTag, "onFoldTabChange : $folderTabEvent")
        // Each event field goes into the extra name that onNewIntent and applyMaskFromIntent read,
        // and is_edit_note is always true. Because the intent is handed straight to onNewIntent,
        // no activity is started.
        val targetIntent = Intent(this, FoldEmbeddingActivity::class.java)
        targetIntent.putExtra("edit_mask_type", folderTabEvent.mask)
        targetIntent.putExtra("folder_note_page", folderTabEvent.page)
        targetIntent.putExtra("is_open_folder", folderTabEvent.isOpenFold)
        targetIntent.putExtra("is_edit_note", true)
        targetIntent.putExtra("edit_note_id", folderTabEvent.editId)
        targetIntent.putExtra("create_from_type", folderTabEvent.from)
        targetIntent.putExtra("folder_list_item", folderTabEvent.todoFoldList)

        // Deliver the tab change to this activity through onNewIntent
        lifecycleScope.launchWhenResumed {
            onNewIntent(targetIntent)
        }
    }
}
