/*
 * Shows the canvas guide screen with no transition animation on entry or pause. Opening it writes
 * the guide preference as false, clears the runtime cache and reports the showing to analytics.
 * The back key and all activity touches are consumed, so only the button closes it.
 */
package com.transsion.notebook.views.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.utils.PreferenceUtils;

import feature.flags.RuntimeFlags;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class CanvasGuideActivity extends Activity {
    private void onWinButtonClick(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        overridePendingTransition(0, 0);
        super.onCreate(bundle);
        setContentView(LayoutIds.canvas_guide);
        ((Button) findViewById(ViewIds.win_btn)).setOnClickListener(view -> onWinButtonClick(view));
        // Written at creation, not on the button click, so the value is stored even if the guide
        // closes some other way.
        PreferenceUtils.putBoolean2("canvas_guide_key", false);
        RuntimeFlags.setCanvasGuideCache(Boolean.FALSE);
        LazyInitializer.instance.getAnalytics().onCanvasGuideShown();
    }

    @Override
    protected void onPause() {
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning true consumes every touch that reaches the activity.
        return true;
    }
}
