/*
 * A 3 x 3 pattern input view. Each touch point maps to a cell by its distance from that cell's
 * dot, and a cell joins the pattern at most once. The listener hears the start, each added cell,
 * the finished pattern when the finger lifts, and the clearing on cancel. Touch handling and
 * drawing share the list of chosen cells. onDraw colours that list by display mode and hides it in
 * stealth mode unless the mode is Wrong. When input is off, touches are not consumed. The view
 * measures itself square.
 */
package com.transsion.notebook.widget.wellevex;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import app.resources2.StyleableIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3 x 3 pattern pad: a finger drawn across the dots adds each cell it passes once, and lifting
 * the finger hands the cells, in order, to the listener.
 */
public class WelleVexPatternView extends View {

    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List pattern);

        void onPatternDetected(List pattern);
    }

    /**
     * One instance per cell, so patterns compare with List.equals.
     */
    public static final class Cell {
        /**
         * The nine instances are built once in the static block, and Cell.of indexes them
         * directly. A row or column outside 0..2 throws ArrayIndexOutOfBoundsException.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            // For example, row 1, column 2 prints as "(1,2)".
            return "(" + row + "," + column + ")";
        }
    }

    /**
     * Holds cells in the order the finger reached them. The contains check in addCellAt keeps out
     * duplicates, so the list holds at most nine cells.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled;
    private int regularColor;
    private int successColor;
    private int errorColor;

    public WelleVexPatternView(Context context) {
        this(context, null);
    }

    public WelleVexPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.WelleVexPatternView);
        regularColor = a.getColor(StyleableIds.WelleVexPatternView_regularColor, Color.GRAY);
        successColor = a.getColor(StyleableIds.WelleVexPatternView_successColor, Color.rgb(0x1e, 0x88, 0xe5));
        errorColor = a.getColor(StyleableIds.WelleVexPatternView_errorColor, Color.RED);
        a.recycle();
        // Round caps on the path stroke. Its colour and width are set on each draw.
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public void clearPattern() {
        // Also resets the mode to Correct. onPatternCleared fires even when the pattern was
        // already empty.
        pattern.clear();
        displayMode = DisplayMode.Correct;
        invalidate();
        if (listener != null) {
            listener.onPatternCleared();
        }
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    private float cellWidth() {
        // The content width split in three. For example, a width of 330 with 15 padding on each
        // side gives 100 per cell.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        // For example, padding 15 and cell width 100 put the centre of column 1 at 15 + 150 = 165.
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /**
     * The cell whose dot lies within a third of a cell of the point, or null.
     */
    private Cell cellAt(float x, float y) {
        // With 100 px cells the radius is about 33.3 px, so a point between two dots belongs to no
        // cell. Two radii are less than the distance between neighbouring centres, so the circles
        // never overlap and the row-major scan finds at most one match.
        float radius = Math.min(cellWidth(), cellHeight()) / 3f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                if (Math.hypot(x - centerX(column), y - centerY(row)) <= radius) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    private void addCellAt(float x, float y) {
        Cell cell = cellAt(x, y);
        // Passing back over a chosen dot adds nothing, and there is no haptic feedback or callback
        // for it.
        if (cell == null || pattern.contains(cell)) {
            return;
        }
        pattern.add(cell);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (listener != null) {
            // The listener gets a copy, so later additions do not change the list it holds.
            listener.onPatternCellAdded(new ArrayList<>(pattern));
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets parents take the touch, and no pattern starts.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch starts over. The old pattern and a Wrong mode are dropped without an
                // onPatternCleared call.
                pattern.clear();
                displayMode = DisplayMode.Correct;
                if (listener != null) {
                    listener.onPatternStart();
                }
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves arrive in batches. Replaying the historical points in order adds cells
                // that one of those samples hit but the latest position did not.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                // The lift point may add one last cell. A touch that hit no dot sends no
                // onPatternDetected. The pattern stays drawn until clearPattern or the next touch.
                addCellAt(event.getX(), event.getY());
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // The view becomes a square of the smaller side, so 400 x 300 measures as 300 x 300. If
        // the smaller side is 0, each side keeps its own size.
        int side = Math.min(width, height);
        setMeasuredDimension(side > 0 ? side : width, side > 0 ? side : height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With 100 px cells, dots have radius 10, chosen dots 15, and the path stroke is 5.
        float dotRadius = Math.min(cellWidth(), cellHeight()) / 10f;
        int activeColor = displayMode == DisplayMode.Wrong ? errorColor : successColor;
        // In stealth mode a wrong entry is still shown, so the user sees what failed.
        boolean showPath = !inStealthMode || displayMode == DisplayMode.Wrong;
        pathPaint.setColor(activeColor);
        pathPaint.setStrokeWidth(dotRadius / 2f);
        for (int i = 1; showPath && i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), pathPaint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // When the path is hidden, chosen dots are drawn like the others.
                boolean selected = showPath && pattern.contains(Cell.of(row, column));
                dotPaint.setColor(selected ? activeColor : regularColor);
                canvas.drawCircle(centerX(column), centerY(row), selected ? dotRadius * 1.5f : dotRadius, dotPaint);
            }
        }
    }
}
