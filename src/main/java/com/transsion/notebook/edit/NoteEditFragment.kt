package com.transsion.notebook.edit

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Shared minimal version until the editor part brings the note editor in: the fragment the app's
 * component binds to its activity.
 */
class NoteEditFragment : Fragment() {
    @JvmField
    var context2: Context? = null
}
