/*
 * DOWN animates to pressedScale and UP or CANCEL to normalScale, on the target if one is set and
 * otherwise on the touched view; the state listener always gets the touched view. Both scales
 * default to 1 and both durations to 0, so an unconfigured builder shows no change. onTouch
 * returns the wrapped listener's result, or false without one.
 */
package pressfeedback;

import android.animation.TimeInterpolator;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in for the OS widget library's press feedback (not served here): the target shrinks to
 * the pressed scale while a finger is down and grows back on release, the press state is reported,
 * and every touch is handed on to the wrapped listener.
 */
public class PressScaleTouchListener implements View.OnTouchListener {
    private final Builder builder;

    private PressScaleTouchListener(Builder builder) {
        this.builder = builder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            press(v, true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            press(v, false);
        }
        return builder.touchListener != null && builder.touchListener.onTouch(v, event);
    }

    private void press(View v, boolean down) {
        View target = builder.target != null ? builder.target : v;
        float scale = down ? builder.pressedScale : builder.normalScale;
        target.animate().scaleX(scale).scaleY(scale)
                .setDuration((long) (down ? builder.pressDuration : builder.releaseDuration))
                .setInterpolator(builder.interpolator).start();
        if (builder.pressStateListener != null) {
            builder.pressStateListener.invoke(v, down);
        }
    }

    public static class Builder {
        private float normalScale = 1f;
        private float pressedScale = 1f;
        private TimeInterpolator interpolator;
        private float pressDuration;
        private float releaseDuration;
        private View target;
        private Function2<View, Boolean, Unit> pressStateListener;
        private View.OnTouchListener touchListener;

        public Builder normalScale(float scale) {
            normalScale = scale;
            return this;
        }

        public Builder pressedScale(float scale) {
            pressedScale = scale;
            return this;
        }

        public Builder interpolator(TimeInterpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public Builder pressDuration(float duration) {
            pressDuration = duration;
            return this;
        }

        public Builder releaseDuration(float duration) {
            releaseDuration = duration;
            return this;
        }

        /** Spring tension of the animation; the plain animation here has none. */
        public Builder tension(float tension) {
            return this;
        }

        public Builder target(View target) {
            this.target = target;
            return this;
        }

        public Builder pressStateListener(Function2<View, Boolean, Unit> listener) {
            pressStateListener = listener;
            return this;
        }

        public Builder touchListener(View.OnTouchListener listener) {
            touchListener = listener;
            return this;
        }

        public PressScaleTouchListener build() {
            return new PressScaleTouchListener(this);
        }
    }
}
