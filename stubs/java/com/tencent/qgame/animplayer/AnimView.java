package com.tencent.qgame.animplayer;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;

/**
 * Plain stand-in for the animation player view, whose library is not served: it decodes and
 * draws no video, but runs the listener through start, one rendered frame and completion (or
 * keeps running while looping until stopPlay), so the screens that drive it work.
 */
public class AnimView extends View {
    private IAnimListener listener;
    private ScaleType scaleType = ScaleType.FIT_XY;
    private boolean autoDismiss = true;
    private int loop = 1;
    private boolean running;
    private final AnimConfig config = new AnimConfig();

    public AnimView(Context context) {
        this(context, null);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimListener(IAnimListener listener) {
        this.listener = listener;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }

    public boolean isRunning() {
        return running;
    }

    public void startPlay(AssetManager assets, String name) {
        running = true;
        post(() -> {
            if (listener == null || !running) {
                return;
            }
            listener.onVideoStart();
            listener.onVideoRender(0, config);
            if (loop <= 1) {
                running = false;
                listener.onVideoComplete();
                if (autoDismiss) {
                    setVisibility(GONE);
                }
            }
        });
    }

    public void stopPlay() {
        running = false;
        if (listener != null) {
            listener.onVideoDestroy();
        }
    }
}
