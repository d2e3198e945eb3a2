/*
 * Mutable record of a widget's geometry: the desktop grid size, the grid cells the widget spans,
 * its width and height, its background size and three paddings. Every field starts at zero and is
 * set one at a time. Only some fields have getters, and toString prints the grid sizes as columns
 * x rows followed by the other sizes.
 */
package app.creation;

public class WidgetInfo {
    private int layoutColumns;
    private int layoutRows;
    private int widgetColumns;
    private int widgetRows;
    private int width;
    private int height;
    private int widgetBgWidth;
    private int widgetBgHeight;
    private int leftPadding;
    private int topPadding;
    private int bottomPadding;

    public int getLayoutColumns() {
        return layoutColumns;
    }

    public int getLeftPadding() {
        return leftPadding;
    }

    public int getTopPadding() {
        return topPadding;
    }

    public int getWidgetBgHeight() {
        return widgetBgHeight;
    }

    public int getWidgetBgWidth() {
        return widgetBgWidth;
    }

    public int getBottomPadding() {
        return bottomPadding;
    }

    public void setWidgetRows(int widgetRows) {
        this.widgetRows = widgetRows;
    }

    public void setLayoutRows(int l) {
        this.layoutRows = l;
    }

    public void setLayoutColumns(int layoutColumns) {
        this.layoutColumns = layoutColumns;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setWidgetColumns(int widgetColumns) {
        this.widgetColumns = widgetColumns;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setWidgetBgHeight(int widgetBgHeight) {
        this.widgetBgHeight = widgetBgHeight;
    }

    public void setWidgetBgWidth(int widgetBgWidth) {
        this.widgetBgWidth = widgetBgWidth;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // With a 4-column by 5-row layout and a widget spanning 2 by 2, this prints "desktop
        // layout: 4x5, widget size: 2x2". bottomPadding is left out.
        return "WidgetInfo{" +
                " desktop layout: " + layoutColumns + "x" + layoutRows +
                ", widget size: " + widgetColumns + "x" + widgetRows +
                ", width=" + width +
                ", height=" + height +
                ", widgetBgWidth=" + widgetBgWidth +
                ", widgetBgHeight=" + widgetBgHeight +
                ", leftPadding=" + leftPadding +
                ", topPadding=" + topPadding +
                '}';
    }
}
