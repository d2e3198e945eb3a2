package com.transsion.notebook.edit

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.binding.NoteEditBinding2

/**
 * The note editor's screen: it holds one fragment, NoteEditFragment (or what a subclass creates for
 * the tag in [NoteEditViewModel.editFragmentTag]), which reads the intent that started the screen:
 * "edit_note_id" and "is_edit_note" open a note, "create_from_type" and "notegroup" start a new one.
 * Back is offered to the fragment first, which saves the note.
 */
open class NoteEditActivity : Hilt_NoteEditActivity() {

    protected val logTag: String = javaClass.simpleName

    lateinit var binding: NoteEditBinding2
        private set

    val viewModel: NoteEditViewModel by viewModels()

    /** Where the note was started from (1: a window that embeds the editor). */
    private var fromType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resetInputMode()
        binding = NoteEditBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        onPrepareFragment()
        showFragment(viewModel.editFragmentTag.value ?: EDIT_FRAGMENT_TAG)
        // A new tag swaps the fragment (the side pane moves between a note and a category's to-dos).
        viewModel.editFragmentTag.observe(this) { showFragment(it) }
    }

    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        // The recording notification brings the note back as it is being edited.
        if (intent.getBooleanExtra("from_view_record_controller", false)) return
        setIntent(intent)
        // The note open until now is kept before the intent's note takes its place (single top).
        (getCurrentFragment() as? NoteEditFragment)?.run { saveNote(); handleIntent(intent) }
    }

    /** The soft keyboard resizes the editor and stays as it was. */
    open fun resetInputMode() {
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    fun setFromType(type: Int) {
        fromType = type
    }

    fun getFromType(): Int = fromType

    /** Called before the fragment is shown. */
    open fun onPrepareFragment() {
    }

    /** The fragment for a tag; the editor for [EDIT_FRAGMENT_TAG]. */
    open fun createFragment(tag: String): Fragment? {
        return if (tag == EDIT_FRAGMENT_TAG) NoteEditFragment() else null
    }

    private fun showFragment(tag: String) {
        if (supportFragmentManager.findFragmentByTag(tag) != null) {
            return
        }
        val fragment = createFragment(tag) ?: return
        supportFragmentManager.beginTransaction()
            .replace(binding.editFragment.id, fragment, tag)
            .commitNow()
    }

    fun getCurrentFragment(): Fragment? = supportFragmentManager.findFragmentById(binding.editFragment.id)

    /** Runs [action] once [fragment] has its views: at once, or when they are made. */
    fun runOnEditFragment(fragment: Fragment, action: () -> Unit) {
        if (fragment.view != null) {
            action()
            return
        }
        fragment.viewLifecycleOwnerLiveData.observeForever(object : androidx.lifecycle.Observer<androidx.lifecycle.LifecycleOwner?> {
            override fun onChanged(value: androidx.lifecycle.LifecycleOwner?) {
                if (value != null) {
                    fragment.viewLifecycleOwnerLiveData.removeObserver(this)
                    action()
                }
            }
        })
    }

    /** Whether the editor is the fragment asked for. */
    fun isEditFragmentRequested(): Boolean = viewModel.editFragmentTag.value == EDIT_FRAGMENT_TAG

    fun isEditFragmentShown(): Boolean = getCurrentFragment()?.tag == EDIT_FRAGMENT_TAG

    /** Whether the editor is shown and a note is open in it. */
    fun isEditorActive(): Boolean = (getCurrentFragment() as? NoteEditFragment)?.isAdded == true

    /** Whether the screen takes a back press itself (the editor saves and may keep the screen). */
    open fun isActive(): Boolean = isFragmentConsumingBack()

    /** Whether the fragment keeps the back press for itself (it can't be left now). */
    open fun isFragmentConsumingBack(): Boolean {
        return (getCurrentFragment() as? NoteEditFragment)?.canGoBack() == false
    }

    /** Back saves the note, then leaves the screen. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (isFragmentConsumingBack()) {
            return
        }
        if ((getCurrentFragment() as? NoteEditFragment)?.onBackPressed() == true) {
            return
        }
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    companion object {
        const val EDIT_FRAGMENT_TAG = "edit_fragment_tag"
    }
}
