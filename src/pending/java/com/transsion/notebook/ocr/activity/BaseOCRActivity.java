/*
 * Template for OCR screens: onCreate fixes the order of the subclass hooks, so the window is
 * configured before content is set and the intent is read before views are built. onViewsReady
 * runs last, once the views exist.
 */
package com.transsion.notebook.ocr.activity;

import android.os.Bundle;
import android.view.View;

import com.transsion.notebook.utils.WindowUtils;
import com.transsion.notebook.views.activity.BaseActivity;

public abstract class BaseOCRActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityMode(1);
        // Window features must be requested before setContentView, which is why setupWindow runs
        // first.
        setupWindow();
        setContentView(createContentView());
        WindowUtils.clearLightStatusBar(this);
        readIntent();
        initViews();
        onViewsReady();
    }

    protected abstract void setupWindow();

    protected abstract View createContentView();

    protected abstract void readIntent();

    protected abstract void initViews();

    protected abstract void onViewsReady();
}
