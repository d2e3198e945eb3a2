/*
 * Overlay that shows a scanning line sliding down the screen. startScan makes the view visible and
 * loops an animator that sets the Y of the last inflated child. stopScan hides the overlay but
 * keeps it on screen for at least 500 ms after the start. initView, which every constructor calls,
 * must inflate the layout before startScan, because the update listener writes to scanLine.
 */
package com.transsion.notebook.ocr.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.resources2.LayoutIds;

import com.transsion.notebook.utils.ScreenUtils;

public class ScanView extends FrameLayout {

    /**
     * Full screen height, read at construction; the context is already available because field
     * initializers run after the super constructor returns.
     */
    private int scanHeight = ScreenUtils.getScreenHeight(getContext());

    private View scanLine;


    // 动画属性
    private ValueAnimator animator;
    private int duration = 2000;

    private long startTime;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void hideScan() {
        if (animator != null) {
            animator.cancel();
        }
        setVisibility(GONE);//结束下落动画
    }

    private void hideScanDelayed() {
        if (animator != null) {
            animator.cancel();
        }
        setVisibility(GONE);//结束下落动画
    }

    private void updateScanLine(ValueAnimator valueAnimator) {
        // The animator is built with ofInt, so the animated value is an Integer.
        int lineY = (int) valueAnimator.getAnimatedValue();
        scanLine.setY(lineY);
    }

    public void stopScan() {
        long time = System.currentTimeMillis() - startTime;
        // For example, a stop 200 ms after start posts the hide 300 ms later, while a stop after
        // 700 ms hides on the next pass of the message loop.
        if (time > 500) {
            post(this::hideScan); //已显示超过500ms，直接隐藏扫描
        } else {
            postDelayed(this::hideScanDelayed, 500 - time); //补足500ms后隐藏扫描
        }
    }

    public void initView() {
        inflate(getContext(), LayoutIds.view_scan, this);
        // Inflating with this view as the parent appends the layout's views, so the last child is
        // the most recently added one.
        scanLine = getChildAt(getChildCount() - 1);
    }

    public void startScan() {
        setVisibility(VISIBLE);
        startTime = System.currentTimeMillis();
        // The line travels from 100 dp down to the screen height minus 135 dp, jumping back to the
        // top every 2 s until it is cancelled.
        animator = ValueAnimator.ofInt(ScreenUtils.dpToPixelInt(getContext(), 100.0F), scanHeight - ScreenUtils.dpToPixelInt(getContext(), 135.0F));
        animator.setDuration(duration);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(this::updateScanLine);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
