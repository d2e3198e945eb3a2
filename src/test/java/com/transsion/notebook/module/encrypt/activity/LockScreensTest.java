package com.transsion.notebook.module.encrypt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.lock.EncryptManager;
import app.lock.PageManager;
import app.resources2.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The pattern screens: a pattern is set, and a locked note opens only for the drawn pattern. */
@RunWith(RobolectricTestRunner.class)
public class LockScreensTest {
    /** Pattern cells by index, row * 3 + column: 0, 1, 2, 5 is the top row and down on the right. */
    static final int[] PATTERN = {0, 1, 2, 5};

    static void draw(Activity activity, int... cells) {
        View pad = activity.findViewById(ViewIds.unlock_pattern);
        float cellWidth = pad.getWidth() / 3f;
        float cellHeight = pad.getHeight() / 3f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            float x = (cells[i] % 3 + 0.5f) * cellWidth;
            float y = (cells[i] / 3 + 0.5f) * cellHeight;
            pad.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
            if (i == cells.length - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void next(Activity activity) {
        activity.findViewById(ViewIds.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPatternIsSetByDrawingItTwice() {
        ActivityController<WelleVexActivity> controller = Robolectric.buildActivity(WelleVexActivity.class).setup();
        WelleVexActivity activity = controller.get();

        draw(activity, 0, 1, 2);
        assertFalse(activity.findViewById(ViewIds.btn_next).isEnabled());
        draw(activity, PATTERN);
        next(activity);
        draw(activity, 0, 1, 2, 4);
        assertFalse(activity.findViewById(ViewIds.btn_next).isEnabled());
        draw(activity, PATTERN);
        next(activity);

        Intent secretSet = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecretSetActivity.class.getName(), secretSet.getComponent().getClassName());
        shadowOf(activity).receiveResult(secretSet, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        EncryptManager.getInstance().loadPassword();
        assertTrue(PageManager.getInstance().isLocked());
        assertEquals(0, EncryptManager.getInstance().checkPassword(patternString(PATTERN)));
    }

    static String patternString(int... cells) {
        byte[] bytes = new byte[cells.length];
        for (int i = 0; i < cells.length; i++) {
            bytes[i] = (byte) cells[i];
        }
        return new String(bytes);
    }
}
