/*
 * Custom Android View that draws a horizontal slider over a float range from min to max. It has
 * two drawing and touch paths. In the default path, a pill-shaped thumb stretches while dragged,
 * driven by springs and value animators. In the HiOS path, a round thumb fades and the track
 * thickens during a touch. Styling flows from ConfigBuilder, which resolves theme attributes, into
 * applyConfig; XML attributes read in init then override the range, progress, thumb and track
 * colors. onMeasure derives the track geometry that onDraw and the touch handlers rely on. Touch
 * code moves thumbCenterX and converts it back to progress with progressFromX; when idle, drawing
 * recomputes thumbCenterX from progressValue.
 */
package com.transsion.widgetslib.widget.seekbar

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import com.transsion.widgetslib.util.DensityUtils2
import com.transsion.widgetslib.util.WidgetUtils
import interpolator.BezierInterpolator
import log.AnimationLog
import app.resources.AttrIds
import app.resources.ColorRes
import app.resources.DimenRes
import app.resources.StyleResources
import resources.StyleableIds
import spring.SpringValue
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * 统一滑杆 Seekbar。
 * 默认提供普通滑杆样式，可切换到 HiOS 样式。
 */
open class OSSeekbar @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(mContext, attrs, defStyleAttr) {
    interface OnProgressChangedListener {

    }

    /**
     * Current value. checkRange and progressFromX keep it within minValue..maxValue; setProgress
     * stores whatever it is given.
     */
    private var progressValue = 0f
    private var minValue = 0f
    private var maxValue = 0f
    /**
     * maxValue - minValue, recomputed by checkRange; it is the scale between track pixels and
     * progress in progressFromX and in both draw methods.
     */
    private var progressRange = 0f

    /**
     * Holds either the default-style progress animator or the HiOS thumb animator; getProgress
     * reads its target x while it runs.
     */
    private var progressAnimator: ValueAnimator? = null

    private var trackWidth = 0f
    /**
     * Main track stroke used by the HiOS draw path; equal to trackWidth at rest, animated toward
     * trackWidthMax on press and back on release.
     */
    private var trackWidthDown = 0f

    /**
     * Thickened HiOS track width reached during a touch; onMeasure also uses it to derive
     * trackPadding.
     */
    private var trackWidthMax = 0f
    private var secondTrackWidth = 0f
    /**
     * Live HiOS stroke width of the filled part, animated together with trackWidthDown.
     */
    private var secondTrackWidthCurrent = 0f
    private var secondTrackColor = 0
    private var secondTrackColorDisable = 0
    private var trackColor = 0

    private var thumbOutColor = 0
    private var thumbInsideColor = 0
    private var thumbOutColorDisable = 0
    private var thumbInsideColorDisable = 0
    private var thumbInsideUnAbleColor = 0
    /**
     * How much the ring around the inner thumb widens at full press; derived in applyConfig and
     * raised to at least 1.
     */
    private var thumbScaleRatio = 0f
    /**
     * HiOS thumb visibility in 0..1: scales both circle sizes and the inner color's alpha; falls
     * toward 0 on press and returns to 1 on release.
     */
    private var thumbAlpha = 1f
    private var alpha = 255

    // dot
    private var dotsSize = 0
    private var dotsColor = 0
    private var dotsSelectedColor = 0
    private var dotsSelectedColorDisable = 0
    private var showMiddlePoint = false
    private var vibrateEnabled = true
    /**
     * Truncated progress at which checkVibrate fires, and the last truncated value seen, so a
     * vibration happens only when entering that value.
     */
    private var vibrateProgress = 50
    private var lastVibrateProgress = 0
    /**
     * Posted with a delay by vibrate(); reusing one instance lets vibrate() detect a post that is
     * still pending.
     */
    private val vibrateRunnable = Runnable { WidgetUtils.vibrate(mContext) }

    /**
     * Range of thumb center positions, set in onMeasure; inset by thumbOutHalfWidth from the
     * padding so the whole thumb fits in the view.
     */
    private var trackStartX = 0f
    private var trackEndX = 0f
    private var trackLength = 0f
    private val trackPaint: Paint
    private var thumbDrawable: Drawable? = null
    /**
     * Half height of the inner default thumb; set from thumbInHalfWidth in applyConfig.
     */
    private var thumbHalfWidth = 0f
    /**
     * Animated half length of the default inner thumb along x; grows while dragging to stretch the
     * thumb and settles back to thumbInHalfWidth.
     */
    private var thumbSizeValue = 0f
    /**
     * Scale of the default thumb, animated between 1 and thumbInMaxScale on press and release.
     */
    private var thumbScaleFactor = 1f
    /**
     * Multiplier on thumbOutInset, derived from thumbScaleFactor in updateThumbScale; stays 1
     * while thumbScaleRatio is 1.
     */
    private var thumbExpandFactor = 1f
    private var thumbInMaxHalfWidth = 0f
    private var thumbInHalfWidth = 0f
    /**
     * thumbInHalfWidth + thumbOutInset, set by updateThumbSize during onMeasure; the outer thumb
     * radius and the margin kept at each track end.
     */
    private var thumbOutHalfWidth = 0f
    private var thumbInMaxScale = 0f
    private var thumbTouchWidth = 0f
    /**
     * Thumb center in view coordinates; written by touch, springs and animators, or recomputed
     * from progressValue by the draw methods when no touch or animation is active.
     */
    private var thumbCenterX = 0f
    /**
     * Width of the ring between inner and outer thumb: half the difference of their widths, never
     * negative.
     */
    private var thumbOutInset = 0f
    /**
     * thumbAlpha captured when a HiOS animation starts, so a new animation continues from where
     * the previous one stopped.
     */
    private var thumbScaleBase = 1f
    /**
     * Start and target x of the running animator; move and up events may retarget animToCenterX
     * mid-animation.
     */
    private var animFromCenterX = 0f
    private var animToCenterX = 0f
    /**
     * Thumb half lengths at animator fractions 0, 0.5 and 1; the thumb reaches animMidD halfway
     * and ends at animEndD.
     */
    private var animStartD = 0f
    private var animMidD = 0f
    private var animEndD = 0f
    /**
     * trackWidthDown when a HiOS animation starts, the base for interpolating track width.
     */
    private var animStartTrackWidth = 0f
    /**
     * True for release animations, where thumbAlpha rises to 1 and the track narrows to
     * trackWidth; false for press animations going the other way.
     */
    private var fromUpEvent = false
    /**
     * Selects how drawDefaultSeekbar stretches the thumb around thumbCenterX; starts at 0 and is
     * set to 1 by drags and progress animations.
     */
    private var animType = 0
    /**
     * True from an animation's start until it ends or is cancelled; while true the draw methods
     * keep thumbCenterX instead of deriving it from progressValue.
     */
    private var animating = false
    private var centerY = 0f

    /**
     * Last x accepted as the thumb target during a drag or release.
     */
    private var touchX = 0f
    /**
     * In the default path, the x of the previous move, used to measure how far each move went.
     */
    private var touchDownX = 0f
    /**
     * Down x clamped to the track; touchDeltaX is the current move's distance from it and decides
     * when a drag has started.
     */
    private var touchDownPosX = 0f
    private var touchDeltaX = 0f
    private var touchActive = false
    /**
     * Set on down when the touch lands within the thumb's hit half size; a drag that starts
     * elsewhere first animates the thumb to the finger.
     */
    private var touchedOnThumb = false
    /**
     * False during the first MOVE of a gesture and true afterward, so the default path runs its
     * press setup once.
     */
    private var touchMoving = false
    /**
     * Set once a move passes the 1 dp threshold; after that even small moves are applied.
     */
    private var hasMoved = false
    /**
     * thumbOutHalfWidth * 2 - trackWidthMax, from onMeasure; half of it trims the right end of the
     * HiOS main track.
     */
    private var trackPadding = 0f

    private var leftIconView: ImageView? = null
    private var rightIconView: ImageView? = null

    /**
     * Springs for the default thumb's half length and center x; advanceSprings steps them once per
     * draw.
     */
    private val thumbSpring = SpringValue()
    private val progressSpring = SpringValue()
    private var thumbSizeAnimator: ValueAnimator? = null
    private var thumbScaleAnimator: ValueAnimator? = null

    private val thumbPaint: Paint

    /**
     * Forces HiOS drawing and touch handling for this instance even when the global flag is off.
     */
    private var onlyHiOSStyle = false
    private var noThumb = false

    /**
     * Created lazily by getConfigBuilder and cleared by applyConfig, so the next getConfigBuilder
     * call starts again from theme defaults.
     */
    private var configBuilder: ConfigBuilder? = null
    /**
     * Read on every measure, draw and touch event, so changing onlyHiOSStyle switches style on the
     * next event or frame.
     */
    val isHiosStyle: Boolean
        get() = DensityUtils2.IS_HIOS || this.onlyHiOSStyle

