package com.transsion.notebook.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.resources2.ColorRes;
import app.resources2.DrawableRes;

import com.transsion.notebook.widget.record.WaveView;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a fixed, repeating pattern of vertical bars with a draggable thumb. Touch position is
 * reported to listeners as a fraction of the view width.
 */
public class SeekBar extends View {
    private final float barSpacing = dpToPx(4.7f); // space of diff bars
    // the fixed bar pattern, scale height of different shape
    private final float[] barHeights = new float[] {dpToPx(8), dpToPx(5), dpToPx(8), dpToPx(5), dpToPx(5),
            dpToPx(8.5f), dpToPx(17.5f), dpToPx(8.5f), dpToPx(14), dpToPx(8.5f),
            dpToPx(5), dpToPx(5), dpToPx(8), dpToPx(4), dpToPx(6),
            dpToPx(9), dpToPx(5), dpToPx(8), dpToPx(16), dpToPx(11),
            dpToPx(8.5f), dpToPx(5), dpToPx(5), dpToPx(8), dpToPx(5),
            dpToPx(5)};
    private int barCount; // number of bars that fit the view
    private float msPerBar = 1f; // number of ms per each bar
    private long audioDuration = 0l; // total duration of the audio
    private float thumbX = 0f; // the start position in the {@link SeekBar}, RTL and LTR different
    private final float strokeWidth = dpToPx(1.7f); // stroke width of the bar shape which will be draw
    private boolean active; // whether the thumb and the selected bars are drawn
    private float height; // height of the view
    private float usableWidth; // width that available for diff bars
    public float progress = -1; // progress
    private Bitmap thumbBitmap; // thumb of progress
    private Paint barPaint; // paint for normal bar scale
    private Paint selectedPaint; // paint for selected bar scale
    private int[] barPattern; // pattern of the bars, changeable
    private boolean seekBarReady = false; // seekBar is available to use or not
    private List listeners = new ArrayList(); // progress listener

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs);
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics());
    }

    private void drawBars(Canvas canvas) {
        if (barPattern == null) {
            return;
        }
        float thumbCenter = (float) thumbBitmap.getWidth() / 2;
        int barPatternCount = barPattern.length;
        // get the measure width (this already takes RTL or LTR into account)
        final float measuredWidth = getMeasuredWidth();
        // calculate seek bar width (this already takes RTL or LTR into account)
        float seekBarWidth = isLtr()
                ? thumbX + strokeWidth : measuredWidth - thumbX - thumbBitmap.getWidth() / 2f;

        // start at center thumb position
        for (int i = 0; (i < this.barCount) && (i < barPatternCount); i++) {
            // add bar
            int barHeightIndex = barPattern[i];
            // barPattern holds indices into barHeights. onSizeChanged wraps them at
            // barHeights.length, so every index is in range.
            float barHeight = barHeights[barHeightIndex];
            // The first bar sits half a thumb width in, and each later bar is barSpacing further
            // on. For example, bar 3 is at thumbCenter + 14.1dp.
            float xPosition = thumbCenter + (i * barSpacing);
            // Centers the bar vertically. With a view height of 100 and a bar of 10, it spans 45
            // to 55.
            float topY = (this.height + barHeight) / 2;
            float padTop = topY - barHeight;
            float halfBarWidth = barSpacing / 2;

            boolean shouldDrawFullScale = active
                    && isBarSelected(xPosition, seekBarWidth + halfBarWidth, measuredWidth);
            if (shouldDrawFullScale) {
                canvas.drawLine(xPosition, padTop, xPosition, topY, selectedPaint);
            } else {
                canvas.drawLine(xPosition, padTop, xPosition, topY, this.barPaint);
            }
        }

        // draw thumb
        if ((thumbBitmap != null) && active && seekBarWidth > strokeWidth) {
            // save/restore limits the stroke-width shift to the thumb, so nothing drawn afterwards
            // is offset.
            canvas.save();
            // shift the thumb left by the stroke width
            canvas.translate(-strokeWidth, 0f);
            canvas.drawBitmap(thumbBitmap,
                    seekBarWidth,
                    0,
                    null);
            canvas.restore();
        }
    }

    private void initPaints(Context context, AttributeSet attrs) {
        // Loaded once. Its width sets both the bar start in drawBars and the padding in
        // onSizeChanged.
        thumbBitmap = WaveView.drawableToBitmap(context.getDrawable(DrawableRes.ic_anchor));

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStrokeWidth(strokeWidth);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(getResources().getColor(ColorRes.scale_bar_scale_color, null));

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStrokeWidth(strokeWidth);
        selectedPaint.setStrokeCap(Paint.Cap.ROUND);
        selectedPaint.setColor(getResources().getColor(ColorRes.scale_bar_select_color, null));
    }

    /**
     * @return true when the layout direction is left-to-right
     */
    private boolean isLtr() {
        return getLayoutDirection() == LAYOUT_DIRECTION_LTR;
    }

    /**
     * check whether the scale has been selected
     * @param xPosition scale position
     * @param seekBarWidth current seekBar width, max is group scale width
     * @param measuredWidth group scale width
     */
    private boolean isBarSelected(float xPosition, float seekBarWidth, float measuredWidth) {
        return isLtr() ? xPosition <= seekBarWidth : xPosition >= seekBarWidth;
    }

    /**
     * Notifies all listeners.
     * @param progress 0~1.0f, thumb position relative to the view width
     * @param fromUser is progress updated by user or not
     */
    private void notifyListeners(float progress, boolean fromUser) {
        for (Object l : this.listeners) {
            ((OnProgressListener) l).onProgressChanged(progress, fromUser);
        }
    }

    /**
     * Splits the duration over barCount - 1 gaps, so the first and last bars mark 0 and the full
     * duration. Example: 10000 ms over 11 bars gives 1000 ms per bar.
     */
    private void updateStep() {
        if (this.barCount != 0) {
            // This is float division, so a barCount of 1 gives Infinity (or NaN for a zero
            // duration) instead of throwing.
            this.msPerBar = (float) this.audioDuration / (this.barCount - 1);
        }
    }

    public void addListener(OnProgressListener listener) {
        this.listeners.add(listener);
    }

    public long getAudioDuration() {
        return audioDuration;
    }

    /**
     * Getter for whether the seekBar is ready or not.
     */
    public boolean getSeekBarReady() {
        return this.seekBarReady;
    }

    public void removeListener(OnProgressListener listener) {
        this.listeners.remove(listener);
    }

    public void reset() {
        // With no pattern, drawBars draws nothing until the next size change rebuilds it.
        this.barPattern = null;
        // postInvalidate, unlike invalidate, may be called off the UI thread.
        this.postInvalidate();
    }

    /**
     * Set the seekBar interactive.
     * @param ready whether the seekBar handles touches
     * @param active when false, the drawn state follows ready
     */
    public void setReady(boolean ready, boolean active) {
        // The drawn state changes only when active is false. Passing true keeps whatever is
        // currently drawn.
        this.seekBarReady = ready;
        if (!active) {
            this.active = ready;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBars(canvas);
    }

    @Override
    protected void onSizeChanged(int viewWidth, int viewHeight, int prevWidth, int prevHeight) {
        super.onSizeChanged(viewWidth, viewHeight, prevWidth, prevHeight);

        // calculate the available size for drawing
        this.height = viewHeight;

        // half the thumb width is reserved as padding
        this.usableWidth = viewWidth - (thumbBitmap.getWidth() / 2f);

        // calc bar count, always include 1 more than what fits
        if (Float.compare(barSpacing, 0f) != 0) {
            // get the bar pattern at the width of view
            this.barCount = (int) (usableWidth / barSpacing) + 1;
        }
        // Must run after barCount is recomputed, because msPerBar depends on it. Example: 100 px
        // usable with a 10 px spacing gives 11 bars.
        updateStep();

        // generate the pattern
        this.barPattern = new int[this.barCount];

        int pos = 0;
        // starting index in barHeights
        int barHeightIndex = 0;
        // Cycles through barHeights. With 26 heights, bar 26 reuses index 0.
        while (pos < this.barCount) {
            this.barPattern[pos] = barHeightIndex;
            // with position adding in the list one by one
            pos++;
            barHeightIndex++;
            // determine whether the barHeightIndex has out of the range or not, if yes, it will start at the beginning
            if (barHeightIndex > this.barHeights.length - 1) {
                barHeightIndex = 0;
            }
        }
    }

    /**
     * Sets progress thumb position, accordingly to elapsed millis
     */
    public void setProgress(long ms) {
        if (Float.compare(msPerBar, 0f) != 0) {
            // Converts elapsed ms to whole bars, then to pixels. Example: 2500 ms at 1000 ms per
            // bar with a 12 px spacing puts the thumb at 30 px.
            thumbX = ((float) ms / msPerBar) * barSpacing;
        }
        invalidate();
    }

    public void setTotalDurationTime(long duration) {
        // get the total duration of audio
        this.audioDuration = duration;

        updateStep();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The return value is seekBarReady. When it is false, DOWN is not consumed and no MOVE or
        // UP for that gesture reaches this view.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // -1 marks that no drag is in progress. It is set again after UP/CANCEL.
                this.progress = -1;
                // keep the parent from intercepting while the seekBar is ready
                getParent().requestDisallowInterceptTouchEvent(this.seekBarReady);
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                // get the measure width (this already takes RTL or LTR into account)
                float measuredWidth = getMeasuredWidth();
                // map event-position to measure-position
                this.thumbX = isLtr() ? (event.getX()) : (measuredWidth - event.getX());
                // clamp between 0 and width
                this.thumbX = Math.max(0f, Math.min(this.thumbX, measuredWidth));
                // update progress, only if the width is not zero
                if (Float.compare(measuredWidth, 0f) != 0) {
                    // This is a fraction of the whole measured width, not of the bar area.
                    // Example: thumbX 150 of 300 gives 0.5. On a zero width, the previous value
                    // (-1 after DOWN) is reported.
                    this.progress = Math.max(0f, Math.min(this.thumbX / measuredWidth, 1f));
                }
                notifyListeners(this.progress, false);
                // redraw the view
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // map event-position to measure-position
                this.thumbX = isLtr() ? (event.getX()) : (getMeasuredWidth() - event.getX());
                // clamp between 0 and width
                this.thumbX = Math.max(0f, Math.min(this.thumbX, getMeasuredWidth()));
                // update progress, only if the width is not zero
                if (getMeasuredWidth() != 0) {
                    this.progress = Math.max(0f, Math.min(this.thumbX / getMeasuredWidth(), 1f));
                }
                // Only the gesture's end reports fromUser true. MOVE updates report false.
                notifyListeners(this.progress, true);
                this.progress = -1;
                invalidate();
                break;
            default:
                invalidate();
        }
        // consume the event only when ready
        return this.seekBarReady;
    }

    interface OnProgressListener {
        void onProgressChanged(float progress, boolean fromUser);
    }
}
