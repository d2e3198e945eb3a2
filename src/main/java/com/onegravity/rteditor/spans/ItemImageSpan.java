package com.onegravity.rteditor.spans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * The default ImageSpan that ships with the Android API makes the embedded image align at the bottom. 
 * 
 * If there was a text Span before the image Span the latter appears anywhere inside a line of text 
 * but only as long as the image height is less than the text height
 * 
 * This implementation of an ImageSpan makes sure the image is always aligned center with the text on the same line
 */
public class ItemImageSpan extends android.text.style.ImageSpan {

	@SuppressWarnings("unused")
	private Context mContext;

	public ItemImageSpan(Context context, Drawable drawable) {
		super(drawable);
		mContext = context;
	}

	@Override
	public void draw(final Canvas canvas, final CharSequence text, final int start,
			final int end, final float x, final int top, final int y, final int bottom,
			final Paint paint) {
		Drawable drawable = getDrawable();
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// Shifts the drawable so its vertical midpoint matches the midpoint of ascent and descent
		// around baseline y. Example: y=100, ascent=-30, descent=10 and bounds 0..40 give
		// (70+110)/2 - 20 = 70.
		final int transY = (int) (
				( (y + metrics.ascent) + (y + metrics.descent) ) / 2 -
				( drawable.getBounds().bottom + drawable.getBounds().top ) / 2);
		// save/restore keeps the translation from carrying over to later drawing on the shared
		// canvas.
		canvas.save();
		canvas.translate(x, transY);
		drawable.draw(canvas);
		canvas.restore();
	}

	@Override
	public Drawable getDrawable() {
		return super.getDrawable();
	}	
}