    init {
        // Theme defaults are applied first, so every field has a value before XML attributes
        // override some of them.
        this.getConfigBuilder().apply()
        val typedArray = mContext.obtainStyledAttributes(attrs, StyleableIds.OSSeekbar, defStyleAttr, 0)
        this.onlyHiOSStyle = typedArray.getBoolean(StyleableIds.OSSeekbar_osSeekbarOnlyHiOSStyle, false)
        // noThumb is read from XML only for views that force HiOS style; other views keep false
        // unless setNoThumb is called.
        if (this.onlyHiOSStyle) {
            this.getConfigBuilder().applyHiosTheme().apply()
            this.noThumb = typedArray.getBoolean(StyleableIds.OSSeekbar_osSeekbarNoThumb, false)
        }
        this.minValue = typedArray.getFloat(StyleableIds.OSSeekbar_osSeekbarMin, 0.0f)
        this.maxValue = typedArray.getFloat(StyleableIds.OSSeekbar_osSeekbarMax, 100.0f)
        // Progress defaults to the XML minimum; checkRange below clamps it once min and max are
        // final.
        this.progressValue = typedArray.getFloat(StyleableIds.OSSeekbar_osSeekbarProgress, this.minValue)
        this.isEnabled = typedArray.getBoolean(StyleableIds.OSSeekbar_android_enabled, this.isEnabled)
        this.thumbDrawable = typedArray.getDrawable(StyleableIds.OSSeekbar_osSeekbarThumb)
        // A color is overridden only when its attribute is present, so a missing attribute keeps
        // the themed default.
        if (typedArray.hasValue(StyleableIds.OSSeekbar_osSeekbarTrackColor)) {
            this.setTrackColor(typedArray.getColor(StyleableIds.OSSeekbar_osSeekbarTrackColor, this.trackColor))
        }
        if (typedArray.hasValue(StyleableIds.OSSeekbar_osSeekbarSecondTrackColor)) {
            this.setSecondTrackColor(
                typedArray.getColor(StyleableIds.OSSeekbar_osSeekbarSecondTrackColor, this.secondTrackColor)
            )
        }
        typedArray.recycle()
        this.trackPaint = Paint()
        this.trackPaint.isAntiAlias = true
        this.trackPaint.strokeCap = Paint.Cap.ROUND
        this.trackPaint.textAlign = Paint.Align.CENTER
        this.thumbPaint = Paint()
        this.thumbPaint.isAntiAlias = true
        this.thumbPaint.isDither = true
        this.thumbPaint.strokeCap = Paint.Cap.ROUND
        this.thumbPaint.textAlign = Paint.Align.CENTER
        this.progressSpring.setMaxSpeedFractor(0.25f)
        this.progressSpring.setMinSpeedFractor(0.25f)
        // Validates the XML range and progress; a min equal to max falls back to 0..100.
        this.checkRange()
        // RTL 布局下整体旋转 180 度
        if (DensityUtils2.isRtl() && this.rotation == 0.0f) {
            // View rotation also maps touch events into rotated local coordinates, so drawing and
            // hit tests both keep working left to right; a rotation already set is left alone.
            this.rotation = 180.0f
        }
    }

    /**
     * Copies a builder's values into fields and derives thumb geometry. Example with thumbOutWidth
     * 14 px and thumbInWidth 8 px: thumbOutInset 3 and thumbInHalfWidth 4. With scales 1.142857
     * and 1.25, thumbScaleRatio = (16 - 10) / 6, about 1. It then revalidates range and progress,
     * drops the cached builder, tries to wrap the view with icons and requests layout.
     */
    fun applyConfig(builder: ConfigBuilder) {
        this.minValue = builder.min
        this.maxValue = builder.max
        this.progressValue = builder.progress
        this.trackColor = builder.trackColor
        this.secondTrackColor = builder.secondTrackColor
        this.trackWidth = builder.trackWidth.toFloat()
        this.trackWidthDown = builder.trackWidth.toFloat()
        this.thumbOutColor = builder.thumbOutColor
        this.thumbInsideColor = builder.thumbInsideColor
        this.secondTrackColorDisable = builder.secondTrackColorDisable
        this.thumbOutColorDisable = builder.thumbOutColorDisable
        this.thumbInsideColorDisable = builder.thumbInsideColorDisable
        this.secondTrackWidth = builder.secondTrackWidth.toFloat()
        this.secondTrackWidthCurrent = builder.secondTrackWidth.toFloat()
        this.trackWidthMax = builder.trackWidthMax.toFloat()
        this.thumbOutInset = (builder.thumbOutWidth - builder.thumbInWidth) * 0.5f
        if (this.thumbOutInset < 0.0f) {
            this.thumbOutInset = 0.0f
        }
        this.thumbInHalfWidth = builder.thumbInWidth * 0.5f
        // Raises the builder's max width to at least the resting width, so the stretch cap never
        // falls below the resting half width; this writes back into the builder.
        if (builder.thumbInMaxWidth < builder.thumbInWidth) {
            builder.thumbInMaxWidth = builder.thumbInWidth
        }
        this.thumbInMaxHalfWidth = builder.thumbInMaxWidth * 0.5f
        this.thumbHalfWidth = this.thumbInHalfWidth
        this.thumbSizeValue = this.thumbHalfWidth
        this.thumbInMaxScale = builder.thumbInMaxScal
        // Skipped when the ring is empty, avoiding a division by zero; thumbScaleRatio then keeps
        // its previous value, raised to at least 1 below.
        if (this.thumbOutInset != 0.0f) {
            this.thumbScaleRatio = (builder.thumbOutWidth * builder.thumbOutMaxScal - builder.thumbInWidth * builder.thumbInMaxScal) / (this.thumbOutInset * 2)
        }
        if (this.thumbScaleRatio < 1.0f) {
            this.thumbScaleRatio = 1.0f
        }
        this.checkRange()
        this.thumbInsideUnAbleColor = builder.thumbInsideUnAbleColorHios
        // init chapter params
        this.dotsSize = builder.dotsSize
        this.dotsSelectedColor = builder.dotsSelectedColor
        this.dotsSelectedColorDisable = builder.dotsSelectedColorDisable

        this.dotsColor = builder.dotsColor
        this.showMiddlePoint = builder.showMiddlePoint
        this.configBuilder = null
        // Does nothing while the view has no ViewGroup parent, which is the case for the call made
        // from init.
        this.attachIcons(builder)
        this.requestLayout()
    }

    /**
     * Wraps this view in a horizontal LinearLayout that takes its index and layout params in the
     * parent, with an ImageView for each positive icon resource before and after it. The seekbar
     * itself gets weight-1 params, so it fills the width between the icons.
     */
    private fun attachIcons(builder: ConfigBuilder) {
        AnimationLog.debug(TAG, "leftIcon = ${builder.leftIcon} rightIcon = ${builder.rightIcon}")
        if (builder.rightIcon == 0 && builder.leftIcon == 0) {
            return
        }
        val viewGroup: ViewGroup = this.parent as? ViewGroup ?: return
        val linearLayout = LinearLayout(this.context)
        linearLayout.orientation = 0
        linearLayout.gravity = 16
        val indexOfChild = viewGroup.indexOfChild(this)
        // removeViewInLayout detaches without requesting layout; the addView calls that follow
        // request it.
        viewGroup.removeViewInLayout(this)
        // The seekbar's own params move to the wrapper so the wrapper occupies the same slot; the
        // seekbar receives new LinearLayout params below.
        val layoutParams = this.layoutParams
        if (layoutParams != null) {
            viewGroup.addView(linearLayout, indexOfChild, layoutParams)
        } else {
            viewGroup.addView(linearLayout, indexOfChild)
        }
        if (builder.leftIcon > 0) {
            this.leftIconView = this.createIconView(builder.leftIcon)
            linearLayout.addView(this.leftIconView)
        }
        linearLayout.addView(this)
        this.layoutParams = this.createLinearLayoutParams()
        if (builder.rightIcon > 0) {
            this.rightIconView = this.createIconView(builder.rightIcon)
            linearLayout.addView(this.rightIconView)
        }
    }

    private fun createIconView(icon: Int): ImageView {
        val imageView = ImageView(this.context)
        imageView.layoutParams = this.createIconLayoutParams()
        imageView.setImageResource(icon)
        return imageView
    }

    /**
     * Square params sized to the common icon dimension.
     */
    private fun createIconLayoutParams(): ViewGroup.LayoutParams {
        val dimensionPixelOffset = this.context.resources.getDimensionPixelOffset(DimenRes.os_dimen_icon_common_size)
        return ViewGroup.LayoutParams(dimensionPixelOffset, dimensionPixelOffset)
    }

    private fun createLinearLayoutParams(): ViewGroup.LayoutParams {
        // Wrap-content params whose weight lets the seekbar take the remaining width of the row.
        val layoutParams = LinearLayout.LayoutParams(-2, -2)
        layoutParams.weight = 1.0f
        return layoutParams
    }

