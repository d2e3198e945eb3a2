/*
 * Layout that watches vertical drags while intercepting touches. When the data container is
 * scrolled to its top, a downward drag expands the message view's height and an upward drag
 * collapses it, both by animation. onFinishInflate must have run before any touch, because it
 * resolves the child views and computes the expanded height, scaled by the font scale. The static
 * sAnimating and sDismissing flags are shared by every instance. sAnimating blocks a new animation
 * while one runs; sDismissing is set when a collapse starts and cleared on each down event.
 */
package com.transsion.notebook.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.DimenIds;
import app.resources2.ViewIds;

import com.transsion.notebook.utils.ScreenUtils;

public class TimeScrollConstraintLayout extends ConstraintLayout {
    /**
     * Static, so an animation in one instance blocks drag handling in every other instance.
     */
    public static boolean sAnimating;
    public static boolean sDismissing;
    private LinearLayout messageView = null;
    private ScrollViewWrapper dataContainer = null;
    private TextView noteTitle = null;

    /**
     * When false, the drag handling is skipped and interception is left entirely to
     * ConstraintLayout; it is toggled by setmIsEditModeIntercept.
     */
    private boolean editModeIntercept = true;

    /**
     * Minimum drag, in pixels from 6 dp, before an expand or collapse starts.
     */
    private final int touchSlop = ScreenUtils.dpToPixelInt(
            getContext().getApplicationContext(), 6);
    private final int animDuration = 500;
    private float downY = 0;  // Y at ACTION_DOWN
    /**
     * Zero means not yet recorded; it is set from the title's window Y on the first down event and
     * not updated afterwards.
     */
    private int titleY = 0;
    private int expandedHeight;

    public TimeScrollConstraintLayout(Context context) {
        super(context);
    }

    public TimeScrollConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeScrollConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * New params are built on every frame, so any margins or weights the message view had in its
     * LinearLayout are replaced.
     */
    private static void applyAnimatedHeight(LinearLayout linearLayout, ValueAnimator animation) {
        int animatedValue = (Integer) animation.getAnimatedValue();
        // Replaces the layout params on every frame with MATCH_PARENT width and the animated
        // height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, animatedValue);
        linearLayout.setLayoutParams(layoutParams);
    }

    /**
     * Posted 50 ms after the animation should finish, so that the flag is cleared even when no end
     * or cancel callback has reset it.
     */
    private static void clearAnimating() {
        if (sAnimating) {
            sAnimating = false;
        }
    }

    private void animateHeight(final LinearLayout target, int startHeight, int targetHeight,
                               final boolean isShow, long duration) {
        final ValueAnimator animator = ValueAnimator.ofInt(startHeight, targetHeight);
        animator.addUpdateListener((Animator) -> applyAnimatedHeight(target, Animator));
        animator.addListener(new AnimatorListenerAdapter() {
            // On cancel, the visibility jumps to the final state even though the height stopped
            // partway.
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                sAnimating = false;
                if (isShow) {
                    target.setVisibility(View.VISIBLE);
                } else {
                    target.setVisibility(View.INVISIBLE);
                }
            }

            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                sAnimating = false;
                if (!isShow) {
                    target.setVisibility(View.INVISIBLE);
                    int[] getLocation = new int[2];
                    noteTitle.getLocationInWindow(getLocation);
                    int y = getLocation[1];
                    //关闭收起:编辑页数据过少时需要滚动数据内容
                    if ((titleY - y) <= 3 * expandedHeight) {
                        dataContainer.smoothScrollTo(0, 0);
                    }
                }
            }

            public void onAnimationStart(Animator animator) {
                sAnimating = true;
                // The view is made visible at the start so that the growing height can be seen; on
                // collapse it is hidden only at the end.
                if (isShow) {
                    target.setVisibility(View.VISIBLE);
                }
                super.onAnimationStart(animator);
            }
        });
        animator.setDuration(duration);
        animator.start();
        postDelayed(() -> clearAnimating(), duration + 50L);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        messageView = (LinearLayout) findViewById(ViewIds.message_view);
        dataContainer = (ScrollViewWrapper) findViewById(ViewIds.data_container);
        noteTitle = (TextView) findViewById(ViewIds.note_title);
        Context appContext = getContext().getApplicationContext();
        expandedHeight =
                appContext.getResources().getDimensionPixelSize(DimenIds.edit_create_time_height);
        // Scale height with the system font size.
        Configuration configuration = appContext.getResources().getConfiguration();
        // Example: a font scale of 1.3 turns a 60 px height into 78 px. At scale 1.0 the layout's
        // own params are kept.
        if (configuration != null && configuration.fontScale != 1.0f){
            expandedHeight = (int) (expandedHeight * configuration.fontScale);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, expandedHeight);
            messageView.setLayoutParams(layoutParams);
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!editModeIntercept) {
            return super.onInterceptTouchEvent(event);
        }
        boolean messageViewVisible = messageView.getVisibility() == View.VISIBLE;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                sDismissing = false;
                //记录标题在窗口中距离顶部的距离
                if (titleY == 0) {
                    int[] getLocation = new int[2];
                    noteTitle.getLocationInWindow(getLocation);
                    titleY = getLocation[1];
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dragDownY = event.getY() - downY;
                // Drags are ignored while an animation is running or while the data container is
                // scrolled away from its top.
                if (!sAnimating && dataContainer.getScrollY() == 0) {
                    // A downward drag of at least touchSlop expands a hidden view; an upward drag
                    // of the same size collapses a visible one.
                    if (!messageViewVisible && dragDownY > 0) {
                        //scroll up
                        if (dragDownY >= touchSlop) {
                            animateHeight(messageView, 0, expandedHeight, true, animDuration);
                        }
                    } else if (messageViewVisible && dragDownY < 0 && (-dragDownY) >= touchSlop) {
                        //scroll down
                        sDismissing = true;
                        animateHeight(messageView, expandedHeight, 0, false, animDuration);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        // Always returns the superclass result, so these drags never make this layout steal the
        // gesture.
        return super.onInterceptTouchEvent(event);
    }

    public void setmIsEditModeIntercept(boolean boo) {
        this.editModeIntercept = boo;
    }
}
