package com.onegravity.rteditor.api;

import android.app.Activity;

/**
 * What the editor needs from the screen that hosts it.
 */
public interface RTProxy {

    Activity getActivity();
}
