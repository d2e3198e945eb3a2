/*
 * Draws an audio-recording preview bar as a Drawable: a rounded background, a play/stop icon, the
 * elapsed time, a row of vertical ticks that works as a progress bar, the total time and a delete
 * icon, mirrored when Helper.isRTL is true. Sizes come from the screen width minus 24dp on each
 * side and a fixed 74dp height. Callers call initDefState to set the duration, which turns
 * lineCount into milliseconds per tick, then feed setProgress and switch state with
 * togglePlayState or stop. None of these calls invalidateSelf, so the host must redraw.
 * imgPlayStopRect and imgDeleteRect are exposed for tap hit-testing.
 */
package com.onegravity.rteditor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import com.onegravity.rteditor.api.RTApi
import com.onegravity.rteditor.utils.Helper
import com.onegravity.rteditor.utils.TimeFormatUtil
import androidx.appcompat.content.res.AppCompatResources as ContextDrawables
import kotlin.math.max

/**
 * 录音预览图
 */
internal class AudioPreviewImage(context: Context) : Drawable() {

    private val appContext: Context = context.applicationContext
    /**
     * Lazy, so it is first computed inside init. For example, a 1080px-wide screen at density 2
     * gives 1080 - 2*48 = 984px.
     */
    private val widthDelegate = lazy { getScreenWidth(appContext) - 2 * convertDipToPx(24f) }
    private val heightDelegate = lazy { convertDipToPx(74f) }
    private val scaleSpacingDelegate = lazy { convertDipToPx(4.7f) }

    companion object {
        const val STATE_STOP = 0
        const val STATE_PLAY = 1
        private const val TAG = "AudioPreviewImage"
    }

    /**
     * Tick line thickness, which drawScale also adds to the progress position when deciding which
     * ticks count as played.
     */
    private val THIN_SCALE_STROKE_WIDTH = convertDipToPx(1.7f)


    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Set true at once when playback starts, but cleared only 200ms after stop(); stopping through
     * togglePlayState leaves it true.
     */
    var playingFlag = false
        private set

    private var state = STATE_STOP

    private var totalTime = 0L

    private var currentTime = 0L

