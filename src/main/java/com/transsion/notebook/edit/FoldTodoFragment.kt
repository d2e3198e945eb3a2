package com.transsion.notebook.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.setViewOffset
import com.transsion.notebook.utils.WindowUtils
import com.transsion.notebook.views.fragment.BaseFragment
import com.transsion.notebook.views.fragment.TodoFragment
import com.transsion.notebook.xpopup.util.DeviceUtils
import com.transsion.widgetslib.util.DensityUtils2
import app.resources.AttrIds
import app.resources2.DimenIds
import app.creation.TodoItemBean

class FoldTodoFragment : TodoFragment() {
    private val navigationHeight by lazy { DeviceUtils.getNavigationBarHeight() }
    private val todoTopMargin by lazy { resources.getDimensionPixelSize(DimenIds.fold_todo_top_margin) }
    private val statusBarHeight by lazy { WindowUtils.getStatusBarHeight(NotePadApplication.getInstance()) }

    @JvmName("getNavigationHeight2")
    private fun getNavigationHeight() = navigationHeight

    @JvmName("getTodoTopMargin2")
    private fun getTodoTopMargin() = todoTopMargin

    private fun getStatusBarHeight2() = statusBarHeight

    private fun isDockEnabled(): Boolean {
        // The setting defaults to 1 when absent, so the dock counts as enabled unless a different
        // value is stored.
        return Settings.Global.getInt(requireContext().contentResolver, "pref_key_dock", 1) == 1
    }

    fun showFolderListItem(intent: Intent?) {
        // The safe cast yields null when the extra is missing or of another type; that null is
        // still stored in the arguments and passed to openFolder.
        val listItem = intent?.getSerializableExtra("folder_list_item") as? TodoItemBean
        Log.d(logTag(), "onNewIntent : $listItem")
        if (isBlocked()) return
        val bundle = Bundle()
        bundle.putBoolean("is_folder_list", true)
        bundle.putSerializable("folder_list_item", listItem)
        setArguments(bundle)
        openFolder(listItem)
    }

    override fun getPageType(): Int {
        return 2
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val attrs = intArrayOf(AttrIds.OsBgPrimary)
        val typedArray = activity?.theme?.obtainStyledAttributes(attrs)
        // getColor falls back to -1 when the attribute is unset; with no activity the array is
        // null and the status bar color becomes 0.
        val themeColor = typedArray?.getColor(0, -1)
        typedArray?.recycle()
        (activity as? AppCompatActivity)?.supportActionBar?.show()
        activity?.window?.statusBarColor = themeColor ?: 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isBlocked()) return
        val bundle = Bundle()
        bundle.putBoolean("is_folder_list", true)
        bundle.putSerializable("folder_list_item", activity?.intent?.getSerializableExtra("folder_list_item") as? TodoItemBean)
        setArguments(bundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set before the superclass builds the view.
        firstOrderLoad = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun isEmbedding(): Boolean = true


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setPadding(0, getStatusBarHeight2(), 0, 0)
        if (isDockEnabled()) {
            Log.d(logTag(), "TaskbarOpen")
            deleteNoteView.setViewOffset(DensityUtils2.dpToPx(context, 50))
        } else {
            deleteNoteView.setViewOffset(getNavigationHeight())
        }
    }

    override fun updateListMargin(data: List<TodoItemBean>) {
        // An empty list leaves the current margin untouched.
        if (data.size > 0) {
            (recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                if (data[0].viewType == 1 || data[0].viewType == 100) {
                    topMargin =
                        if (pendingMode == BaseFragment.FragmentMode.SELECT) todoFolderMarginTop else getTodoTopMargin()

                    if (NoteUtils.IS_COMPACT_LAYOUT) {
                        topMargin = 0
                    }
                } else {
                    topMargin = 0
                }
            }
        }
    }

    fun exitSelectMode(): Boolean {
        // When isPlaying() is true the fragment returns to NORMAL mode and reports that it handled
        // the call.
        if (isPlaying()) {
            changeMode(BaseFragment.FragmentMode.NORMAL)
            return true
        }
        return false
    }
}
