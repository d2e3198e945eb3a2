package com.onegravity.rteditor.toolbar.spinner;

/**
 * A colour of the text or background colour spinner; the empty item removes the colour.
 */
public class ColorSpinnerItem extends SpinnerItem {

    private final int mColor;
    private final boolean mIsEmpty;

    public ColorSpinnerItem(int color, String title, boolean isEmpty) {
        super(title);
        mColor = color;
        mIsEmpty = isEmpty;
    }

    public int getColor() {
        return mColor;
    }

    public boolean isEmpty() {
        return mIsEmpty;
    }
}
