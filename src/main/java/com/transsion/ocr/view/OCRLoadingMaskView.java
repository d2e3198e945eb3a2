/*
 * Shows a full-size loading mask with a localized label and keeps it visible for at least 500 ms.
 * showView records when it appeared, and hideWithMinimumDuration compares the elapsed time against
 * that moment. It then either posts an immediate hide or delays the hide by the remaining time.
 * clearViews drops the inflated mask content.
 */
package com.transsion.ocr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ocr.IdRes;
import ocr.LayoutRes;
import ocr.StringRes;

public class OCRLoadingMaskView extends FrameLayout {
    /**
     * Wall-clock time in milliseconds of the last showView call. It is zero until then, so hiding
     * before any show sees a huge elapsed time and hides on the next posted message.
     */
    private long showTime;

    public OCRLoadingMaskView(Context context) {
        super(context);
        initView(context);
    }

    public OCRLoadingMaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OCRLoadingMaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated with a null parent and then attached with addView, so layout
        // params declared on the layout's root are not applied.
        View content = LayoutInflater.from(context).inflate(LayoutRes.ocr_loading_mask,null);
        if (content != null) {
            TextView tvLoad = content.findViewById(IdRes.tv_loading);
            String load = getResources().getString(StringRes.tv_widget_load);
            tvLoad.setText(load);
        }
        addView(content);
    }

    /**
     * Removes the inflated mask. initView is not run again, so a later showView makes an empty
     * frame visible.
     */
    public void clearViews() {
        removeAllViews();
    }

    public void showView() {
        showTime = System.currentTimeMillis();
        setVisibility(VISIBLE);
    }

    public void hideWithMinimumDuration() {
        long now = System.currentTimeMillis();
        long showDuration = now - showTime;
        // Example: shown at t=1000 and hide requested at t=1200 gives 200 ms elapsed, so the hide
        // is posted with a 300 ms delay. Exactly 500 ms elapsed takes the delayed branch with a
        // zero delay.
        final long minDuration = 500;
        if (showDuration > minDuration) {
            post(()-> hideOnPost());
        } else {
            postDelayed(()-> hideDelayed(), minDuration - showDuration);
        }
    }

    private void hideOnPost(){
        hideView();
    }

    private void hideDelayed(){
        hideView();
    }

    private void hideView() {
        setVisibility(GONE);
    }
}
