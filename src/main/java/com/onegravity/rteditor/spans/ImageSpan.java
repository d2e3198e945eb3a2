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

    public RTImage getImage() {
        return (RTImage) mMedia;
    }
}
