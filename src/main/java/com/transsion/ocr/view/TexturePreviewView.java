/*
 * A TextureView that sizes itself to the preview's aspect ratio and centres its content
 * horizontally against the screen width. setPreviewSize stores the size, requests a layout and
 * posts a translation transform. onMeasure uses the stored size to grow one dimension past the
 * parent's spec, so the view covers the offered area.
 */
package com.transsion.ocr.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.TextureView;
import android.view.View;

public class TexturePreviewView extends TextureView {
	/**
	 * While either value is zero, onMeasure takes the spec sizes unchanged and ignores the aspect
	 * ratio.
	 */
	public int previewWidth = 0;
	public int previewHeight = 0;

	public TexturePreviewView(Context context) {
		super(context);
	}

	public TexturePreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TexturePreviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returns 0 for a null context. That would make the posted shift half the measured width.
	 */
	private int getScreenWidth(Context context) {
		if (context == null) {
			return 0;
		}
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	public static boolean isRtlLayout(Context context) {
		return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
	}

	/**
	 * Sets the preview size and requests a new layout. Once laid out, the content
	 * is shifted horizontally by half the difference between the measured width
	 * and the screen width.
	 *
	 * @param previewWidth  the width of preview size
	 * @param previewHeight the height of preview size
	 */
	public void setPreviewSize(int previewWidth, int previewHeight) {
		if (previewWidth < 0 || previewHeight < 0) {
			throw new IllegalArgumentException("Size cannot be negative.");
		}
		this.previewWidth = previewWidth;
		this.previewHeight = previewHeight;
		requestLayout();

		// The transform is applied in a posted runnable, so getMeasuredWidth is read on a later
		// message rather than right after requestLayout.
		final Matrix matrix = new Matrix();
		post(new Runnable() {
			@Override
			public void run() {
				int width = getViewWidth(TexturePreviewView.this, getContext());
				if (isRtlLayout(getContext())) {
					// Both sides use integer division and only the sign changes with layout
					// direction. Example: measured width 1440 and screen width 1080 give a shift
					// of -180 for left-to-right layouts and +180 for right-to-left layouts.
					matrix.postTranslate((getMeasuredWidth() - width) / 2, 0);
				} else {
					matrix.postTranslate(-(getMeasuredWidth() - width) / 2, 0);
				}
				setTransform(matrix);
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		if (previewHeight == 0 || previewWidth == 0) {
			setMeasuredDimension(widthSize, heightSize);
		} else {
			// The larger fitting size is chosen. Example: spec 1080x1500 with preview 1080x1920
			// gives 1500*1080/1920 = 843, which is below 1080. The view is therefore measured
			// 1080x1920, which is taller than the spec.
			if (widthSize > heightSize * previewWidth / previewHeight) {
				setMeasuredDimension(widthSize, widthSize * previewHeight / previewWidth);
			} else {
				setMeasuredDimension(heightSize * previewWidth / previewHeight, heightSize);
			}
		}
	}

	private static int getViewWidth(TexturePreviewView v, Context ctx) {
		return v.getScreenWidth(ctx);
	}
}
