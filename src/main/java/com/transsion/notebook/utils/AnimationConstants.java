package com.transsion.notebook.utils;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

public abstract class AnimationConstants {

    // ==================== 时长常量（毫秒）====================
    public static final Long DURATION_100 = 100L;
    public static final Long DURATION_150 = 150L;
    public static final Long DURATION_177 = 177L;
    public static final Long DURATION_200 = 200L;
    public static final Long DURATION_250 = 250L;
    public static final Long DURATION_300 = 300L;
    public static final Long DURATION_67 = 67L;
    public static final Long DURATION_400 = 400L;
    public static final Long DURATION_350 = 350L;

    /**
     * SHORT aliases DEFAULT (300ms) and is longer than MEDIUM (100) or LONG (150). Changing
     * DURATION_DEFAULT also changes DURATION_SHORT.
     */
    public static final Long DURATION_DEFAULT = AnimationConstants.DURATION_300;
    public static final Long DURATION_SHORT = AnimationConstants.DURATION_DEFAULT;
    public static final Long DURATION_MEDIUM = AnimationConstants.DURATION_100;
    public static final Long DURATION_LONG = AnimationConstants.DURATION_150;
    public static final Long DURATION_LONGER = AnimationConstants.DURATION_350;

    public static final Long ENTER_SELECT_DURATION = AnimationConstants.DURATION_300;
    public static final Long EXIT_SELECT_DURATION = AnimationConstants.DURATION_300;
    public static final Long SELECT_FADE_DELAY = AnimationConstants.DURATION_100;
    public static final Long SELECT_FADE_DURATION = AnimationConstants.DURATION_100;
    public static final Long SEARCH_DURATION = AnimationConstants.DURATION_350;
    public static final Long SEARCH_FADE_DURATION = AnimationConstants.DURATION_150;

    // ==================== 插值器 ====================

    // Linear - 线性匀速
    public static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    // 对应 CSS: cubic-bezier(0.2, 0, 0.1, 1)
    public static final Interpolator STANDARD_INTERPOLATOR =
            new PathInterpolator(0.2f, 0, 0.1f, 1f);

    // Ease Out - 减速曲线
    // 对应 CSS: cubic-bezier(0.25, 0, 0, 1)
    public static final Interpolator STANDARD_DECELERATE_INTERPOLATOR =
            new PathInterpolator(0.25f, 0, 0, 1f);

    // 对应 CSS: cubic-bezier(0.33, 0, 0.66, 1)
    public static final Interpolator EASE_IN_OUT_SOFT_INTERPOLATOR =
            new PathInterpolator(0.33f, 0, 0.66f, 1f);

    // Ease In - 加速曲线
    // 对应 CSS: cubic-bezier(0.4, 0, 1, 1)
    public static final Interpolator EASE_IN_INTERPOLATOR =
            new PathInterpolator(0.4f, 0, 1f, 1f);

    // 对应 CSS: cubic-bezier(0, 0.25, 0.01, 1)
    public static final Interpolator ENTER_SLOW_INTERPOLATOR =
            new PathInterpolator(0, 0.25f, 0.01f, 1f);

    /**
     * The first control point sits on x = 0 with y > 0, so the curve starts with a vertical
     * tangent and rises fastest at the start. Keep control-point x within 0..1; PathInterpolator
     * rejects a path that moves backwards in x.
     */
    public static final Interpolator EXIT_INTERPOLATOR =
            new PathInterpolator(0, 0.33f, 0.67f, 1f);

}
