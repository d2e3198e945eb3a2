/*
 * Image button that, besides its normal click handling, tells an optional listener when a press
 * starts and when it ends.
 */
package com.transsion.widgetslib.widget.shadow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Round floating action button. */
public class SpringFloatingOvalButton extends android.widget.ImageButton {
    private OnPressStateListener pressStateListener;

    /** Told true when the button is pressed and false when the press ends. */
    public interface OnPressStateListener {
        void onPressStateChanged(View view, boolean pressed);
    }

    public SpringFloatingOvalButton(Context context) {
        this(context, null);
    }

    public SpringFloatingOvalButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringFloatingOvalButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An overload, not a replacement: a View.OnClickListener passed to the inherited method still
     * gets clicks, while this listener gets only press changes.
     */
    public void setOnClickListener(OnPressStateListener listener) {
        this.pressStateListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Down reports true, and up and cancel report false; moves report nothing, even off the
        // button.
        if (pressStateListener != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            pressStateListener.onPressStateChanged(this, action == MotionEvent.ACTION_DOWN);
        }
        // The event still reaches the normal handling, so clicks and the pressed state work as
        // usual.
        return super.onTouchEvent(event);
    }
}
