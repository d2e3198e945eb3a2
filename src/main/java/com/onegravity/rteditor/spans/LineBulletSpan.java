package com.onegravity.rteditor.spans;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.util.Pair;

import com.onegravity.rteditor.R;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.utils.Helper;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Defines a line bullet Span.
 *
 */
public class LineBulletSpan extends BaseListItemSpan implements LeadingMarginSpan, RTSpan<Pair<Boolean, Object>>, RTParagraphSpan<Pair<Boolean, Object>> {

	/**
	 * Loaded when the span is created, so the RTApi application context must already be available
	 * by then.
	 */
	private final Drawable mBulletLineDrawable = AppCompatResources.getDrawable(RTApi.getApplicationContext(), R.drawable.ic_bullet_line);

	private final int mGapWidth;
	private final boolean mIgnoreSpan;

	public LineBulletSpan(int gapWidth, boolean first, boolean last, boolean nested) {
		mGapWidth = gapWidth;
		// Only the first span of a nested list that is not also the last is ignored. It draws
		// nothing and adds no margin.
		mIgnoreSpan = first && nested && !last;
	}

	/**
	 * Alternate Constructor.
	 *
	 * @param gapWidth the width of 'gap' between the bullet and the text
	 * @param ignoreSpan whether this (indented) Span should be ignored or not (it just changes leading margin)
	 */
	public LineBulletSpan(int gapWidth, boolean ignoreSpan) {
		mGapWidth = gapWidth;
		mIgnoreSpan = ignoreSpan;
	}

	/**
	 * Returns a copy of this LineBulletSpan.
	 * @return a new, identical instance
	 */
	@Override
	public LineBulletSpan createClone() {
		return new LineBulletSpan(mGapWidth, mIgnoreSpan);
	}

	/**
	 * Returns an instance of Pair<Boolean, Object>. 1st arg is true for this Span type, 2nd arg is null because LineBullet has no parameters
	 */
	@Override
	public Pair<Boolean, Object> getValue() {
		return new Pair<>(true, null);
	}

	/**{@inheritDoc}*/
	@Override
	public void drawLeadingMargin(
			Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom,
			CharSequence text, int start, int end, boolean first, Layout layout) {
		// This is called for every line the span covers. Drawing only on the line where the span
		// starts gives one bullet per item, not one per wrapped line.
		if (!mIgnoreSpan && ((Spanned) text).getSpanStart(this) == start) {
			Paint.FontMetrics metrics = paint.getFontMetrics();

			int bulletWidth = mBulletLineDrawable.getIntrinsicWidth();
			int bulletHeight = mBulletLineDrawable.getIntrinsicHeight();

			// The bullet is pushed down 1.66dp on the layout's first line and 3.33dp on every
			// other line.
			int offset = Helper.convertDpToPxWithCache(layout.getLineForVertical((top + bottom) / 2) == 0 ? 1.66f : 3.33f);

			int vCenter = (int) (top + (metrics.bottom - metrics.top) / 2.0f + offset);

			//draw to the left of the leading margin in case the text is aligned to the right
			if (Helper.isRTL(RTApi.getApplicationContext())) {
				mBulletLineDrawable.setBounds(x - bulletWidth - mXOffset, vCenter - bulletHeight / 2, x - mXOffset, vCenter + bulletHeight / 2);
			} else {
				mBulletLineDrawable.setBounds(x + mXOffset, vCenter - bulletHeight / 2, x + bulletWidth + mXOffset, vCenter + bulletHeight / 2);
			}

			// Mode 0 tints black and mode 1 tints white. Any other value leaves whatever filter
			// the drawable already carries.
			int colorMode = RTEditText.mColorMode;
			if (colorMode == 0) {
				mBulletLineDrawable.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
			} else if (colorMode == 1) {
				mBulletLineDrawable.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
			}

			mBulletLineDrawable.draw(canvas);
		}
	}

	/**{@inheritDoc}*/
	@Override
	public int getLeadingMargin(boolean first) {
		// An ignored span adds no indentation. Otherwise the gap width is the whole margin, on
		// first and later lines alike.
		return mIgnoreSpan ? 0 : mGapWidth;
	}
}