    /**
     * Returns the pending builder, creating one seeded from the current theme; changes take effect
     * only after its apply().
     */
    fun getConfigBuilder(): ConfigBuilder {
        if (this.configBuilder == null) {
            this.configBuilder = ConfigBuilder(this)
        }
        return this.configBuilder!!
    }

    fun getLeftIcon(): ImageView? = this.leftIconView

    fun getMax(): Float = this.maxValue

    fun getMin(): Float = this.minValue

    open fun getOnProgressChangedListener(): OnProgressChangedListener? = null

    fun getOnlyHiOSStyle(): Boolean = this.onlyHiOSStyle

    /**
     * While an animator runs, reports the progress at its target x rather than the in-flight
     * value, rounded to the nearest integer.
     */
    fun getProgress(): Int {
        if (this.progressAnimator != null && this.progressAnimator!!.isRunning) {
            return Math.round(this.progressFromX(this.animToCenterX))
        }
        return Math.round(this.progressValue)
    }

    fun getProgressFloat(): Float {
        if (this.progressAnimator != null && this.progressAnimator!!.isRunning) {
            return this.progressFromX(this.animToCenterX)
        }
        return this.progressValue
    }

	fun getRightIcon(): ImageView? = this.rightIconView

    fun getThumb(): Drawable? = this.thumbDrawable

    fun getThumbDrawable(): Drawable? = this.thumbDrawable

    /**
     * Scales the color's alpha byte by thumbAlpha and keeps the RGB bits; ushr keeps the byte in
     * 0..255 even when the sign bit is set. Example: 0x80FFFFFF with thumbAlpha 0.5 gives 128 *
     * 0.5 = 64, so 0x40FFFFFF.
     */
    private fun withThumbAlpha(thumbInsideColor: Int): Int {
        val colorAlpha = (thumbInsideColor ushr 24)
        val scaledAlpha = (colorAlpha * this.thumbAlpha).toInt()
        return ((scaledAlpha shl 24) or (thumbInsideColor and 16777215))
    }

    /**
     * Height floor: 30 dp in HiOS style and 20 dp otherwise, applied after padding is added.
     */
    private fun clampContentHeight(height: Int): Int {
        val minHeight = if (this.isHiosStyle) {
            DensityUtils2.dpToPx(this.context, 30)
        } else {
            DensityUtils2.dpToPx(this.context, 20)
        }
        return maxOf(height, minHeight)
    }

    /**
     * Holds every value applyConfig reads. Its init seeds them from the seekbar's theme attributes
     * with dp fallbacks; applyHiosTheme re-resolves most of them under the HiOS theme; apply
     * pushes them to the seekbar. Fields can be set directly between those steps.
     */
    class ConfigBuilder(seekbar: OSSeekbar?) {
        /**
         * Weak link used by apply(); owner keeps a strong reference that applyHiosTheme uses to
         * re-resolve values.
         */
        private var ownerRef: WeakReference<OSSeekbar>? = null
        private val owner: OSSeekbar? = seekbar
        var min: Float = 0f
        var max: Float = 0f
        var progress: Float = 0f
        var trackWidth: Int = 0
        var trackWidthMax: Int = 0
        var secondTrackWidth: Int = 0
        var trackColor: Int = 0
        var secondTrackColor: Int = 0
        var secondTrackColorDisable: Int = 0
        var thumbOutColor: Int = 0
        var thumbInsideColor: Int = 0
        var thumbOutColorDisable: Int = 0
        var thumbInsideColorDisable: Int = 0
        var thumbInsideUnAbleColorHios: Int = 0
        var thumbInWidth: Int = 0
        var thumbOutWidth: Int = 0
        var thumbHeightHios: Float = 0f
        var thumbInMaxWidth: Int = 0
        var thumbInMaxScal: Float = 0f
        var thumbOutMaxScal: Float = 0f
        var dotsSize: Int = 0
        var dotsColor: Int = 0
        var dotsSelectedColor: Int = 0
        var dotsSelectedColorDisable: Int = 0
        var leftIcon: Int = 0
        var rightIcon: Int = 0
        var showMiddlePoint: Boolean = false

        init {
            // With a null seekbar every field stays zero and ownerRef stays null, so apply()
            // throws at its !!.
            if (seekbar != null) {
                this.ownerRef = WeakReference(seekbar)
                this.min = 0.0f
                this.max = 100.0f
                this.progress = 0.0f
                this.trackWidth = DensityUtils2.getAttrDimension(
                    AttrIds.os_seekbar_track_width,
                    dpToPx(3),
                    seekbar.mContext
                )
                this.secondTrackWidth = DensityUtils2.getAttrDimension(
                    AttrIds.os_seekbar_second_track_width,
                    dpToPx(3),
                    seekbar.mContext
                )
                this.trackWidthMax = DensityUtils2.getAttrDimension(
                    AttrIds.os_seekbar_t_track_width,
                    dpToPx(3),
                    seekbar.mContext
                )
                this.trackColor = DensityUtils2.getAttrColor(
                    seekbar.mContext,
                    AttrIds.os_fill_weaker,
                    ColorRes.os_fill_weaker_hios
                )
                this.secondTrackColor = DensityUtils2.getAttrColor(
                    seekbar.mContext,
                    AttrIds.os_platform_basic_color,
                    ColorRes.os_platform_basic_color_hios
                )
                this.thumbOutColor = DensityUtils2.getAttrColor(
                    seekbar.mContext,
                    AttrIds.os_platform_basic_color,
                    ColorRes.os_platform_basic_color_hios
                )
                this.thumbInsideColor = DensityUtils2.getAttrColor(
                    seekbar.mContext,
                    AttrIds.os_seekbar_section_thumb_in_color,
                    ColorRes.os_color_white100
                )
                this.thumbInWidth = DensityUtils2.getAttrDimension(
                    AttrIds.os_seekbar_thumb_in_width,
                    dpToPx(8),
                    seekbar.mContext
                )
                this.thumbOutWidth = DensityUtils2.getAttrDimension(
                    AttrIds.os_seekbar_thumb_out_width,
                    dpToPx(14),
                    seekbar.mContext
                )
                // The stretch cap and both press scales are fixed values rather than theme
                // attributes.
                this.thumbInMaxWidth = dpToPx(20)
                this.thumbInMaxScal = 1.25f
                this.thumbOutMaxScal = 1.142857f
                this.secondTrackColorDisable = DensityUtils2.getAttrColor(
                    seekbar.mContext,
                    AttrIds.os_grayfill_base,
                    ColorRes.os_grayfill_base_hios
                )
                this.thumbOutColorDisable = this.secondTrackColorDisable
                this.thumbInsideColorDisable = DensityUtils2.getAttrColor(
                    seekbar.mContext,
                    AttrIds.os_seekbar_thumb_in_disable_color,
                    ColorRes.os_layer_low_hios
                )
                this.loadThumbHeight(seekbar)
                this.dotsSize = DensityUtils2.getAttrDimension(
                    AttrIds.os_seekbar_section_dot_size,
                    OSSectionSeekbar.dpToPx(6),
                    seekbar.mContext
                )
                this.dotsColor = DensityUtils2.getAttrColor(
                    seekbar.mContext,
                    AttrIds.os_grayfill_strong,
                    ColorRes.os_grayfill_strong_hios
                )
                // Under the global HiOS flag the selected dot color is a fixed resource; otherwise
                // it is the theme's basic color from resolveBasicColor.
                if (DensityUtils2.IS_HIOS) {
                    this.dotsSelectedColor = seekbar.mContext.resources.getColor(
                        ColorRes.os_color_white30,
                        seekbar.mContext.theme
                    )
                } else {
                    this.dotsSelectedColor = seekbar.resolveBasicColor()
                }
                this.dotsSelectedColorDisable = DensityUtils2.getAttrColor(
                    seekbar.mContext,
                    AttrIds.os_seekbar_section_dot_disable_color,
                    ColorRes.os_grayfill_strong_hios
                )
            }
        }

        private fun loadThumbHeight(seekbar: OSSeekbar) {
            val thumbHeight = seekbar.context.resources.getDimensionPixelOffset(DimenRes.os_dimen_seekbar_thumb_out_width_hios)
            this.thumbHeightHios = thumbHeight.toFloat()
        }

        /**
         * Throws when the builder was created without a seekbar; does nothing once the seekbar has
         * been garbage-collected.
         */
        fun apply() {
            ownerRef!!.get()?.applyConfig(this)
        }

