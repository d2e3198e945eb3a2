/*
 * Callback contract for sheet events: the start of editing with the views involved, a content
 * change, and a scroll with its new and old offsets.
 */
package com.transsion.notebook.widget;

import com.transsion.notebook.widget.sheetview.SheetEditText;
import com.transsion.notebook.widget.sheetview.SheetEditView;
import com.transsion.notebook.widget.sheetview.SheetView;

public interface SheetEventListener {
    void onEditStarted(SheetView sheetView, SheetEditView sheetEditView, SheetEditText sheetEditText);

    void onSheetChanged(SheetView sheetView);

    void onSheetScrolled(SheetView sheetView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
