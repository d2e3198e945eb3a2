/*
 * Checkbox that ignores any click arriving within 500 ms of the last accepted click, so rapid taps
 * toggle it only once. performClick asks isDoubleClick, which advances lastClickTime only when a
 * click is accepted.
 */
package com.transsion.notebook.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class TodoCheckBox extends AppCompatCheckBox {

    /**
     * Starts at 0, so the first click is accepted.
     */
    private long lastClickTime;

    public TodoCheckBox(Context context) {
        this(context, null);
    }

    public TodoCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public TodoCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /* flag is true if the double click occurs. */
    public boolean isDoubleClick() {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        long timeDifference = currentTime - lastClickTime;
        // abs also rejects clicks when the clock has moved back by up to 500 ms. Example: last
        // accepted click at 1000 and a tap at 1400 gives 400, which is ignored; lastClickTime
        // stays 1000, so a tap at 1600 is accepted.
        if (Math.abs(timeDifference) <= 500) {
            flag = true;
        } else {
            lastClickTime = currentTime;
        }
        return flag;
    }

    /*
    * Ignores a click that follows the previous one within 500 ms.
    * */
    @Override
    public boolean performClick() {
        boolean isDoubleClick = isDoubleClick();
        if (isDoubleClick) {
            // Reports the click as handled without toggling or calling listeners.
            return true;
        } else {
            return super.performClick();
        }
    }
}
