/*
 * Draws a palette as a grid of square cells, twelve per line, and lets the user pick one by touch.
 * The constructor picks the cell size from a layout attribute and the window mode, then flattens
 * the palette resources into one color list, and onMeasure sizes the view from that list. Touch
 * and setSelectedColor only set the selected column and row; onDraw turns them into the cell's
 * position and color, which the highlight drawing and the listener then use. Listener calls carry
 * a finish flag that is false while dragging and true on release or when the view becomes visible.
 */
package com.transsion.notebook.widget.colorpickerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.transsion.notebook.utils.WindowModeUtilsKt;

import java.util.ArrayList;
import java.util.List;

import app.drawable3.StateListener;
import app.resources2.ArrayIds;
import app.resources2.DimenIds;
import app.resources2.StyleableIds;

/*
 * Color list view: a grid of palette colors with the selected cell highlighted.
 */
public class ColorPickerView extends View {
    private static final String TAG = "ColorPickerView";
    /**
     * Flattened palette in resource order; index i sits at column i % columns and row i / columns.
     */
    private final List colors = new ArrayList<>();
    private final int columns = 12;
    private final int noColor = -1;
    /**
     * Highlight stroke width; it also scales the corner radii of the highlight and of the grid
     * clip.
     */
    private final float selectStrokeWidth;
    private final float borderStrokeWidth;
    private final Paint fillPaint;
    private final Paint strokePaint;
    Path path = new Path();
    private StateListener colorListener;
    /**
     * Reported color; onDraw overwrites it with the selected cell's color each time it draws that
     * cell.
     */
    private int selectedColor;
    /**
     * Selected cell indices; -1 means no cell is highlighted until a touch or a matching
     * setSelectedColor.
     */
    private int selectedColumn = -1;
    private int selectedRow = -1;
    /**
     * Top-left pixel of the selected cell, recorded by onDraw and read when the highlight is
     * drawn.
     */
    private int selectedLeft;
    private int selectedTop;
    private int touchX;
    private int touchY;
    /**
     * Side of one square cell in pixels, fixed at construction.
     */
    private int gridWidth;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ColorPickerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        // The fromAi attribute and the window mode choose among six dimensions: folded flat with
        // the note feature enabled first, then folded flat in a freeform multi-window, otherwise
        // the default; each is truncated to whole pixels.
        TypedArray typedAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.ColorPickerViewStyle);
        if (typedAttributes.getBoolean(StyleableIds.ColorPickerViewStyle_fromAi, false)) {
            if(WindowModeUtilsKt.isFolderFlat() && WindowModeUtilsKt.isNoteFeatureEnabled(context, true)) {
                gridWidth = (int) context.getResources().getDimension(DimenIds.ai_grid_width_fold_inthuback);
            } else if (WindowModeUtilsKt.isFolderFlat() && WindowModeUtilsKt.isInFreeformMultiWindow(context)) {
                gridWidth = (int) context.getResources().getDimension(DimenIds.ai_grid_width_fold_inmulti);
            } else {
                gridWidth = (int) context.getResources().getDimension(DimenIds.ai_grid_width);
            }
        } else {
            if (WindowModeUtilsKt.isFolderFlat() && WindowModeUtilsKt.isNoteFeatureEnabled(context, true)) {
                gridWidth = (int) context.getResources().getDimension(DimenIds.grid_width_fold_inthuback);
            } else if (WindowModeUtilsKt.isFolderFlat() && WindowModeUtilsKt.isInFreeformMultiWindow(context)) {
                gridWidth = (int) context.getResources().getDimension(DimenIds.grid_width_fold_inmulti);
            } else {
                gridWidth = (int) context.getResources().getDimension(DimenIds.grid_width);
            }
        }

        typedAttributes.recycle();
        Log.d(TAG, "ColorPickerView, mGridWidth = " + gridWidth);

        selectStrokeWidth = context.getResources().getDimension(DimenIds.select_paint_stroke_width);
        borderStrokeWidth = context.getResources().getDimension(DimenIds.color_picker_stroke_width);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        // White outline for the highlight of cells that are not at a grid corner.
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(selectStrokeWidth);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setAntiAlias(true);

        loadColors();
    }

    /**
     * Maps a pixel coordinate to a cell index, putting an exact boundary into the cell before it:
     * with gridWidth 40, 39 and 40 give 0, while 41 and 80 give 1. Negative input can give 0 or a
     * negative index, which onTouchEvent clamps.
     */
    private int toCellIndex(int coordinate) {
        if (coordinate == 0) {
            return 0;
        }
        if ((coordinate % this.gridWidth) == 0) {
            return (coordinate / this.gridWidth) - 1;
        }
        return coordinate / this.gridWidth;
    }

    /**
     * Builds the highlight for a corner cell so it follows the grid's rounded clip: corner 0
     * rounds top-left, 1 top-right, 2 bottom-left and any other value bottom-right, with a radius
     * of three stroke widths; corner 2 also gets its own stroke color. Bounds come from
     * selectedLeft and selectedTop, so onDraw must have recorded them first.
     */
    private Drawable createCornerDrawable(int corner) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gradientDrawable.setStroke((int) selectStrokeWidth, corner == 2 ? Color.parseColor("#ececec") : Color.WHITE);
        if (corner == 0) {
            gradientDrawable.setCornerRadii(new float[]{selectStrokeWidth * 3, selectStrokeWidth * 3, 0, 0, 0, 0, 0, 0});
        } else if (corner == 1) {
            gradientDrawable.setCornerRadii(new float[]{0, 0, selectStrokeWidth * 3, selectStrokeWidth * 3, 0, 0, 0, 0});
        } else if (corner == 2) {
            gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, selectStrokeWidth * 3, selectStrokeWidth * 3});
        } else {
            gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, selectStrokeWidth * 3, selectStrokeWidth * 3, 0, 0});
        }
        gradientDrawable.setBounds(selectedLeft, selectedTop, selectedLeft + gridWidth, selectedTop + gridWidth);
        return gradientDrawable;
    }

    /**
     * Load the palette colors from the colors_array resource
     */
    private void loadColors() {
        // Each entry of colors_array is the resource id of an int array; entries without an id are
        // skipped and the arrays are appended in order.
        TypedArray colorArray = this.getResources().obtainTypedArray(ArrayIds.colors_array);
        for (int i = 0, length = colorArray.length(); i < length; i++) {
            int resourceId = colorArray.getResourceId(i, -1);
            if (resourceId != -1) {
                int[] colors = getResources().getIntArray(resourceId);
                for (int color : colors) {
                    this.colors.add(color);
                }
            }
        }
        // The first color becomes the default, but no cell is highlighted because the indices stay
        // -1.
        if (this.colors.size() > 0) {
            selectedColor = (int) this.colors.get(0);
        }
        colorArray.recycle();
    }

    private void notifyCurrentColor() {
        notifyColorChanged(selectedColor, true);
    }

    /**
     * Number of grid lines, rounded up: 100 colors give 8 full lines plus 4 cells, so 9.
     */
    private int getRaw() {
        int count = colors.size();
        if (count <= 0) {
            return 0;
        }
        return count % columns == 0 ? count / columns : count / columns + 1;
    }

    /**
     * Notify color changed
     */
    public void notifyColorChanged(int color, boolean isFinish) {
        // isFinish is false while the finger moves and true for the final pick; without a listener
        // the call does nothing.
        if (this.colorListener != null) {
            this.colorListener.onStateChanged(color, isFinish);
        }
    }

    /**
     * Set default select color
     */
    public void setSelectedColor(int color) {

        // Only the first matching entry is selected, e.g. index 26 gives column 2, row 2. If the
        // color is absent the old indices stay, so the next draw sets selectedColor back to that
        // old cell's color when one is selected. No redraw is requested here.
        if (colors != null && colors.size() > 0) {
            for (int i = 0; i < colors.size(); i++) {
                int currentColor = (int) colors.get(i);
                if (currentColor == color) {

                    int chan = i % columns;
                    int raw =  i/columns;

                    selectedColumn = chan;
                    selectedRow = raw;
                    break;
                }
            }
        }
        selectedColor = color;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int count = colors.size();
        if (count <= 0) {
            return;
        }
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();
        int w = 0, h = 0;
        int row = 0;
        int col = 0;
        int index = 0;
        int color;
        // Clips to a rounded rectangle with a radius of five stroke widths so the outer cells get
        // rounded corners; restore comes before the highlight so the highlight is drawn unclipped.
        canvas.save();
        path.reset();
        path.addRoundRect(0, 0, width, height, 5 * selectStrokeWidth, 5 * selectStrokeWidth, Path.Direction.CW);
        canvas.clipPath(path);

        // Cells fill left to right and wrap after columns cells; the local row counts the position
        // along a line and col counts lines, so the match below compares selectedColumn with row.
        for (; index < count; index++) {
            color = (int) colors.get(index);
            fillPaint.setColor(color);
            canvas.drawRect(w, h, w + gridWidth, h + gridWidth, fillPaint);

            // Recording the cell's origin and color here is how a touch or setSelectedColor turns
            // indices into the reported color.
            if ((this.selectedColumn == row) && (this.selectedRow == col)) {
                this.selectedLeft = w;
                this.selectedTop = h;
                this.selectedColor = color;
            }

            row++;
            if (row == columns) {
                col++;
                row = 0;
                h += gridWidth;
                w = 0;
            } else {
                w += gridWidth;
            }
        }
        canvas.restore();

        // Corner cells use the rounded drawables, with row 8 taken as the bottom line; any other
        // cell gets an outline inset by the border width.
        if (this.selectedColumn >= 0 && this.selectedRow >= 0) {
            if ((this.selectedColumn == 0) && (this.selectedRow == 0)) {
                this.createCornerDrawable(0).draw(canvas);
            } else if ((this.selectedColumn == columns - 1) && (this.selectedRow == 0)) {
                this.createCornerDrawable(1).draw(canvas);
            } else if ((this.selectedColumn == 0) && (this.selectedRow == 8)) {
                this.createCornerDrawable(2).draw(canvas);
            } else if ((this.selectedColumn == columns - 1) && (this.selectedRow == 8)) {
                this.createCornerDrawable(3).draw(canvas);
            } else {
                canvas.drawRoundRect(this.selectedLeft + borderStrokeWidth, this.selectedTop + borderStrokeWidth,
                        this.selectedLeft + gridWidth - borderStrokeWidth, this.selectedTop + gridWidth - borderStrokeWidth,
                        selectStrokeWidth, selectStrokeWidth, strokePaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size from the super call is replaced: width is always twelve cells and height
        // follows getRaw.
        int width = columns * gridWidth;
        int height = getRaw() * gridWidth;
        this.setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touchX = (int) motionEvent.getX();
                touchY = (int) motionEvent.getY();

                // Column is clamped to 0..11 and row to 0..8, so a touch outside the grid selects
                // the nearest edge cell.
                this.selectedColumn = toCellIndex(touchX);
                if (this.selectedColumn >= columns) {
                    this.selectedColumn = columns - 1;
                }
                if (this.selectedColumn < 0) {
                    this.selectedColumn = 0;
                }
                this.selectedRow = toCellIndex(touchY);
                if (this.selectedRow >= 9) {
                    this.selectedRow = 8;
                }
                if (this.selectedRow < 0) {
                    this.selectedRow = 0;
                }
                invalidate();
                // selectedColor here is the value recorded by the last draw; the invalidate above
                // only schedules the next one.
                notifyColorChanged(this.selectedColor, false);
                return true;
            case MotionEvent.ACTION_UP:
                // The final pick is posted to the UI thread's queue rather than sent during touch
                // dispatch, and carries isFinish true.
                post(this::notifyCurrentColor);
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Android calls this for visibility changes of this view or an ancestor; each time it
        // becomes visible the current color is reported as final.
        if (visibility == View.VISIBLE) {
            notifyColorChanged(this.selectedColor, true);
        }
    }

    /**
     * Set color listener
     */
    public void setColorListener(StateListener colorListener) {
        // Replaces any earlier listener; null stops notifications.
        this.colorListener = colorListener;
    }
}
