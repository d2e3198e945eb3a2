/*
 * A RecyclerView that caps its measured size at an optional maximum width and height. It does this
 * by replacing the parent's measure specs with AT_MOST specs before measuring. The setters only
 * take effect on the next measure pass, because they do not request a layout.
 */
package com.transsion.ocr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class WrapContentRecyclerView extends RecyclerView {

	   /**
	    * Zero, the default, or a negative value means no cap in that dimension.
	    */
	   private int maxHeight;
	   private int maxWidth;

	   public WrapContentRecyclerView(Context context) {
	      super(context);
	   }

	   public WrapContentRecyclerView(Context context, AttributeSet attrs) {
	      super(context, attrs);
	   }

	   public WrapContentRecyclerView(Context context, AttributeSet attrs, int defStyle) {
	      super(context, attrs, defStyle);
	   }

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		if (maxWidth > 0) {
			// The parent's spec mode and size are discarded, so the cap applies even when the
			// parent offered EXACTLY or less space.
			widthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
		}
		if (maxHeight > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
		}

		try {
			super.onMeasure(widthSpec, heightSpec);
		} catch (Exception e) {
			// Measurement failures are ignored.
		}

    }

	   public void setMaxHeight(int maxHeight) {
	      this.maxHeight = maxHeight;
	   }

	   public void setMaxWidth(int maxWidth) {
	      this.maxWidth = maxWidth;
	   }

}
