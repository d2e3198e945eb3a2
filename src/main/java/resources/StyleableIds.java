/*
 * Aliases of the OSSeekbar styleable. The array lists the attribute ids to pass to
 * obtainStyledAttributes. Each OSSeekbar_ int is an index into that array, for use with the
 * TypedArray getters.
 */
package resources;

import com.transsion.notebook.R;

/** styleable resource ids under the names the code uses, taken from the app's R. */
public final class StyleableIds {
    private StyleableIds() {
    }

    /**
     * The field refers to R's own array; writing to it would change R's array too.
     */
    public static final int[] OSSeekbar = R.styleable.OSSeekbar;
    /**
     * The indices are valid only on a TypedArray obtained with OSSeekbar, for example
     * getInt(OSSeekbar_osSeekbarMax, fallback).
     */
    public static final int OSSeekbar_android_enabled = R.styleable.OSSeekbar_android_enabled;
    public static final int OSSeekbar_osSeekbarMax = R.styleable.OSSeekbar_osSeekbarMax;
    public static final int OSSeekbar_osSeekbarMin = R.styleable.OSSeekbar_osSeekbarMin;
    public static final int OSSeekbar_osSeekbarNoThumb = R.styleable.OSSeekbar_osSeekbarNoThumb;
    public static final int OSSeekbar_osSeekbarOnlyHiOSStyle = R.styleable.OSSeekbar_osSeekbarOnlyHiOSStyle;
    public static final int OSSeekbar_osSeekbarProgress = R.styleable.OSSeekbar_osSeekbarProgress;
    public static final int OSSeekbar_osSeekbarSecondTrackColor = R.styleable.OSSeekbar_osSeekbarSecondTrackColor;
    public static final int OSSeekbar_osSeekbarThumb = R.styleable.OSSeekbar_osSeekbarThumb;
    public static final int OSSeekbar_osSeekbarTrackColor = R.styleable.OSSeekbar_osSeekbarTrackColor;
}
