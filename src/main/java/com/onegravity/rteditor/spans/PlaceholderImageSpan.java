package com.onegravity.rteditor.spans;

import com.onegravity.rteditor.api.media.RTPlaceholderImage;

/**
 * similar to ImageSpan, but differs because it gets the placeholder just from the RTPlaceholderImage,
 * without any check for any source
 *
 */
public class PlaceholderImageSpan extends MediaSpan {

	public PlaceholderImageSpan(RTPlaceholderImage placeholder) {
		super(placeholder);
	}

	/**
	 * The cast throws ClassCastException if setMedia was given anything other than an
	 * RTPlaceholderImage.
	 */
	public RTPlaceholderImage getImage() {
		return (RTPlaceholderImage) mMedia;
	}

}