        /**
         * Re-resolves range, track and thumb values against a ContextThemeWrapper with the HiOS
         * theme, independent of the activity theme. Press scales, dot values, icons and
         * showMiddlePoint keep what init set. Returns this for chaining with apply().
         */
        fun applyHiosTheme(): ConfigBuilder {
            val seekbar = this.owner
            if (seekbar != null) {
                this.ownerRef = WeakReference(seekbar)
                this.min = 0.0f
                this.max = 100.0f
                this.progress = 0.0f
                val themeWrapper = ContextThemeWrapper(
                    seekbar.mContext,
                    StyleResources.OS_Theme_Material_hios
                )
                this.trackWidth = DensityUtils2.getAttrDimension(
                    AttrIds.os_seekbar_track_width,
                    dpToPx(3),
                    themeWrapper
                )
                this.secondTrackWidth = DensityUtils2.getAttrDimension(
                    AttrIds.os_seekbar_second_track_width,
                    dpToPx(3),
                    themeWrapper
                )
                this.trackWidthMax = DensityUtils2.getAttrDimension(
                    AttrIds.os_seekbar_t_track_width,
                    dpToPx(3),
                    themeWrapper
                )
                this.trackColor = DensityUtils2.getAttrColor(
                    themeWrapper,
                    AttrIds.os_fill_weaker,
                    ColorRes.os_fill_weaker_hios
                )
                this.secondTrackColor = DensityUtils2.getAttrColor(
                    themeWrapper,
                    AttrIds.os_platform_basic_color,
                    ColorRes.os_platform_basic_color_hios
                )
                this.thumbOutColor = DensityUtils2.getAttrColor(
                    themeWrapper,
                    AttrIds.os_platform_basic_color,
                    ColorRes.os_platform_basic_color_hios
                )
                this.thumbInsideColor = DensityUtils2.getAttrColor(
                    themeWrapper,
                    AttrIds.os_seekbar_section_thumb_in_color,
                    ColorRes.os_color_white100
                )
                this.thumbInWidth = DensityUtils2.getAttrDimension(
                    AttrIds.os_seekbar_thumb_in_width,
                    dpToPx(8),
                    themeWrapper
                )
                this.thumbOutWidth = DensityUtils2.getAttrDimension(
                    AttrIds.os_seekbar_thumb_out_width,
                    dpToPx(14),
                    themeWrapper
                )
                this.thumbInMaxWidth = dpToPx(20)
                this.secondTrackColorDisable = DensityUtils2.getAttrColor(
                    themeWrapper,
                    AttrIds.os_grayfill_base,
                    ColorRes.os_grayfill_base_hios
                )
                this.thumbOutColorDisable = this.secondTrackColorDisable
                this.thumbInsideColorDisable = DensityUtils2.getAttrColor(
                    themeWrapper,
                    AttrIds.os_seekbar_thumb_in_disable_color,
                    ColorRes.os_layer_low_hios
                )
            }
            return this
        }

        fun getOsWideSeekbarNew(): OSSeekbar? = this.owner
    }

    /**
     * Dispatches on actionMasked using the MotionEvent constants: 0 down, 1 up, 2 move, 3 cancel.
     * Up and cancel share the release path; other actions are consumed with no effect. Down
     * returns false when the touch starts outside the track plus its thumb margin; under Android
     * dispatch the rest of that gesture then skips this view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val actionMasked = event.actionMasked
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked == 2) {
                    // Re-read on each move; when the view is disabled mid-gesture the handlers
                    // stop moving the thumb.
                    this.touchActive = this.isEnabled
                    if (this.isHiosStyle) {
                        this.onHiosTouchMove(event)
                    } else {
                        this.onDefaultTouchMove(event)
                    }
                    // Set after the handler runs, so the default path sees false during the first
                    // move of a gesture.
                    this.touchMoving = true
                    return true
                }
                if (actionMasked != 3) {
                    return true
                }
            }
            // Lets ancestors intercept again, undoing the request made on down.
            this.parent.requestDisallowInterceptTouchEvent(false)
            // Release animations run only if the enabled check passed at down or at the last move.
            if (this.touchActive) {
                if (this.isHiosStyle) {
                    this.onHiosTouchUp(event)
                } else {
                    this.onDefaultTouchUp(event)
                }
            }
            this.touchActive = false
            this.touchMoving = false
            this.hasMoved = false
            this.invalidate()
        } else {
            // Reported on every down, before the enabled and hit checks.
            this.performClick()
            // Keeps a scrolling ancestor from taking over the drag.
            this.parent.requestDisallowInterceptTouchEvent(true)
            this.touchActive = this.isEnabled
            if (this.touchActive) {
                // Without a thumb only the track span is hit-testable; with a thumb,
                // thumbOutHalfWidth is added at both ends.
                if (this.noThumb) {
                    val x = event.x
                    if (x < this.trackStartX || x > this.trackEndX) {
                        this.touchActive = false
                        return false
                    }
                } else if (event.x < this.trackStartX - this.thumbOutHalfWidth || event.x > this.trackEndX + this.thumbOutHalfWidth) {
                    this.touchActive = false
                    return false
                }
                this.touchDownPosX = minOf(maxOf(this.trackStartX.toDouble(), event.x.toDouble()), this.trackEndX.toDouble()).toFloat()
                val thumbHalfSize = this.getThumbHalfSizeOnTouchDown()
                this.touchedOnThumb = abs((event.x - this.thumbCenterX).toDouble()) <= thumbHalfSize.toDouble()
                if (this.isHiosStyle) {
                    // HiOS press keeps thumbCenterX between thumbOutHalfWidth and trackEndX, then
                    // runs a 200 ms in-place animation with fromUpEvent false, so the thumb fades
                    // and the track thickens toward trackWidthMax.
                    if (this.thumbCenterX < this.thumbOutHalfWidth) {
                        this.thumbCenterX = this.thumbOutHalfWidth
                    }
                    if (this.thumbCenterX > this.trackEndX) {
                        this.thumbCenterX = this.trackEndX
                    }
                    this.startThumbIntervalAnimationHios(this.thumbCenterX, this.thumbCenterX, 200L, false)
                }
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    fun setNoThumb(noThumb: Boolean) {
        this.noThumb = noThumb
    }

    open fun setOnProgressChangedListener(listener: OnProgressChangedListener?) {
    }

    fun setOnlyHiOSStyle(onlyHiOSStyle: Boolean) {
        this.onlyHiOSStyle = onlyHiOSStyle
    }

    /**
     * Stores the value without clamping and redraws; postInvalidate can be called off the UI
     * thread. Drawing maps it to thumbCenterX only while no touch or animation is active.
     */
    fun setProgress(progress: Float) {
        this.progressValue = progress
        this.postInvalidate()
    }

    /**
     * Like the other color setters, invalidates only when the value changes.
     */
    fun setSecondTrackColor(secondTrackColor: Int) {
        if (this.secondTrackColor != secondTrackColor) {
            this.secondTrackColor = secondTrackColor
            this.invalidate()
        }
    }

    /**
     * Either thumb setter replaces the drawable; when non-null it is drawn instead of the painted
     * thumb in both styles.
     */
    fun setThumb(drawable: Drawable?) {
        this.thumbDrawable = drawable
    }

    fun setThumbDrawable(drawable: Drawable?) {
        this.thumbDrawable = drawable
    }

    fun setThumbInsideColor(thumbColor: Int) {
        if (this.thumbInsideColor != thumbColor) {
            this.thumbInsideColor = thumbColor
            this.invalidate()
        }
    }

    fun setThumbInsideUnAbleColorHios(thumbInsideUnAbleColorHios: Int) {
        if (this.thumbInsideUnAbleColor != thumbInsideUnAbleColorHios) {
            this.thumbInsideUnAbleColor = thumbInsideUnAbleColorHios
            this.invalidate()
        }
    }

    fun setThumbOutColor(thumbColor: Int) {
        if (this.thumbOutColor != thumbColor) {
            this.thumbOutColor = thumbColor
            this.invalidate()
        }
    }

    fun setTrackColor(trackColor: Int) {
        if (this.trackColor != trackColor) {
            this.trackColor = trackColor
            this.invalidate()
        }
    }

    fun setVibrateAble(vibrateAble: Boolean) {
        this.vibrateEnabled = vibrateAble
    }

    companion object {
        private val TAG: String = OSSeekbar::class.java.simpleName

        /**
         * Uses the system display metrics instead of the view's context and truncates; e.g. 3 dp
         * at density 2.75 gives 8 px.
         */
        fun dpToPx(dp: Int): Int {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                Resources.getSystem().displayMetrics
            ).toInt()
        }

        private fun requestLayoutDeferred(seekbar: OSSeekbar) {
            seekbar.requestLayout()
        }

        /**
         * Update step of the HiOS thumb animator. Its value runs 0..1 and interpolates
         * thumbCenterX, thumbAlpha and track widths, and progress follows the new x. Example at
         * 0.5 with thumbScaleBase 1, animStartTrackWidth 3 and trackWidthMax 7: a press gives
         * alpha 0.5 and width 5. A release that starts from alpha 0 gives alpha 0.5.
         */
        private fun applyThumbAnimation(seekbar: OSSeekbar, animation: ValueAnimator) {
            val fraction = animation.animatedValue as Float
            val fromCenterX = seekbar.animFromCenterX
            val centerX = fromCenterX + (seekbar.animToCenterX - fromCenterX) * fraction
            seekbar.thumbCenterX = centerX
            val alpha: Float
            if (seekbar.fromUpEvent) {
                alpha = seekbar.thumbScaleBase + (1 - seekbar.thumbScaleBase) * fraction
            } else {
                alpha = seekbar.thumbScaleBase - seekbar.thumbScaleBase * fraction
            }
            seekbar.thumbAlpha = alpha
            seekbar.progressValue = seekbar.progressFromX(centerX)
            val trackWidth: Float
            if (seekbar.fromUpEvent) {
                trackWidth = seekbar.animStartTrackWidth - (seekbar.animStartTrackWidth - seekbar.trackWidth) * fraction
            } else {
                trackWidth = seekbar.animStartTrackWidth + fraction * (seekbar.trackWidthMax - seekbar.animStartTrackWidth)
            }
            seekbar.trackWidthDown = trackWidth
            seekbar.secondTrackWidthCurrent = trackWidth
            seekbar.invalidate()
        }

