/*
 * Inflates the record wave layout into this RelativeLayout and keeps references to its language
 * row, language text, pull image, elapsed-time text and Lottie view. Callers start and stop a
 * looping wave animation, set the elapsed time as formatted text, and show or hide the language
 * row.
 */
package com.transsion.notebook.widget.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.transsion.notebook.utils.DateUtils2;

import app.resources.BoolIds;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

public class WaveLayout extends RelativeLayout {
    private TextView languageText;
    private ConstraintLayout languageLayout;
    private ImageView pullImage;
    private TextView recordTime;
    private LottieAnimationView waveAnimation;

    public WaveLayout(Context context) {
        this(context, null);
    }

    public WaveLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public WaveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public WaveLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Passing this as the root attaches the inflated children to this view and returns this
        // view, so lookups on root and on this search the same tree.
        View root = inflate(context, LayoutIds.record_wave_layout, this);
        languageLayout = root.findViewById(ViewIds.cl_language);
        languageText = root.findViewById(ViewIds.tv_language);
        pullImage = root.findViewById(ViewIds.imv_group_pull);
        recordTime = root.findViewById(ViewIds.record_time);
        waveAnimation = findViewById(ViewIds.lottie_view);
    }

    public void stopAnimation() {
        if (waveAnimation != null) {
            waveAnimation.cancelAnimation();
        }
    }

    public void startAnimation() {
        // The asset is chosen on every start, so a change in this boolean resource takes effect
        // the next time the animation starts.
        final boolean isLightMode = getResources().getBoolean(BoolIds.os_is_light_status_bar);
        final String voiceRecordJson = isLightMode ? "voice_recording.json" : "voice_recording_white.json";
        if (waveAnimation != null) {
            // The animation is loaded from assets by file name and repeats until stopAnimation
            // cancels it.
            waveAnimation.setAnimation(voiceRecordJson);
            waveAnimation.loop(true);
            waveAnimation.playAnimation();
        }
    }

    public TextView getRecordTime() {
        return recordTime;
    }

    public void setLanguageVisibility(boolean isVisible) {
        // GONE also removes the row from layout, so neighbouring views take its space; VISIBLE
        // restores it.
        languageLayout.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setRecordTime(long time) {
        recordTime.setText(DateUtils2.formatDuration(time));
    }
}
