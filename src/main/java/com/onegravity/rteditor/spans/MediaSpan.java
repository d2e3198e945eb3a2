package com.onegravity.rteditor.spans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.api.media.RTAudio;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.api.media.RTMedia;
import com.onegravity.rteditor.api.media.RTPlaceholderImage;
import com.onegravity.rteditor.api.media.RTSheetPlaceholder;
import com.onegravity.rteditor.utils.BitmapUtils;
import com.onegravity.rteditor.utils.DensityUtils;

import java.lang.ref.WeakReference;

/**
 * A span which is associated with an RTMedia object.
 *
 */
public abstract class MediaSpan extends android.text.style.ImageSpan {

	protected RTMedia mMedia;

	private WeakReference<RTEditText.OnMediaClickListener> mOnMediaClickListener;

	private WeakReference<Drawable> mDrawableRef;

	public MediaSpan(Context context, RTMedia media) {
		// This constructor casts media to RTImage, so any other RTMedia type throws
		// ClassCastException here.
		super(BitmapUtils.getBitmap(context.getApplicationContext(), (RTImage) media));
		mMedia = media;

		Drawable drawable = getDrawable();
		// Target density is set before the intrinsic size is read, so the bounds use the
		// density-scaled dimensions.
		if (drawable instanceof BitmapDrawable) {
			((BitmapDrawable) drawable).setTargetDensity(DensityUtils.getSystemBaseDensity());
			// Intrinsic size is -1 when unknown. The clamp below turns that into an empty 0-size
			// bound.
			int width = drawable.getIntrinsicWidth();
			int height = drawable.getIntrinsicHeight();
			//adjust width and height
			drawable.setBounds(0, 0, Math.max(width, 0), Math.max(height, 0));
		}
	}

	public MediaSpan(RTAudio media) {
		super(media.getAudioPreviewImage());
		mMedia = media;
	}

	public MediaSpan(RTPlaceholderImage held) {
		super(held.getPlaceholderImage());
		mMedia = held;
	}

	public MediaSpan(RTSheetPlaceholder sheetHolder) {
		super(sheetHolder.getSheetPlaceholder());
		mMedia = sheetHolder;

	}

	/**
	 * Return a cached version of the current Drawable
	 */
	private Drawable getCachedDrawable() {
		// The cache holds the drawable only weakly. Once it is collected or cleared by release(),
		// it is fetched again through getDrawable().
		Drawable drawable = mDrawableRef != null ? mDrawableRef.get() : null;
		if (drawable == null) {
			drawable = getDrawable();
			mDrawableRef = new WeakReference<>(drawable);
		}
		return drawable;
	}
	
	/**{@inheritDoc}*/
	@Override
	public void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x,
			final int top, final int y, final int bottom, final Paint paint) {
		// Placeholder images keep the parent's alignment. Other media are centered between top and
		// bottom. Example: top=0, bottom=60 and height 40 give transY=10.
		if (mMedia instanceof RTPlaceholderImage) {
			super.draw(canvas, text, start, end, x, top, y, bottom, paint);
		} else {
			Drawable b = getCachedDrawable();
			canvas.save();
			int transY = top + (bottom - top) / 2 - b.getBounds().height() / 2;
			canvas.translate(x, transY);
			b.draw(canvas);
			canvas.restore();
		}
	}

	/**{@inheritDoc}*/
	@Override
	public Drawable getDrawable() {
		// Audio, placeholder and sheet drawables are read from the current media on every call,
		// not from the drawable given to the constructor.
		if (mMedia instanceof RTAudio) {
			return ((RTAudio) mMedia).getAudioPreviewImage();
		} else if (mMedia instanceof RTPlaceholderImage) {
			return ((RTPlaceholderImage) mMedia).getPlaceholderImage();
		} else if (mMedia instanceof RTSheetPlaceholder) {
			return ((RTSheetPlaceholder) mMedia).getSheetPlaceholder();
		} else {
			return super.getDrawable();
		}
	}

	public RTMedia getMedia() {
		return mMedia;
	}	

	/**
	 * The image may not have loaded, which causes a crash in the superclass.
	 * If we have a problem loading the image, we return 0 for the size of the span.
	 */
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
		int result = 0;
		try {
			result = super.getSize(paint, text, start, end, fontMetricsInt);
		} catch (Exception e) {
			//swallow
		}
		return result;
	}

	/**
	 * A click event on the view.
	 * @param widget the View
	 * @param rect the media bounding rectangle
	 * @param displaySize the media display size
	 */
	public void onClick(View widget, Rect rect, Point displaySize) {
		RTEditText.OnMediaClickListener listener = mOnMediaClickListener != null ? mOnMediaClickListener.get() : null;
		if (listener != null) {
			listener.onMediaClick(widget, rect, displaySize, mMedia);
		}
	}

	/**
	 * A long click event on the view.
	 * @param widget the View
	 * @param rect the media bounding rectangle
	 * @param displaySize the media display size
	 */
	public void onLongClick(View widget, Rect rect, Point displaySize, boolean isSelected) {
		RTEditText.OnMediaClickListener listener = mOnMediaClickListener != null ? mOnMediaClickListener.get() : null;
		if (listener != null) {
			listener.onMediaLongClick(widget, rect, displaySize, mMedia, isSelected);
		}
	}

	/**
	 * This method is called when the span object is removed from the RTEditText.
	 * It releases the resources used by this object.
	 */
	public void release() {
		if (mMedia instanceof RTAudio) {
			// remove the audio preview image
			((RTAudio)mMedia).setAudioPreviewImage(null);
		}
		if (mOnMediaClickListener != null) {
			mOnMediaClickListener.clear();
		}
		// Clearing the cache makes the next draw call getDrawable() again.
		if (mDrawableRef != null) {
			mDrawableRef.clear();
		}
	}

	/**
	 * getDrawable() follows the new media at once, but draw() keeps using a cached drawable until
	 * it is collected or released.
	 */
	public void setMedia(RTMedia media) {
		mMedia = media;
	}

	/**
	 * Sets the OnMediaClickListener
	 * @param onMediaClickListener the onMediaClickListener object
	 */
	public void setOnMediaClickListener(WeakReference<RTEditText.OnMediaClickListener> onMediaClickListener) {
		mOnMediaClickListener = onMediaClickListener;
	}
}
