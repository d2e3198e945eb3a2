/*
 * Contract for a note editor host: it joins back-press handling and content receiving with access
 * to a background drawable, a content container and a touch-intercept check.
 */
package com.transsion.notebook.widget.neweditor;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.core.view.OnReceiveContentListener;

import listener.ActivityBackListener;

public interface NoteEditorHost extends ActivityBackListener, OnReceiveContentListener {

    Drawable getBackgroundDrawable();

    ViewGroup getContentContainer();

    boolean interceptTouch(MotionEvent ev);

    abstract class EditorHostDefaults {

        public static boolean supportsEditing(NoteEditorHost host) {
            return true;
        }
    }

}
