package com.transsion.widgetslib.util;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/** Layout and feedback helpers of the OS widget library. */
public final class WidgetUtils {
    private WidgetUtils() {
    }

    /** The large layout is used on screens at least 600dp wide. */
    public static boolean useLargeLayout(Context context) {
        return context.getResources().getConfiguration().screenWidthDp >= 600;
    }

    /** A short tick, as a seek bar gives when it passes a mark. */
    public static void vibrate(Context context) {
        Vibrator vibrator = context.getSystemService(Vibrator.class);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK));
        }
    }
}
