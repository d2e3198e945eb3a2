package com.transsion.notebook.edit;

import android.content.Context;

public abstract class FragmentContextSetter {
    public static void setFragmentContext(NoteEditFragment fragment, Context context) {
        // Assigns activityContext directly with no null check, so passing null clears it.
        fragment.activityContext = context;
    }
}
