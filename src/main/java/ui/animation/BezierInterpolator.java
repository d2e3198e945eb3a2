package ui.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * Cubic Bezier easing with fixed ends (0,0) and (1,1); p1 and p2 are the two control points.
 */
public abstract class BezierInterpolator implements Interpolator {
    private final PointF p1 = new PointF();
    private final PointF p2 = new PointF();

    /**
     * The next scan starts from this sample index, so lookups are fastest when the input rises
     * between calls.
     */
    private int lastIndex = 0;

    public BezierInterpolator(float x1, float y1, float x2, float y2) {
        p1.x = x1;
        p1.y = y1;
        p2.x = x2;
        p2.y = y2;
    }

    /**
     * Cubic Bezier polynomial in t; at t = 0.5 it gives (c1 + 3c2 + 3c3 + c4) / 8.
     */
    public static double bezierCoordinate(double t, double c1, double c2, double c3, double c4) {
        return (1.0 - t) * (1.0 - t) * (1.0 - t) * c1 + 3 * (1.0 - t) * (1.0 - t) * t * c2 +
                3 * (1.0 - t) * t * t * c3 + t * t * t * c4;
    }

    @Override
    public float getInterpolation(float input) {
        float t = input;
        final int count = 4096;
        int index = lastIndex;
        // 1/4096, about 0.000244 of t per sample.
        float increment = 1f / count;
        if (index > 0 && bezierCoordinate((index - 1) * increment, 0, p1.x, p2.x, 1) >= input) {
            index = 0;
        }
        // Scan forward from the last matched sample for the curve parameter whose x reaches the input
        for (int i = index; i < count; i++) {
            t = i * increment;
            double x = bezierCoordinate(t, 0, p1.x, p2.x, 1);
            if (x >= input) {
                lastIndex = i;
                break;
            }
        }
        // If no sample reached the input, t stays at the last sample, 4095/4096.
        double value = bezierCoordinate(t, 0, p1.y, p2.y, 1);
        // Near the end the result snaps to exactly 1 and the cached index resets, so the next run
        // scans from the start.
        if (value > 0.999d) {
            value = 1d;
            lastIndex = 0;
        }
        return (float) value;
    }
}
