/*
 * Media span for a sheet placeholder; getImage casts mMedia back, which throws if setMedia later
 * stored another media type.
 */
package com.onegravity.rteditor.spans;

import com.onegravity.rteditor.api.media.RTSheetPlaceholder;

public class SheetSpan extends MediaSpan {

    public SheetSpan(RTSheetPlaceholder sheetResource) {
        super(sheetResource);
    }

    public RTSheetPlaceholder getImage() {
        return (RTSheetPlaceholder) mMedia;
    }

}