        private fun updateThumbSizeValue(seekbar: OSSeekbar, animation: ValueAnimator) {
            seekbar.thumbSizeValue = animation.animatedValue as Float
            seekbar.invalidate()
        }

        /**
         * Stores the animated scale and derives thumbExpandFactor; with thumbScaleRatio 1 the
         * factor stays 1, and a larger ratio makes it shrink as the scale grows. Skipped when
         * thumbInMaxScale is 0 to avoid dividing by zero.
         */
        private fun updateThumbScale(seekbar: OSSeekbar, animation: ValueAnimator) {
            val scale = animation.animatedValue as Float
            seekbar.thumbScaleFactor = scale
            if (seekbar.thumbInMaxScale != 0.0f) {
                seekbar.thumbExpandFactor = 1 + scale * (1 - seekbar.thumbScaleRatio) / seekbar.thumbInMaxScale
            }
            seekbar.invalidate()
        }
    }

    /**
     * Thumb height at full press. HiOS: the outer diameter. Default: scaled inner half height plus
     * the scaled ring, doubled, and at least the track width; e.g. 4 * 1.25 + 3 * 1 = 8 gives 16
     * px.
     */
    private fun getContentHeight(): Int {
        return if (this.isHiosStyle) {
            (this.thumbOutHalfWidth * 2).toInt()
        } else {
            maxOf(
                ((this.thumbHalfWidth * this.thumbInMaxScale + this.thumbOutInset * this.thumbScaleRatio) * 2).toInt(),
                this.trackWidth.toInt()
            )
        }
    }

    /**
     * 250 ms eased animation of thumbSizeValue between two half lengths; startThumbSizeAnimation
     * decides whether it is reused.
     */
    private fun createThumbSizeAnimator(fromThumbHalfLen: Float, toThumbHalfLen: Float): ValueAnimator {
        val ofFloat = ValueAnimator.ofFloat(fromThumbHalfLen, toThumbHalfLen)
        ofFloat.setDuration(250L)
        ofFloat.interpolator = BezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f)
        ofFloat.addUpdateListener { OSSeekbar.updateThumbSizeValue(this, it) }
        return ofFloat
    }

    /**
     * Draws the HiOS main track, the filled part, the optional middle dot and the round thumb.
     * Each frame first maps progressValue to thumbCenterX, unless a touch or animation owns the
     * position.
     */
    private fun drawHiosSeekbar(canvas: Canvas) {
        val startX = this.trackStartX
        val endX = this.trackEndX
        val y = this.centerY
        if (!this.touchActive && !this.animating) {
            // Example: trackLength 200, range 100 and progress 25 above min 0 put the thumb at
            // startX + 50.
            this.thumbCenterX = this.trackLength / this.progressRange * (this.progressValue - this.minValue) + startX
            // Without a thumb, min and max place the fill end half an outer radius past the track
            // ends, matching the positions onHiosTouchUp uses.
            if (this.noThumb) {
                if (this.progressValue == this.maxValue) {
                    this.thumbCenterX = this.thumbOutHalfWidth / 2 + endX
                } else if (this.progressValue == this.minValue) {
                    this.thumbCenterX = startX - this.thumbOutHalfWidth / 2
                }
            }
        }
        // 绘制主轨道
        this.trackPaint.color = this.trackColor
        this.trackPaint.strokeWidth = this.trackWidthDown
        // Round caps extend half the stroke past each endpoint, so shifting the start by
        // strokeWidth / 2 puts the cap's outer edge at startX - thumbOutHalfWidth, which is
        // paddingStart.
        canvas.drawLine(
            startX - this.thumbOutHalfWidth + this.trackPaint.strokeWidth / 2,
            y,
            this.thumbOutHalfWidth + endX - this.trackPaint.strokeWidth / 2 - this.trackPadding / 2,
            y,
            this.trackPaint
        )
        // 绘制副轨道（已滑过区域）
        val thumbX = this.thumbCenterX
        this.trackPaint.color = this.getSecondTrackColor()
        this.trackPaint.strokeWidth = this.secondTrackWidthCurrent
        // The filled part starts where the main track starts and ends at the thumb center, with
        // its own animated width.
        canvas.drawLine(startX - this.thumbOutHalfWidth + this.trackPaint.strokeWidth / 2, y, thumbX, y, this.trackPaint)
        // 绘制中点分隔
        if (this.showMiddlePoint) {
            this.drawHiosMiddlePoint(endX, canvas, y)
        }
        // A custom drawable replaces both circles; its half size is thumbOutHalfWidth * (0.1 * a +
        // 0.9) * a for thumbAlpha a. So 1 gives the full outer radius, 0.5 gives 0.475 of it and 0
        // collapses it.
        if (this.thumbDrawable != null) {
            val halfSize = (this.thumbOutHalfWidth * (0.1f * this.thumbAlpha + 0.9f) * this.thumbAlpha).toInt().toFloat()
            this.thumbDrawable!!.setBounds(
                (thumbX - halfSize).toInt(),
                (this.centerY - halfSize).toInt(),
                (thumbX + halfSize).toInt(),
                (this.centerY + halfSize).toInt()
            )
            this.thumbDrawable!!.draw(canvas)
            return
        }
        this.thumbPaint.style = Paint.Style.FILL
        this.thumbPaint.color = this.getThumbOutColor()
        this.thumbPaint.alpha = 255
        val innerRadius = this.thumbOutHalfWidth - this.thumbOutInset
        // The outer circle shrinks only to 90% of its radius as thumbAlpha falls and is skipped at
        // 0; the inner circle scales fully with thumbAlpha and also fades through withThumbAlpha.
        if (this.thumbAlpha > 0.0f && !this.noThumb) {
            canvas.drawCircle(thumbX, this.centerY, this.thumbOutHalfWidth * (this.thumbAlpha * 0.1f + 0.9f), this.thumbPaint)
        }
        this.thumbPaint.style = Paint.Style.FILL
        val thumbInSideColor = this.getThumbInSideColor()
        this.thumbPaint.color = this.withThumbAlpha(thumbInSideColor)
        if (!this.noThumb) {
            canvas.drawCircle(thumbX, this.centerY, innerRadius * this.thumbAlpha, this.thumbPaint)
        }
    }

    /**
     * Draws a dot halfway between trackStartX and xRight. A dot at or right of the thumb uses
     * dotsColor; a dot the thumb has passed uses getDotColor, which depends on the enabled state.
     */
    private fun drawHiosMiddlePoint(xRight: Float, canvas: Canvas, yTop: Float) {
        val halfLength = (xRight - this.trackStartX) / 2
        val dotX = if (DensityUtils2.isRtl()) xRight - halfLength else this.trackStartX + halfLength
        if (dotX >= this.thumbCenterX) {
            this.trackPaint.color = this.dotsColor
        } else {
            this.trackPaint.color = this.getDotColor()
        }
        canvas.drawCircle(dotX, yTop, this.dotsSize * 0.5f, this.trackPaint)
    }

    /**
     * Draws the default style: track and filled part, the optional dot, then a pill-shaped thumb
     * as an outer rounded rect with an inner one on top. advanceSprings steps the springs before
     * the thumb bounds are computed. The method invalidates itself while they report more motion,
     * so spring motion continues frame by frame.
     */
    private fun drawDefaultSeekbar(canvas: Canvas) {
        val startX = this.trackStartX
        val endX = this.trackEndX
        val y = this.centerY
        if (!this.touchActive && !this.animating) {
            this.thumbCenterX = this.trackLength / this.progressRange * (this.progressValue - this.minValue) + startX
        }
        // 绘制主轨道
        this.trackPaint.color = this.trackColor
        this.trackPaint.strokeWidth = this.trackWidth
        // Ends sit at paddingStart + thumbOutInset and at measuredWidth - paddingEnd -
        // thumbOutInset, inside the outer thumb extremes.
        canvas.drawLine(
            startX - this.thumbOutHalfWidth + this.thumbOutInset,
            y,
            this.thumbOutHalfWidth + endX - this.thumbOutInset,
            y,
            this.trackPaint
        )
        // 绘制副轨道（已滑过区域）
        val thumbX = this.thumbCenterX
        this.trackPaint.color = this.getSecondTrackColor()
        this.trackPaint.strokeWidth = this.secondTrackWidth
        canvas.drawLine(startX - this.thumbOutHalfWidth + this.thumbOutInset, y, thumbX, y, this.trackPaint)
        // 绘制中点分隔
        if (this.showMiddlePoint) {
            this.drawDefaultMiddlePoint(endX, canvas, y)
        }
        this.thumbPaint.color = this.getThumbOutColor()
        this.thumbPaint.style = Paint.Style.FILL
        val needRedraw = this.advanceSprings()
        val scale = this.thumbScaleFactor
        val halfLen = this.thumbSizeValue
        val top = this.centerY - this.thumbHalfWidth * scale
        val bottom = this.centerY + this.thumbHalfWidth * scale
        val left: Float
        val right: Float
        // 按拉伸方向计算滑块左右边界
        when (this.animType) {
            0 -> {
                right = thumbX + this.thumbInHalfWidth * scale
                left = thumbX - (halfLen + (halfLen - this.thumbInHalfWidth)) * scale
            }
            2 -> {
                right = thumbX + (halfLen + (halfLen - this.thumbInHalfWidth)) * scale
                left = thumbX - this.thumbInHalfWidth * scale
            }
            else -> {
                left = thumbX - halfLen * scale
                right = thumbX + halfLen * scale
            }
        }
        // The inner rect is clamped to inset..width - inset and the outer rect to 0..width,
        // cutting a stretched thumb at the view edge; the outer radius is the inner radius plus
        // the ring.
        val inset = this.thumbOutInset * this.thumbExpandFactor
        val innerLeft = Math.max(left.toDouble(), inset.toDouble()).toFloat()
        val innerRight = Math.min(right.toDouble(), (this.width - inset).toDouble()).toFloat()
        val outLeft = Math.max((innerLeft - inset).toDouble(), 0.0).toFloat()
        val outTop = top - inset
        val outRight = Math.min((innerRight + inset).toDouble(), this.width.toDouble()).toFloat()
        val outBottom = bottom + inset
        val innerRadius = this.thumbHalfWidth * scale
        val outRadius = innerRadius + inset
        // A custom drawable gets the outer bounds and replaces both rects; the redraw request
        // still runs, so the springs keep advancing.
        if (this.thumbDrawable != null) {
            this.thumbDrawable!!.setBounds(outLeft.toInt(), outTop.toInt(), outRight.toInt(), outBottom.toInt())
            this.thumbDrawable!!.draw(canvas)
            if (needRedraw) {
                this.invalidate()
            }
            return
        }
        canvas.drawRoundRect(outLeft, outTop, outRight, outBottom, outRadius, outRadius, this.thumbPaint)
        this.thumbPaint.style = Paint.Style.FILL
        this.thumbPaint.color = this.getThumbInSideColor()
        canvas.drawRoundRect(innerLeft, top, innerRight, bottom, innerRadius, innerRadius, this.thumbPaint)
        if (needRedraw) {
            this.invalidate()
        }
    }

    /**
     * Same placement as the HiOS dot; here the passed side uses dotsSelectedColor, and a disabled
     * view draws dotsColor on both sides.
     */
    private fun drawDefaultMiddlePoint(xRight: Float, canvas: Canvas, yTop: Float) {
        val halfLength = (xRight - this.trackStartX) / 2
        val dotX = if (DensityUtils2.isRtl()) xRight - halfLength else this.trackStartX + halfLength
        if (dotX >= this.thumbCenterX || !this.isEnabled) {
            this.trackPaint.color = this.dotsColor
        } else {
            this.trackPaint.color = this.dotsSelectedColor
        }
        canvas.drawCircle(dotX, yTop, this.dotsSize * 0.5f, this.trackPaint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (this.isHiosStyle) {
            this.drawHiosSeekbar(canvas)
        } else {
            this.drawDefaultSeekbar(canvas)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     * Width defaults to 180 dp unless the spec fixes or limits it. Height is the content height
     * plus vertical padding, raised to the style minimum, and ignores the height spec. Track
     * geometry is derived right after, from the freshly measured width.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height = this.clampContentHeight(this.getContentHeight() + this.paddingTop + this.paddingBottom)
        AnimationLog.info(TAG, "height = $height")
        this.setMeasuredDimension(
            View.resolveSize(dpToPx(180), widthMeasureSpec),
            height
        )
        // Must run before trackStartX is computed, since that depends on thumbOutHalfWidth.
        this.updateThumbSize()
        this.trackStartX = this.paddingStart + this.thumbOutHalfWidth
        // Example: width 500, no padding and thumbOutHalfWidth 7 give a track from 7 to 493 with
        // trackLength 486.
        this.trackEndX = this.measuredWidth - this.paddingEnd - this.thumbOutHalfWidth
        this.trackLength = this.trackEndX - this.trackStartX
        this.centerY = this.measuredHeight * 0.5f
        this.trackPadding = this.thumbOutHalfWidth * 2 - this.trackWidthMax
    }

    /**
     * Reads the bundle written by onSaveInstanceState and passes the nested superclass state on;
     * any other Parcelable goes straight to the superclass.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is Bundle) {
            this.progressValue = state.getFloat("progress")
            super.onRestoreInstanceState(state.getParcelable("save_instance"))
            this.setProgress(this.progressValue)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putParcelable("save_instance", super.onSaveInstanceState())
        bundle.putFloat("progress", this.progressValue)
        return bundle
    }

    /**
     * Posts the layout request so it runs after the current layout pass instead of during it.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.post { requestLayoutDeferred(this) }
    }

    /**
     * Default-style animator; startProgressAnimation overwrites its 500 ms duration. Keyframes 0,
     * 0.5 and 1 make the value run 0..1. Each step moves thumbCenterX from animFromCenterX to
     * animToCenterX, updates progress and sets thumbSizeValue piecewise; e.g. 0.25 gives
     * animStartD + 0.5 * (animMidD - animStartD).
     */
    private fun createProgressAnimator(): ValueAnimator {
        val ofFloat = ValueAnimator.ofFloat(0.0f, 0.5f, 1.0f)
        ofFloat.setDuration(500L)
        ofFloat.interpolator = BezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f)
        ofFloat.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val animValue = animation.animatedValue as Float
                thumbCenterX = animFromCenterX + (animToCenterX - animFromCenterX) * animValue
                progressValue = progressFromX(thumbCenterX)
                getOnProgressChangedListener()
                // 前半段从起始长度过渡到中间长度，后半段过渡到结束长度
                thumbSizeValue = if (animValue <= 0.5f) {
                    animStartD + animValue * 2 * (animMidD - animStartD)
                } else {
                    animMidD + (animValue - 0.5f) * 2 * (animEndD - animMidD)
                }
                invalidate()
            }
        })
        // Keeps animating in step with the animator, so drawing resumes deriving thumbCenterX from
        // progress after the animator ends or is cancelled.
        ofFloat.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
                animating = false
            }

            override fun onAnimationEnd(animation: Animator) {
                animating = false
            }

            override fun onAnimationRepeat(animation: Animator) {
                animating = true
            }

            override fun onAnimationStart(animation: Animator) {
                animating = true
            }
        })
        return ofFloat
    }

    /**
     * HiOS counterpart with no duration or interpolator; startThumbIntervalAnimationHios sets both
     * before each start.
     */
    private fun createThumbAnimator(): ValueAnimator {
        val ofFloat = ValueAnimator.ofFloat(0.0f, 0.5f, 1.0f)
        ofFloat.addUpdateListener { applyThumbAnimation(this, it) }
        ofFloat.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
                animating = false
            }

            override fun onAnimationEnd(animation: Animator) {
                animating = false
            }

            override fun onAnimationRepeat(animation: Animator) {
                animating = true
            }

            override fun onAnimationStart(animation: Animator) {
                animating = true
            }
        })
        return ofFloat
    }

    private fun isProgressAnimating(): Boolean = this.progressAnimator?.isRunning ?: false

    /**
     * Steps each running spring with fixed step arguments (0.064 for size, 0.256 for position). It
     * copies the results into thumbSizeValue and thumbCenterX, and progress follows the new x.
     * Does nothing while the progress animator runs, so animator and springs never both write the
     * thumb in one frame. Returns the OR of the update results; the caller redraws when it is
     * true.
     */
    private fun advanceSprings(): Boolean {
        var needRedraw = false
        if (!this.isProgressAnimating()) {
            if (this.thumbSpring.isAnimating()) {
                needRedraw = needRedraw or this.thumbSpring.update(0.064f)
                this.thumbSizeValue = this.thumbSpring.getAnimatedValue()
            }
            if (this.progressSpring.isAnimating()) {
                needRedraw = needRedraw or this.progressSpring.update(0.256f)
                this.thumbCenterX = this.progressSpring.getAnimatedValue()
                this.progressValue = this.progressFromX(this.thumbCenterX)
            }
        }
        return needRedraw
    }

    /**
     * Seeds the spring with fromValue only when it is idle; a running spring keeps its state and
     * only receives the new target.
     */
    private fun updateThumbSpring(fromValue: Float, toValue: Float) {
        if (!this.thumbSpring.isAnimating()) {
            this.thumbSpring.set(fromValue)
        }
        this.thumbSpring.setTargValue(toValue)
    }

    /**
     * Same seeding rule, for the spring that drives the thumb center x.
     */
    private fun updateProgressSpring(fromValue: Float, toValue: Float) {
        if (!this.progressSpring.isAnimating()) {
            this.progressSpring.set(fromValue)
        }
        this.progressSpring.setTargValue(toValue)
    }

    /**
     * Animates the default thumb between two x positions, cancelling and replacing a running
     * animator rather than restarting it. Moves no longer than the resting half width keep the
     * thumb at rest size. Longer moves grow it at the midpoint by 18% of the excess, capped: with
     * rest 4, distance 20 gives 4 + 16 * 0.18 = 6.88, while distance 100 gives 21.28, cut to
     * thumbInMaxHalfWidth.
     */
    private fun startProgressAnimation(fromCenterx: Float, toCenterX: Float, duration: Long) {
        // Set before start() so drawing stops deriving thumbCenterX immediately.
        this.animating = true
        this.progressAnimator = this.progressAnimator ?: this.createProgressAnimator()
        if (this.progressAnimator!!.isRunning) {
            this.progressAnimator!!.cancel()
            this.progressAnimator = this.createProgressAnimator()
        }
        val animator = this.progressAnimator ?: return
        animator.duration = duration
        this.animType = 1
        val absDelta = abs((toCenterX - fromCenterx).toDouble()).toFloat()
        val baseHalf = this.thumbInHalfWidth
        if (absDelta > baseHalf) {
            var mid = baseHalf + (absDelta - baseHalf) * 0.18f
            if (mid > this.thumbInMaxHalfWidth) {
                mid = this.thumbInMaxHalfWidth
            }
            this.animStartD = this.thumbSizeValue
            this.animMidD = mid
            this.animEndD = baseHalf
        } else {
            this.animStartD = this.thumbSizeValue
            this.animMidD = baseHalf
            this.animEndD = baseHalf
        }
        this.animFromCenterX = fromCenterx
        this.animToCenterX = toCenterX
        animator.start()
    }

    /**
     * Starts the HiOS animator from fromCenterx to toCenterX. It records the current track width
     * and thumbAlpha so the animation continues from the present look. Release animations ease out
     * through a PathInterpolator; press and catch-up animations run linearly. fromUpEvent defaults
     * to true.
     */
    private fun startThumbIntervalAnimationHios(
        fromCenterx: Float,
        toCenterX: Float,
        duration: Long,
        fromUpEvent: Boolean = true
    ) {
        this.animating = true
        this.progressAnimator = this.progressAnimator ?: this.createThumbAnimator()
        if (this.progressAnimator!!.isRunning) {
            this.progressAnimator!!.cancel()
            this.progressAnimator = this.createThumbAnimator()
        }
        val animator = this.progressAnimator ?: return
        animator.duration = duration
        this.animFromCenterX = fromCenterx
        this.animToCenterX = toCenterX
        this.animStartTrackWidth = this.trackWidthDown
        this.fromUpEvent = fromUpEvent
        this.thumbScaleBase = this.thumbAlpha
        animator.interpolator = if (fromUpEvent) PathInterpolator(0.0f, 0.0f, 0.2f, 1.0f) else LinearInterpolator()
        animator.start()
    }

    /**
     * Animates the thumb to the clamped release x: 200 ms when the gesture began on the thumb, 250
     * ms otherwise, restoring the full thumb and normal track width. Without a thumb, a release at
     * either end is pushed half an outer radius past the track, matching the idle min and max
     * positions in drawHiosSeekbar; progressFromX still clamps the value.
     */
    private fun onHiosTouchUp(event: MotionEvent) {
        var touchedX = this.clampTouchX(event.x)
        if (this.noThumb && touchedX == this.trackStartX) {
            touchedX -= this.thumbOutHalfWidth / 2
        }
        if (this.noThumb && touchedX == this.trackEndX) {
            touchedX += this.thumbOutHalfWidth / 2
        }
        this.checkVibrate(touchedX)
        this.startThumbIntervalAnimationHios(this.thumbCenterX, touchedX, if (this.touchedOnThumb) 200L else 250L)
    }

    /**
     * Stops both springs where they are. After a drag, it returns the scale to 1 and the thumb
     * length to rest, either by retargeting a running progress animation or with a size animation.
     * If the thumb is not at the release x, it retargets a running animation within 6 dp of the
     * last target; otherwise it starts a new 250 ms animation, which also covers a tap on the
     * track.
     */
    private fun onDefaultTouchUp(event: MotionEvent) {
        this.thumbSpring.cancel()
        this.progressSpring.cancel()
        val touchedX = this.clampTouchX(event.x)
        val moved = this.touchMoving
        if (moved && !this.isHiosStyle) {
            this.startThumbScaleAnimation(this.thumbScaleFactor, 1.0f)
            if (this.isProgressAnimating()) {
                this.animEndD = this.thumbInHalfWidth
            } else if (this.thumbSizeValue != this.thumbInHalfWidth) {
                this.startThumbSizeAnimation(this.thumbSizeValue, this.thumbInHalfWidth)
            }
        }
        if (this.thumbCenterX != touchedX) {
            // The 6 dp window is measured from touchX, the last accepted target, not from
            // thumbCenterX.
            if (moved && this.isProgressAnimating() && abs((this.touchX - touchedX).toDouble()) < dpToPx(6).toDouble()) {
                this.animToCenterX = touchedX
            } else {
                this.startProgressAnimation(this.thumbCenterX, touchedX, 250L)
            }
            this.checkVibrate(touchedX)
        }
        this.touchX = touchedX
    }

    /**
     * Inverse of the draw mapping, clamped to min..max. Example: trackStartX 20, trackLength 200,
     * range 100, min 0; x 120 gives 100 * 100 / 200 = 50, and x 250 clamps to 100.
     */
    private fun progressFromX(thumbcenterX: Float): Float {
        var v = (thumbcenterX - this.trackStartX) * this.progressRange / this.trackLength + this.minValue
        if (v < this.minValue) {
            v = this.minValue
        }
        if (v > this.maxValue) {
            v = this.maxValue
        }
        return v
    }

    /**
     * Resolves the basic color attribute against the view's theme and loads it by resource id;
     * falls back to the fixed HiOS color when the theme lacks the attribute.
     */
    private fun resolveBasicColor(): Int {
        val typedValue = TypedValue()
        val found = this.context.theme.resolveAttribute(
            AttrIds.os_platform_basic_color,
            typedValue,
            true
        )
        return if (found) {
            this.mContext.resources.getColor(typedValue.resourceId, this.mContext.theme)
        } else {
            this.mContext.resources.getColor(ColorRes.os_platform_basic_color_hios, this.mContext.theme)
        }
    }

    /**
     * Normalizes range and progress: an empty range becomes 0..100, a reversed one is swapped, and
     * progress is clamped before progressRange is recomputed. Example: min 100, max 0, progress
     * 150 becomes 0..100 with progress 100 and range 100. Drawing divides by progressRange, so it
     * must not be left at zero.
     */
    private fun checkRange() {
        if (this.minValue == this.maxValue) {
            this.minValue = 0.0f
            this.maxValue = 100.0f
        }
        if (this.minValue > this.maxValue) {
            val temp = this.maxValue
            this.maxValue = this.minValue
            this.minValue = temp
        }
        if (this.progressValue < this.minValue) {
            this.progressValue = this.minValue
        }
        if (this.progressValue > this.maxValue) {
            this.progressValue = this.maxValue
        }
        this.progressRange = this.maxValue - this.minValue
        this.setProgress(this.progressValue)
    }

    /**
     * 250 ms animator for thumbScaleFactor; updateThumbScale also rederives thumbExpandFactor on
     * every step.
     */
    private fun createThumbScaleAnimator(fromScal: Float, toScal: Float): ValueAnimator {
        val ofFloat = ValueAnimator.ofFloat(fromScal, toScal)
        ofFloat.setDuration(250L)
        ofFloat.interpolator = BezierInterpolator(0.25f, 0.0f, 0.0f, 1.0f)
        ofFloat.addUpdateListener { OSSeekbar.updateThumbScale(this, it) }
        return ofFloat
    }

    /**
     * Keeps every touch target within trackStartX..trackEndX, so thumbCenterX stays on the track
     * during drags and releases.
     */
    private fun clampTouchX(touchedX: Float): Float {
        if (touchedX <= this.trackStartX) {
            return this.trackStartX
        }
        if (touchedX >= this.trackEndX) {
            return this.trackEndX
        }
        return touchedX
    }

    /**
     * Hit radius around thumbCenterX on down: the inner half width in HiOS style, otherwise the
     * fully pressed half size, e.g. 4 * 1.25 + 3 * 1 = 8 px.
     */
    private fun getThumbHalfSizeOnTouchDown(): Float {
        return if (this.isHiosStyle) {
            this.thumbInHalfWidth
        } else {
            this.thumbInHalfWidth * this.thumbInMaxScale + this.thumbOutInset * this.thumbScaleRatio
        }
    }

    /**
     * The first move of a gesture starts the press scale animation and records positions. Later
     * moves under 1 dp from the last target, or within 1 dp of the down point before any drag,
     * only let the thumb length settle. Otherwise a drag that began on the thumb, or has already
     * moved, stretches the thumb and moves it by springs or by retargeting a running animation. A
     * drag that started elsewhere first animates the thumb to the finger.
     */
    private fun onDefaultTouchMove(event: MotionEvent) {
        if (this.touchActive) {
            if (this.touchMoving) {
                val touchedX = this.clampTouchX(event.x)
                this.touchDeltaX = abs(touchedX - this.touchDownPosX)
                val deltaX = abs((touchedX - this.touchX).toDouble())
                // By operator precedence this reads: deltaX under 1 dp, or (touchDeltaX at most 1
                // dp and no drag yet).
                if (deltaX < dpToPx(1).toDouble() || this.touchDeltaX <= dpToPx(1) && !this.hasMoved) {
                    if (!this.isProgressAnimating() && this.thumbSizeValue != this.thumbInHalfWidth) {
                        // Invalidates only when no spring is running, because a running spring
                        // already makes drawDefaultSeekbar request frames.
                        val needInvalidate = !this.progressSpring.isAnimating() && !this.thumbSpring.isAnimating()
                        this.updateThumbSpring(this.thumbSizeValue, this.thumbInHalfWidth)
                        if (needInvalidate) {
                            this.invalidate()
                        }
                    }
                } else {
                    if (this.hasMoved || this.touchedOnThumb) {
                        // touchDownX holds the previous move's x here, so the stretch follows
                        // per-event distance; e.g. a 5 px step with rest 4 gives 4 + 6.5 = 10.5
                        // before the cap.
                        var touchDelta = abs(touchedX - this.touchDownX)
                        if (touchDelta < dpToPx(1)) {
                            touchDelta = 0.0f
                        }
                        val targetRadius = this.thumbInHalfWidth + touchDelta * 1.3f
                        this.animType = 1
                        val animRadius = if (targetRadius > this.thumbInMaxHalfWidth) this.thumbInMaxHalfWidth else targetRadius
                        if (this.isProgressAnimating()) {
                            this.animToCenterX = touchedX
                            this.animEndD = animRadius
                        } else {
                            val needInvalidate = (!this.progressSpring.isAnimating()) && (!this.thumbSpring.isAnimating() || this.isHiosStyle)
                            this.updateThumbSpring(this.thumbSizeValue, animRadius)
                            this.updateProgressSpring(this.thumbCenterX, touchedX)
                            if (needInvalidate) {
                                this.invalidate()
                            }
                        }
                    } else {
                        this.startProgressAnimation(this.thumbCenterX, touchedX, 250L)
                    }
                    this.touchX = touchedX
                    this.hasMoved = true
                    this.checkVibrate(touchedX)
                }
                this.touchDownX = touchedX
            } else {
                this.startThumbScaleAnimation(1.0f, this.thumbInMaxScale)
                this.touchDownX = event.x
                this.touchX = this.thumbCenterX
            }
        } else if (this.thumbSizeValue != this.thumbInHalfWidth) {
            if (this.thumbSpring.targValue != this.thumbInHalfWidth) {
                this.updateThumbSpring(this.thumbSizeValue, this.thumbInHalfWidth)
                this.invalidate()
            }
        }
    }

    /**
     * Once the finger has moved more than 1 dp from the down point, each new x moves the thumb
     * directly, or retargets a running animation. A first move that did not start on the thumb
     * instead animates it to the finger in 200 ms with press styling, and later moves retarget
     * that animation until it ends.
     */
    private fun onHiosTouchMove(event: MotionEvent) {
        if (this.touchActive) {
            val touchedX = this.clampTouchX(event.x)
            this.touchDeltaX = abs(touchedX - this.touchDownPosX)
            if (touchedX != this.touchX && (this.touchDeltaX > dpToPx(1) || this.hasMoved)) {
                if (this.hasMoved || this.touchedOnThumb) {
                    if (this.isProgressAnimating()) {
                        this.animToCenterX = touchedX
                    } else {
                        this.touchX = touchedX
                        this.thumbCenterX = touchedX
                        this.progressValue = this.progressFromX(touchedX)
                        this.invalidate()
                    }
                } else {
                    // 首次滑动且未按在滑块上时，以动画将滑块移到触点
                    this.startThumbIntervalAnimationHios(this.thumbCenterX, touchedX, 200L, false)
                }
                this.hasMoved = true
                this.checkVibrate(touchedX)
            }
        }
    }

    /**
     * When idle, the cached animator gets the new values; a running one is cancelled and replaced
     * by a newly created animator.
     */
    private fun startThumbSizeAnimation(fromThumbHalfLen: Float, toThumbHalfLen: Float) {
        this.thumbSizeAnimator = this.thumbSizeAnimator ?: this.createThumbSizeAnimator(fromThumbHalfLen, toThumbHalfLen)
        if (this.thumbSizeAnimator!!.isRunning) {
            this.thumbSizeAnimator!!.cancel()
            this.thumbSizeAnimator = this.createThumbSizeAnimator(fromThumbHalfLen, toThumbHalfLen)
        } else {
            this.thumbSizeAnimator!!.setFloatValues(fromThumbHalfLen, toThumbHalfLen)
        }
        this.thumbSizeAnimator?.start()
    }

    /**
     * Same reuse rule as startThumbSizeAnimation, for the press scale.
     */
    private fun startThumbScaleAnimation(fromScal: Float, toScal: Float) {
        this.thumbScaleAnimator = this.thumbScaleAnimator ?: this.createThumbScaleAnimator(fromScal, toScal)
        if (this.thumbScaleAnimator!!.isRunning) {
            this.thumbScaleAnimator!!.cancel()
            this.thumbScaleAnimator = this.createThumbScaleAnimator(fromScal, toScal)
        } else {
            this.thumbScaleAnimator!!.setFloatValues(fromScal, toScal)
        }
        this.thumbScaleAnimator?.start()
    }

    /**
     * Runs only when the middle dot is shown. Truncates the progress at x and vibrates when it
     * equals vibrateProgress but the previous check did not. Example: 49.8 gives 49; then 50.3
     * gives 50 and vibrates; 50.9 gives 50 again and does not.
     */
    private fun checkVibrate(thumbCenterX: Float) {
        if (!this.showMiddlePoint) {
            return
        }
        val calc = this.progressFromX(thumbCenterX).toInt()
        if (calc == this.vibrateProgress && calc != this.lastVibrateProgress) {
            this.vibrate()
            AnimationLog.info(TAG, "onProgressVibrate: vibrate calculateProgress = $calc")
        }
        this.lastVibrateProgress = calc
    }

    /**
     * Posts vibrateRunnable 50 ms later only when this view allows vibration, the DensityUtils2
     * flags allow it, the view has a handler, and no earlier post is pending.
     */
    private fun vibrate() {
        if (!this.vibrateEnabled) {
            AnimationLog.warn("vibrate Able is false")
            return
        }
        if (DensityUtils2.VIBRATE_SUPPORTED && this.handler != null && DensityUtils2.VIBRATE_ENABLED && !this.handler.hasCallbacks(this.vibrateRunnable)) {
            this.handler.postDelayed(this.vibrateRunnable, 50L)
        }
    }

    /**
     * Outer half width is inner half width plus the ring, e.g. 4 + 3 = 7 px; thumbTouchWidth
     * mirrors it.
     */
    private fun updateThumbSize() {
        this.thumbOutHalfWidth = this.thumbInHalfWidth + this.thumbOutInset
        this.thumbTouchWidth = this.thumbOutHalfWidth
    }

	/**
	 * Passed-side dot color for HiOS, switching to the disabled variant when the view is disabled.
	 */
	private fun getDotColor(): Int {
        return when {
            this.isEnabled -> this.dotsSelectedColor
            else -> this.dotsSelectedColorDisable
        }
    }

    /**
     * These color getters return the disabled variants whenever the view is disabled; both draw
     * paths read their colors through them.
     */
    private fun getSecondTrackColor(): Int {
        return when {
            this.isEnabled -> this.secondTrackColor
            else -> this.secondTrackColorDisable
        }
    }

    private fun getThumbInSideColor(): Int {
        return when {
            this.isEnabled() -> this.thumbInsideColor
            else -> this.thumbInsideColorDisable
        }
    }

    private fun getThumbOutColor(): Int {
        return when {
            this.isEnabled() -> this.thumbOutColor
            else -> this.thumbOutColorDisable
        }
    }
}
