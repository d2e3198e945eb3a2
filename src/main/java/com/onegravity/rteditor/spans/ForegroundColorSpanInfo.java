/*
 * Bundles a foreground color span with its start and end offsets and color value in public,
 * mutable fields, and toString prints all four fields.
 */
package com.onegravity.rteditor.spans;

public class ForegroundColorSpanInfo {

	public int start;
	public int end;
	public int color;
	public ForegroundColorSpan span;

	public ForegroundColorSpanInfo(int colorStart, int colorEnd, int color, ForegroundColorSpan span) {
		start = colorStart;
		end = colorEnd; 
		this.color = color;
		this.span = span;
	}
	
	@Override
	public String toString() {
		return "ForegroundColorSpanInfo{" +
				"start=" + start +
				", end=" + end +
				", color=" + color +
				", span=" + span +
				'}';
	}
}
