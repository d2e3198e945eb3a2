package com.onegravity.rteditor.spans;

import android.content.Context;

import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.api.media.RTPlaceholderImage;

/**
 * A picture in the editor's text.
 */
public class ImageSpan extends MediaSpan {

    public ImageSpan(Context context, RTImage image) {
        super(context, image);
    }

    public ImageSpan(RTPlaceholderImage placeholder) {
        super(placeholder);
    }

    /** The edit data (a drawing's strokes) saved with the picture, or null. */
    private Object mEditEntry;

    public void setEditEntry(Object editEntry) {
        mEditEntry = editEntry;
    }

    public Object getEditEntry() {
        return mEditEntry;
    }

    public RTImage getImage() {
        return (RTImage) mMedia;
    }
}
