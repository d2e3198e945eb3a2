package com.onegravity.rteditor.toolbar.spinner;

/**
 * An entry of a toolbar spinner, shown by its title.
 */
public class SpinnerItem {

    private final String mTitle;

    public SpinnerItem(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
