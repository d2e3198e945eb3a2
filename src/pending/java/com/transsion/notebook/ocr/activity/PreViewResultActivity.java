/*
 * Screen that shows an image whose address comes from the "resultUrl" intent extra. readIntent
 * stores the address during onCreate, and initViews then passes it and the result image view to
 * Glide.
 */
package com.transsion.notebook.ocr.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.view.g1_2;

import app.resources2.ViewIds;

public class PreViewResultActivity extends BaseOCRActivity {

    ImageView resultImage;
    private String resultUrl;

    @Override
    protected void readIntent() {
        if (getIntent() != null) {
            resultUrl = getIntent().getStringExtra("resultUrl");
        }
    }

    @Override
    protected void setupWindow() {
        // Turns off the enter animation, makes the window background transparent and enables
        // activity transitions, with shared elements drawn in the view hierarchy rather than in
        // the overlay.
        overridePendingTransition(0, 0);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        getWindow().setSharedElementsUseOverlay(false);
        g1_2.b(getWindow(), false);
        // An alpha of zero makes the status bar fully transparent.
        getWindow().setStatusBarColor(0x00000000); //设置状态栏颜色
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initViews() {
        resultImage = findViewById(ViewIds.iv_result);
        // Loading is skipped when the extra was absent or there was no intent, so the image view
        // keeps its current content.
        if (resultUrl != null) {
            com.bumptech.glide.c_2.v(PreViewResultActivity.this).u(resultUrl).D0(resultImage);
        }
    }

    @Override
    protected void onViewsReady() {

    }

}
