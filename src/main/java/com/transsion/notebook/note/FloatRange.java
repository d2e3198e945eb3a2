/*
 * Linear interpolation that stores start and the difference to end, so lerp(0) gives start,
 * lerp(1) gives end, and fractions outside 0..1 extrapolate.
 */
package com.transsion.notebook.note;

public final class FloatRange {
    private final float delta;
    private final float start;

    public FloatRange(float start, float end) {
        this.start = start;
        this.delta = end - start;
    }

    public final float lerp(float fraction) {
        return this.start + (this.delta * fraction);
    }

    /**
     * For example, with start 0 and end 10, a fraction of 0.25 gives lerp 2.5, which roundToInt
     * rounds to 3.
     */
    public final int lerpRounded(float fraction) {
        return kotlin.math.MathKt.roundToInt(lerp(fraction));
    }
}
