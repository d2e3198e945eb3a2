package com.onegravity.rteditor.spans;

import android.text.style.ParagraphStyle;

/**
 * Saves the number of paragraphs this paragraph spans.
 *
 */
public class ParagraphInfoSpan implements ParagraphStyle, RTSpan<Object>, RTParagraphSpan<Object> {

	/**
	 * This is 0 when the span is built with the no-argument constructor.
	 */
	private int numToSpanNum;

	public ParagraphInfoSpan() {}

	public ParagraphInfoSpan(int numToSpanNum) {
		this.numToSpanNum = numToSpanNum;
	}

	@Override
	public RTParagraphSpan<Object> createClone() {
		// Only the count is copied. Changing the clone's count does not affect this span.
		return new ParagraphInfoSpan(numToSpanNum);
	}

	/**
	 * @return saved num of paragraphs this paragraphspan spans
	 */
	public int getNumToSpanNum() {
		return numToSpanNum;
	}

	@Override
	public Object getValue() {
		// The count is returned boxed as an Integer because the value type is Object.
		return numToSpanNum;
	}

	/**
	 * Sets int to store as paragraph styles ParagraphInfoSpan
	 * @param numToSpanNum number of paragraphs this paragraph spans
	 */
	public void setNumToSpanNum(int numToSpanNum) {
		this.numToSpanNum = numToSpanNum;
	}

}
