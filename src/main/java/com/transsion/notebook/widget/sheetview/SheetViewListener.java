/*
 * Declares five callbacks taking the SheetView: a column and row selection, readiness, a tap, an
 * edit start, and scrolling with offsets and deltas.
 */
package com.transsion.notebook.widget.sheetview;

public interface SheetViewListener {

    void onCellSelected(SheetView sheetView, int column, int row);

    void onSheetReady(SheetView sheetView);

    void onSheetTapped(SheetView sheetView);

    void onEditStarted(SheetView sheetView, SheetEditView sheetEditView, SheetEditText sheetEditText);

    void onSheetScrolled(SheetView sheetView, int scrollX, int scrollY, int scrollDx, int scrollDy);
}
