/*
 * Answers layout questions about split, freeform and folding state, using shared singletons. Split
 * mode comes from WindowSplitHolder, fold posture from FolderManager's pendingState, and embedding
 * from WindowStateManager. isRestrictedLayoutDefault combines these, so its result depends on what
 * those singletons hold at the moment of the call.
 */
package com.transsion.notebook.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.folder.FolderDisplayMode
import com.transsion.notebook.folder.FolderManager
import com.transsion.notebook.folder.FolderState
import com.transsion.notebook.folder.WindowStateManager
import com.transsion.notebook.views.activity.BaseActivity
import com.transsion.notebook.views.fragment.BaseConfigFragment
import onenote.widget.WindowSplitHolder

fun isContextMultiWindowed(context: Context?): Boolean {
    if (context == null) {
        return false
    }
    // Contexts that are not an Activity, such as the application context, always count as not
    // split.
    return if (context is Activity) context.isActivityMultiWindowed() else false
}

fun Fragment.isFragmentMultiWindowed(): Boolean {
    if (activity == null) {
        return false
    }
    return activity!!.isActivityMultiWindowed()
}

fun isEmbeddingFolder(): Boolean {
    return WindowStateManager.getInstance().windowState == FolderDisplayMode.EMBEDDING
}

/**
 * True only for an Activity that is in multi-window mode but that WindowSplitHolder does not
 * report as split.
 */
fun isInFreeformMultiWindow(context: Context?): Boolean {
    return context is Activity && context.isInMultiWindowMode && !context.isActivityMultiWindowed()
}

fun isRestrictedLayoutDefault(context: Context?): Boolean {
    // forceFullBleed is true here, so the feature check always uses the application context and
    // the passed context only affects the freeform check.
    return isInFreeformMultiWindow(context) || context.isNoteFeatureEnabled(true) || !isFolderFlat()
}

// Uses the application context when forced or when no context is given
@JvmOverloads
fun Context?.isNoteFeatureEnabled(forceFullBleed: Boolean = false): Boolean {
    if (!forceFullBleed && this != null) {
        return NoteUtils.isFeatureEnabled(this)
    }
    return NoteUtils.isFeatureEnabled(NotePadApplication.getApplication())
}

/**
 * Reads FolderManager's pendingState, the same field the BaseActivity and BaseConfigFragment
 * variants below read, so all three give the same answer.
 */
fun isFolderFlat(): Boolean {
    return FolderManager.getInstance().pendingState == FolderState.FOLDER_FLAT
}

fun Activity.isActivityMultiWindowed(): Boolean {
    return WindowSplitHolder.INSTANCE.isInSplitMode(this)
}

fun BaseActivity.isActivityFolderFlat(): Boolean {
    return FolderManager.getInstance().pendingState == FolderState.FOLDER_FLAT
}

fun BaseConfigFragment.isFragmentFolderFlat(): Boolean {
    return FolderManager.getInstance().pendingState == FolderState.FOLDER_FLAT
}

/**
 * Calls startActivity directly, so an Intent with no matching activity throws
 * ActivityNotFoundException to the caller.
 */
fun Context.startIntentSafely(intent: Intent) {
    startActivity(intent)
}
