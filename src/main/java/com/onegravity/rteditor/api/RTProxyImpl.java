/*
 * Holds the host activity through a soft reference, so the editor does not keep it from being
 * reclaimed under memory pressure.
 */
package com.onegravity.rteditor.api;

import android.app.Activity;

import java.lang.ref.SoftReference;

/**
 * Hands the editor the activity that hosts it.
 */
public class RTProxyImpl implements RTProxy {

    private final SoftReference<Activity> mActivity;

    public RTProxyImpl(Activity activity) {
        mActivity = new SoftReference<>(activity);
    }

    @Override
    public Activity getActivity() {
        // Returns null once the activity has been cleared.
        return mActivity.get();
    }
}