    private val timePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val playedLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)


    /**
     * Left/right inset of the rounded background; borderWidthTB is the matching top/bottom inset.
     */
    private val borderWidthLR = convertDipToPx(2f)

    private val borderWidthTB = convertDipToPx(12f)

    /**
     * Progress in px along the tick row, measured from the first tick; written only by
     * setProgress.
     */
    private var curPosition = 0f

    /**
     * Milliseconds covered by one tick gap; stays 1 until initDefState runs with more than one
     * tick.
     */
    private var millisecondPer = 1f

    private var lineCount: Int

    /**
     * Tick heights repeat cyclically, with tick i using entry i % 26.
     */
    private val linesHeight = floatArrayOf(
        convertDipToPx(8f),
        convertDipToPx(5f),
        convertDipToPx(8f),
        convertDipToPx(5f),
        convertDipToPx(5f),
        convertDipToPx(8.5f),
        convertDipToPx(17.5f),
        convertDipToPx(8.5f),
        convertDipToPx(14f),
        convertDipToPx(8.5f),
        convertDipToPx(5f),
        convertDipToPx(5f),
        convertDipToPx(8f),
        convertDipToPx(4f),
        convertDipToPx(6f),
        convertDipToPx(9f),
        convertDipToPx(5f),
        convertDipToPx(8f),
        convertDipToPx(16f),
        convertDipToPx(11f),
        convertDipToPx(8.5f),
        convertDipToPx(5f),
        convertDipToPx(5f),
        convertDipToPx(8f),
        convertDipToPx(5f),
        convertDipToPx(5f)
    )

    /**
     *
     * 播放或停止的点击区域
     */
    val imgPlayStopRect = RectF()

    /**
     *
     * 删除区域
     */
    val imgDeleteRect = RectF()

    private var imgStop: Drawable? = null

    private var imgPlay: Drawable? = null

    private var imgDelete: Drawable? = null

    init {
        borderPaint.style = Paint.Style.FILL
        borderPaint.color = Color.TRANSPARENT
        bgPaint.style = Paint.Style.FILL
        bgPaint.color = appContext.getColor(R.color.record_rounded_corner_color)
        timePaint.textSize = convertDipToPx(10f)
        timePaint.color = appContext.getColor(R.color.A6000000)
        linePaint.strokeWidth = THIN_SCALE_STROKE_WIDTH
        linePaint.strokeCap = Paint.Cap.ROUND
        linePaint.color = appContext.getColor(R.color.scale_color)


        playedLinePaint.strokeWidth = THIN_SCALE_STROKE_WIDTH
        playedLinePaint.strokeCap = Paint.Cap.ROUND
        playedLinePaint.color = appContext.getColor(R.color.E6000000)


        imgStop = ContextDrawables.getDrawable(
            appContext,
            R.drawable.icon_play
        )

        imgPlay = ContextDrawables.getDrawable(
            appContext,
            R.drawable.icon_stop
        )
        imgDelete = ContextDrawables.getDrawable(
            appContext,
            R.drawable.icon_delete
        )

        // Direction is read once here, so both hit rects keep the layout from construction, while
        // draw re-reads it on every call.
        val rtl = Helper.isRTL(appContext)

        if (rtl) {

            // Rects are in screen x coordinates that assume the drawable starts 24dp from the left
            // edge: 39dp = 24 + 15, the icon offset used in draw, and the rect is 30dp square,
            // centred vertically.
            imgPlayStopRect.set(
                getScreenWidth(appContext) - convertDipToPx(69f),
                getHeight() / 2 - convertDipToPx(15f),
                getScreenWidth(appContext) - convertDipToPx(39f),
                getHeight() / 2 + convertDipToPx(15f)
            )
        } else {

            imgPlayStopRect.set(
                convertDipToPx(39f),
                getHeight() / 2 - convertDipToPx(15f),
                convertDipToPx(69f),
                getHeight() / 2 + convertDipToPx(15f)
            )
        }


        if (rtl) {

            // Because width is screen width minus 48dp, the RTL left edge works out to 24 + 15 =
            // 39dp. The rect is 30dp wide, although the delete icon is drawn at 24dp.
            imgDeleteRect.set(
                getScreenWidth(appContext) - convertDipToPx(24f) - getWidth() + convertDipToPx(15f),
                getHeight() / 2 - convertDipToPx(15f),
                getScreenWidth(appContext) - convertDipToPx(24f) - getWidth() + convertDipToPx(45f),
                getHeight() / 2 + convertDipToPx(15f)
            )


        } else {

            imgDeleteRect.set(
                convertDipToPx(24f) + getWidth() - convertDipToPx(15f) - convertDipToPx(30f),
                getHeight() / 2 - convertDipToPx(15f),
                convertDipToPx(24f) + getWidth() - convertDipToPx(15f),
                getHeight() / 2 + convertDipToPx(15f)
            )

        }

        // Space between the two time labels divided by tick spacing, plus one for the first tick.
        // For example, at density 1 with width 352 and label width 30: (352-61-30-55-30)/4.7 =
        // 37.4, which gives 37 + 1 = 38 ticks.
        lineCount =
            ((getWidth() - convertDipToPx(61f) - timeTextLength() - convertDipToPx(55f) - timeTextLength()) / getScaleSpacing()).toInt() + 1
        // Bounds are truncated to whole pixels.
        setBounds(0, 0, getWidth().toInt(), getHeight().toInt())
    }

    /**
     * 将dp值转换为px值，保证尺寸大小不变
     */
    private fun convertDipToPx(dip: Float): Float {
        // Reads density through RTApi's global context rather than appContext.
        return dip * RTApi.getApplicationContext().resources.displayMetrics.density
    }




    /**
     * State changes at once, while playingFlag lags by 200ms on the main looper.
     */
    fun stop() {
        state = STATE_STOP
        Handler(Looper.getMainLooper()).postDelayed({
            playingFlag = false
        }, 200)
    }

    /**
     * Pressing while playing only stops; starting sets both state and playingFlag.
     */
    fun togglePlayState() {
        if (state == STATE_PLAY) {
            state = STATE_STOP
            return
        }
        playingFlag = true
        state = STATE_PLAY

    }

    fun getPlayState(): Int {
        return state
    }

    private fun isLTR(): Boolean {
        return layoutDirection == 0
    }

    /**
     * 绘制刻度尺,已播放部分使用不同颜色
     */
    private fun drawScale(canvas: Canvas, isRTL: Boolean) {
        var x: Float
        var y: Float
        var x1: Float
        var y1: Float

        val startX = 0f
        // Threshold used in isPlayed: the progress position shifted by the stroke width, and later
        // by half a spacing.
        val startY = curPosition + THIN_SCALE_STROKE_WIDTH

        // In RTL only the drawing order reverses; each tick's x still depends only on i, and
        // isPlayed mirrors the comparison instead.
        val range = if (isRTL) lineCount - 1 downTo 0 else 0 until lineCount
        for (i in range) {
            val lineHeight = linesHeight[i % linesHeight.size]

            x = startX + i * getScaleSpacing()
            // Centres each tick vertically, running from (H - h)/2 to (H + h)/2.
            y = (getHeight() + lineHeight) / 2
            x1 = x
            y1 = y - lineHeight.toFloat()

            with(canvas) {
                // Played colouring applies only while playing with currentTime between 1 and
                // totalTime, so time 0 or a paused bar shows all ticks unplayed.
                if (currentTime in 1..totalTime && state == STATE_PLAY && isPlayed(
                        x,
                        startY + getScaleSpacing() / 2.0f,
                        isRTL
                    )
                ) {
                    drawLine(x, y1, x1, y, playedLinePaint)

                } else {
                    drawLine(x, y1, x1, y, linePaint)

                }
            }
        }
    }

    private fun getWidth(): Float {
        return widthDelegate.value
    }

    private fun getHeight(): Float {
        return heightDelegate.value
    }

    private fun getScaleSpacing(): Float {
        return scaleSpacingDelegate.value
    }

    /**
     * Set the reference data for progress calculation.
     *
     * @param millisecond    time corresponding to progress
     */
    fun setProgress(millisecond: Long) {
        // Guards the division below.
        if (millisecondPer == 0f.toFloat())
            return


        currentTime = millisecond
        // RTL measures from the end. For example, with totalTime 1000, 38 ticks (about 27.03ms
        // each) and spacing 4.7, 500ms gives about 86.9px in either direction.
        if (Helper.isRTL(appContext)) {
            curPosition = (totalTime - millisecond) / millisecondPer * getScaleSpacing()
        } else {
            curPosition = millisecond / millisecondPer * getScaleSpacing()
        }

    }

    /**
     * @param state 0 Stop ;1 Playing
     * @param totalTime  totalTime (ms)
     */
    fun initDefState(state: Int, totalTime: Long) {
        this.state = state
        // Durations under one second are clamped to 1000ms, which keeps the per-tick value
        // nonzero.
        this.totalTime = max(totalTime, 1000L)
        setMillisecondPer()
    }

    /**
     * You must call this method after totalTime is determined. Avoid multiple calls in progress
     * update
     */
    private fun setMillisecondPer() {
        // prevent divide by zero crashes
        // set the reference data for progress calculation
        if (lineCount > 1) {
            // For example, 1000ms over 38 ticks gives 1000 / 37 ≈ 27.03ms per gap.
            millisecondPer = totalTime.toFloat() / (lineCount - 1)
        }
    }


    override fun draw(canvas: Canvas) {
        val isRTL = Helper.isRTL(appContext)
        canvas.drawRect(0F, 0F, getWidth(), getHeight(), borderPaint)
        // The right edge sits another 5dp inside the left/right inset.
        canvas.drawRoundRect(
            borderWidthLR,
            borderWidthTB,
            getWidth() - borderWidthLR - convertDipToPx(5f),
            getHeight() - borderWidthTB,
            convertDipToPx(25F),
            convertDipToPx(25F),
            bgPaint
        )


        //left(播放或停止)
        with(canvas) {
            //将画布平移到图片开始绘制的位置
            save()
            if (isRTL) {
                translate(getWidth() - convertDipToPx(45f), getHeight() / 2 - convertDipToPx(15f))
            } else {
                translate(convertDipToPx(15f), getHeight() / 2 - convertDipToPx(15f))

            }
            if (state == STATE_PLAY) {

                imgPlay?.setBounds(0, 0, convertDipToPx(30f).toInt(), convertDipToPx(30f).toInt())
                imgPlay?.draw(this)
            } else {

                imgStop?.setBounds(0, 0, convertDipToPx(30f).toInt(), convertDipToPx(30f).toInt())
                imgStop?.draw(this)
            }
            //恢复到画布到初始平移位置,此处restore和save必现成对出现
            restore()
        }


        //左侧时间
        with(canvas) {
            save()
            if (isRTL) {
                // The baseline sits half the text height below centre, so digits appear vertically
                // centred.
                translate(getWidth() - convertDipToPx(53f) - timeTextLength(), getHeight() / 2f)
            } else {
                translate(convertDipToPx(53f), getHeight() / 2f)
            }
            drawText(TimeFormatUtil.formatDuration(currentTime), 0f, timeTextHeight() / 2f, timePaint)
            restore()

        }


        //delete
        with(canvas) {
            save()

            if (isRTL) {
                translate(convertDipToPx(15f), getHeight() / 2 - convertDipToPx(12f))
            } else {
                translate(getWidth() - convertDipToPx(39f), getHeight() / 2 - convertDipToPx(12f))
            }

            imgDelete?.setBounds(0, 0, convertDipToPx(24f).toInt(), convertDipToPx(24f).toInt())
            imgDelete?.draw(this)
            restore()

        }


        //time
        with(canvas) {
            save()

            if (isRTL) {
                translate(convertDipToPx(47f), getHeight() / 2f)
            } else {
                translate(getWidth() - convertDipToPx(47f) - timeTextLength(), getHeight() / 2f)
            }


            drawText(
                TimeFormatUtil.formatDuration(totalTime),
                0f,
                timeTextHeight() / 2f,
                timePaint
            )
            restore()

        }


        //中间刻度尺 进度条
        with(canvas) {
            save()
            if (isRTL) {
                // The tick row starts after the icon area and one label width; the offset is 55dp
                // in RTL and 61dp otherwise, matching the lineCount formula.
                translate(convertDipToPx(55f) + timeTextLength(), 0f)
            } else {
                translate(convertDipToPx(61f) + timeTextLength(), 0f)
            }
            drawScale(this, isRTL)
            restore()
        }

    }

    private fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    /**
     * 判断刻度是否已播放
     * @param x1 刻度位置
     * @param x2 当前进度位置
     * @param isRTL 是否是RTL文本方向
     */
    private fun isPlayed(x1: Float, x2: Float, isRTL: Boolean): Boolean {
        // Ticks at or before the threshold count as played; in RTL, those at or after it.
        return if (isRTL) {
            x1 >= x2
        } else {
            x1 <= x2
        }
    }

    /**
     * 使用Paint获取一个文本的长度的方法（以像素为单位）
     */
    private fun timeTextLength(): Float {
        // Uses a fresh Paint at the same size as timePaint and measures the formatted zero
        // duration, so layout assumes every time label is that wide.
        val timePaint = Paint()
        timePaint.textSize = convertDipToPx(10f)
        return timePaint.measureText(Helper.formatDuration(0))
    }

    /**
     * Bounding height of the same sample string, used to centre the text baseline.
     */
    private fun timeTextHeight(): Int {
        val timePaint = Paint()
        timePaint.textSize = convertDipToPx(10f)
        val topBounds = Rect()
        timePaint.getTextBounds(
            Helper.formatDuration(0),
            0,
            Helper.formatDuration(0).length,
            topBounds
        )
        return topBounds.height()
    }

    /**
     * Alpha and colour filters are ignored.
     */
    override fun setAlpha(alpha: Int) {}

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {}
}
