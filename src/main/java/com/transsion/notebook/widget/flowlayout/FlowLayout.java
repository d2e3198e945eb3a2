/*
 * Lays out children in rows that wrap like lines of text. onMeasure measures each visible child
 * with its margins, starts a new row when the next child would pass the inner width, and adds up
 * the row heights. onLayout breaks the rows the same way into the parallel lineViews, lineHeights
 * and lineWidths lists. It then places each row by gravity: -1 at the start, 0 centred, 1 at the
 * end. The gravity comes from the tag_gravity attribute and is swapped between -1 and 1 under an
 * RTL locale.
 */
package com.transsion.notebook.widget.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.TextUtilsCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.resources2.StyleableIds;

public class FlowLayout extends ViewGroup {

    /**
     * lineViews, lineHeights and lineWidths are parallel lists: index i describes row i in each.
     * They are cleared and rebuilt on every onLayout.
     */
    protected List lineViews = new ArrayList();
    protected List lineHeights = new ArrayList();
    protected List lineWidths = new ArrayList();
    /**
     * -1 places rows from the left, 0 centres them, 1 aligns them to the right.
     */
    private int gravity;
    /**
     * The row being filled. It is replaced by a new list at each row break.
     */
    private List currentLine = new ArrayList();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FlowLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableIds.TagFlowLayout);
        // Defaults to -1 (left) when the attribute is absent.
        gravity = typedArray.getInt(StyleableIds.TagFlowLayout_tag_gravity, -1);
        // Right-to-left locales flip the gravity
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            // Only -1 and 1 are swapped. Centre (0) is left as it is.
            if (gravity == -1) {
                gravity = 1;
            } else if (gravity == 1) {
                gravity = -1;
            }
        }
        typedArray.recycle();
    }

    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children need MarginLayoutParams because onMeasure and onLayout cast their params to
        // that type.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new MarginLayoutParams(getContext(), attributeSet);
    }

    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return new MarginLayoutParams(layoutParams);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        this.lineViews.clear();
        this.lineHeights.clear();
        this.lineWidths.clear();
        this.currentLine.clear();
        int width = getWidth();
        int childCount = getChildCount();
        int lineHeight = 0;
        int lineWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) child.getLayoutParams();
                int measuredWidth = child.getMeasuredWidth();
                int measuredHeight = child.getMeasuredHeight();
                // A new row starts when the child's margin box would pass the inner width. For
                // example, width 500 with 20px padding on each side leaves 460, and a row at 400
                // plus an 80px child gives 480, so the child starts a new row.
                if ((marginLayoutParams.leftMargin + measuredWidth + marginLayoutParams.rightMargin) + lineWidth > (width - getPaddingLeft()) - getPaddingRight()) {
                    this.lineHeights.add(lineHeight);
                    this.lineViews.add(this.currentLine);
                    this.lineWidths.add(lineWidth);
                    lineWidth = 0;
                    // The new row's height starts from this child's margin-box height.
                    lineHeight = measuredHeight + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
                    this.currentLine = new ArrayList();
                }
                lineWidth += marginLayoutParams.leftMargin + measuredWidth + marginLayoutParams.rightMargin;
                lineHeight = Math.max(lineHeight, (measuredHeight + marginLayoutParams.topMargin) + marginLayoutParams.bottomMargin);
                this.currentLine.add(child);
            }
        }
        // The last open row is flushed after the loop. With no visible children, this gives one
        // empty row of width 0.
        this.lineHeights.add(lineHeight);
        this.lineWidths.add(lineWidth);
        this.lineViews.add(this.currentLine);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int size = this.lineViews.size();
        for (int i = 0; i < size; i++) {
            // currentLine is reused to point at each stored row in turn.
            this.currentLine = (List) this.lineViews.get(i);
            int currentLineHeight = ((Integer) this.lineHeights.get(i)).intValue();
            int currentLineWidth = ((Integer) this.lineWidths.get(i)).intValue();
            int gravity = this.gravity;
            if (gravity != -1) {
                if (gravity != 0) {
                    if (gravity == 1) {
                        // Right alignment starts at width - paddingRight - rowWidth. For example,
                        // 500 - 20 - 300 gives 180. Reversing the row puts its first child at the
                        // far right.
                        paddingLeft = (width - (getPaddingLeft() + currentLineWidth)) - getPaddingRight();
                        Collections.reverse(this.currentLine);
                    }
                } else {
                    // Centring halves the free width and then adds paddingLeft. For example, width
                    // 500, row 300 and paddingLeft 20 give 120.
                    paddingLeft = (width - currentLineWidth) / 2;
                    paddingLeft += getPaddingLeft();
                }
            } else {
                paddingLeft = getPaddingLeft();
            }
            for (int j = 0; j < this.currentLine.size(); j++) {
                View view = (View) this.currentLine.get(j);
                if (view.getVisibility() != GONE) {
                    MarginLayoutParams marginLayoutParams = (MarginLayoutParams) view.getLayoutParams();
                    // Every child is placed at the row's top plus its own top margin, so shorter
                    // children line up at the top.
                    int childLeft = marginLayoutParams.leftMargin + paddingLeft;
                    int childTop = marginLayoutParams.topMargin + paddingTop;
                    view.layout(childLeft, childTop, view.getMeasuredWidth() + childLeft, view.getMeasuredHeight() + childTop);
                    // Moves the cursor past this child's full margin box.
                    paddingLeft += view.getMeasuredWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
                }
            }
            paddingTop += currentLineHeight;
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int childCount = getChildCount();
        int maxWidth = 0;
        int totalHeight = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                // A GONE last child still closes the open row so its width and height are counted.
                if (i == childCount - 1) {
                    maxWidth = Math.max(lineWidth, maxWidth);
                    totalHeight += lineHeight;
                }
            } else {
                int childWidth;
                int childHeight;
                int newTotalHeight;
                // measureChild uses the parent's spec minus padding. Margins are added separately
                // below.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) child.getLayoutParams();
                childWidth = child.getMeasuredWidth() + (marginLayoutParams.leftMargin + marginLayoutParams.rightMargin);
                childHeight = child.getMeasuredHeight() + (marginLayoutParams.topMargin + marginLayoutParams.bottomMargin);
                // The same row-break test onLayout applies, here using the spec width instead of
                // getWidth.
                if (lineWidth + childWidth > (widthSize - getPaddingLeft()) - getPaddingRight()) {
                    // Child starts a new line
                    maxWidth = Math.max(maxWidth, lineWidth);
                    // Adds the finished row's height to the total and opens a new row at this
                    // child's height.
                    newTotalHeight = totalHeight + lineHeight;
                    lineHeight = childHeight;
                } else {
                    // Child fits; childWidth now holds the widened line width
                    int widenedLine = lineWidth + childWidth;
                    lineHeight = Math.max(lineHeight, childHeight);
                    childWidth = widenedLine;
                    newTotalHeight = totalHeight;
                }
                // The last visible child closes the final row. childWidth holds the current row
                // width in either branch.
                if (i == childCount - 1) {
                    maxWidth = Math.max(childWidth, maxWidth);
                    newTotalHeight += lineHeight;
                }
                totalHeight = newTotalHeight;
                lineWidth = childWidth;
            }
        }
        // In any mode but MeasureSpec.EXACTLY, the width is the widest line plus horizontal padding.
        widthSize = widthMode != MeasureSpec.EXACTLY ? (maxWidth + getPaddingLeft()) + getPaddingRight() : widthSize;
        // Outside EXACTLY mode, the height is the sum of row heights plus top and bottom padding.
        // For example, rows of 40 and 50 with 8px padding each give 106.
        if (heightMode != MeasureSpec.EXACTLY) {
            totalHeight += getPaddingTop();
            heightSize = getPaddingBottom() + totalHeight;
        }
        setMeasuredDimension(widthSize, heightSize);
    }
}
