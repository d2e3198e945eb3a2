/*
 * Draws a fixed 12-column grid of square color cells loaded from a resource array, lets the user
 * pick one by touch, and reports the picked color. The constructor sizes cells from
 * device-dependent dimensions and fills the color list once. onMeasure sizes the view to that
 * grid, and onDraw paints each cell, remembers where the selected cell sits and outlines it. Touch
 * handlers and setSelectedColor only store a row and column; the touch handlers also request a
 * redraw. The listener is called from onDraw whenever the stored row and column land on a drawn
 * cell, so it fires on each redraw while a selection is in place.
 */
package com.transsion.notebook.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.transsion.notebook.R;
import com.transsion.notebook.utils.FoldUtils;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {

    private final int columnCount = 12;
    /**
     * Side length in pixels of each square cell; it is also the divisor in pixelToCell, so it has
     * to be nonzero.
     */
    private int gridWidth;
    private final float selectStrokeWidth;
    private final float strokeWidth;
    private final List<Integer> colors = new ArrayList<>();
    /**
     * With row and column at -1, no cell matches in onDraw, so nothing is outlined or reported
     * until a touch or setSelectedColor.
     */
    private final int noSelection = -1;
    private final Paint fillPaint;
    private final Paint strokePaint;
    Path path = new Path();
    /**
     * Written by the cell loop in onDraw and read right after it for the outline, so the outline
     * uses the position found in the same pass.
     */
    private int selectedLeft;
    private int selectedTop;
    private int selectedRow = noSelection;
    private int selectedColumn = noSelection;
    private int touchX;
    private int touchY;
    private OnColorSelectListener colorSelectListener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inner-screen test runs first, so a foldable in multi-window on its inner screen gets
        // the inner-screen width.
        if (FoldUtils.isFoldDevice() && FoldUtils.isInnerScreen(context, true)) {
            gridWidth = (int) context.getResources().getDimension(R.dimen.grid_width_fold_inthuback);
        } else if (FoldUtils.isFoldDevice() && FoldUtils.isMultiWindow(context)) {
            gridWidth = (int) context.getResources().getDimension(R.dimen.grid_width_fold_inmulti);
        }  else {
            gridWidth = (int) context.getResources().getDimension(R.dimen.grid_width);
        }
        Log.d("ColorPickerView","ColorPickerView, mGridWidth = "+gridWidth);
        selectStrokeWidth = context.getResources().getDimension(R.dimen.select_paint_stroke_width);
        strokeWidth = context.getResources().getDimension(R.dimen.color_picker_stroke_width);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(selectStrokeWidth);
        strokePaint.setColor(0xFFFFFFFF);
        strokePaint.setAntiAlias(true);
        loadColors();
    }

    // Maps a coordinate to its cell index; a coordinate on a cell's far edge still belongs to that cell
    private int pixelToCell(int pixel) {
        if (pixel == 0) {
            return 0;
        }
        // With 40px cells: 80 gives 1, 85 gives 2 and 39 gives 0.
        if (pixel % gridWidth == 0) {
            return pixel / gridWidth - 1;
        }
        return pixel / gridWidth;
    }

    private void loadColors() {
        TypedArray typedArray = getResources().obtainTypedArray(R.array.colors_array);
        // Each entry of colors_array refers to another int array; entries without a resource id
        // (-1) are skipped. Colors are appended in order, so a list index is the row-major grid
        // position.
        for (int i = 0; i < typedArray.length(); ++i) {
            int resId = typedArray.getResourceId(i, -1);
            if (resId != -1) {
                int[] colorsInt = getResources().getIntArray(resId);
                for (int color : colorsInt) {
                    colors.add(color);
                }
            }
        }
        // The TypedArray has to be recycled once read.
        typedArray.recycle();
    }

    private int getRaw() {
        int tCount = colors.size();
        if (tCount <= 0) {
            return 0;
        }
        // Rounds the row count up: 25 colors give 2 full rows plus 1, so 3 rows; 24 colors give
        // exactly 2.
        return tCount % columnCount == 0 ? tCount / columnCount : tCount / columnCount + 1;
    }

    public void setSelectedColor(int colorPickPosition) {
        if (colors == null || colors.size() <= 0) {
            return;
        }
        // The first matching entry wins; a match at index 14 gives column 2 and row 1. With no
        // match the previous selection stays, and no redraw is requested here.
        for (int pos = 0; pos < colors.size(); pos++) {
            if (colors.get(pos) == colorPickPosition) {
                selectedColumn = pos % columnCount;
                selectedRow = pos / columnCount;
                return;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        int totalCount = colors.size();
        if (totalCount <= 0) {
            return;
        }
        int sx = 0;
        int sy = 0;
        int row = 0;
        int col = 0;
        float w = getMeasuredWidth();
        float h = getMeasuredHeight();
        path.reset();
        // Clips to a rounded rectangle inset by strokeWidth on the left and top, with a corner
        // radius of five select stroke widths, so cell corners and any outline past it are cut
        // off.
        path.addRoundRect(strokeWidth, strokeWidth, w, h, selectStrokeWidth * 5, selectStrokeWidth * 5, Path.Direction.CW);
        canvas.clipPath(path);
        for (int i = 0; i < totalCount; ++i) {
            fillPaint.setColor(colors.get(i));
            int left = sx;
            int top = sy;
            int right = left + gridWidth;
            int bottom = top + gridWidth;
            canvas.drawRect(left, top, right, bottom, fillPaint);
            // The matching cell records its position and notifies the listener with its color;
            // this happens on every draw, not only after a touch.
            if (col == selectedColumn && row == selectedRow) {
                selectedLeft = left;
                selectedTop = top;
                if (colorSelectListener != null) {
                    colorSelectListener.onColorSelected(colors.get(i));
                }
            }
            ++col;
            // After 12 cells the position wraps to the start of the next row.
            if (col == columnCount) {
                ++row;
                sy += gridWidth;
                sx = 0;
                col = 0;
            } else {
                sx += gridWidth;
            }
        }

        // A touch below the last cell or outside the grid can store a row and column with no
        // color; this check then skips the outline. With 25 colors, row 2 column 5 is index 29,
        // which is not below 25.
        if (selectedColumn >= 0 && selectedColumn < columnCount && selectedRow >= 0
                && selectedRow * columnCount + selectedColumn < totalCount) {
            int right = selectedLeft + gridWidth;
            int bottom = selectedTop + gridWidth;
            canvas.drawRoundRect(selectedLeft, selectedTop, right, bottom, selectStrokeWidth, selectStrokeWidth, strokePaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored; with 40px cells and a 2px stroke the width is 12 * 40 + 2
        // = 482.
        int w = (int) (gridWidth * columnCount + strokeWidth);
        int h = (int) (getRaw() * gridWidth + strokeWidth);
        setMeasuredDimension(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                selectedColumn = pixelToCell(touchX);
                selectedRow = pixelToCell(touchY);
                invalidate();
                return true;
            // ACTION_UP reuses the coordinates stored by the last down or move rather than the up
            // event's own.
            case MotionEvent.ACTION_UP:
                selectedColumn = pixelToCell(touchX);
                selectedRow = pixelToCell(touchY);
                invalidate();
                return true;
            default:
        }

        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void setColorSelectListener(OnColorSelectListener listener) {
        colorSelectListener = listener;
    }

    public interface OnColorSelectListener {
        void onColorSelected(int color);
    }
}
