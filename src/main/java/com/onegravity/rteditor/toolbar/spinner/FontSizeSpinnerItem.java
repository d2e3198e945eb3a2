package com.onegravity.rteditor.toolbar.spinner;

/**
 * A text size (in sp) of the size spinner.
 */
public class FontSizeSpinnerItem extends SpinnerItem {

    private final int mFontSize;

    public FontSizeSpinnerItem(int fontSize, String title) {
        super(title);
        mFontSize = fontSize;
    }

    public int getFontSize() {
        return mFontSize;
    }
}
