/*
 * Menu action of type SEARCH_ACTION for the given text. Its title comes from the
 * string_button_search resource. Of the actions here, only this one returns a drawable resource
 * from getIconRes, and it returns no Icon object.
 */
package com.transsion.ocr.bean;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;

import ocr.DrawableRes;
import ocr.StringRes;

public class SearchAction implements MenuAction {
    private final String mTitle;
    private final String mText;

    public SearchAction(Context context, String text) {
        // Reads the title from resources once, at construction, so later locale changes do not
        // affect it.
        mTitle = context.getResources().getString(StringRes.string_button_search);
        mText = text;
    }

    @Override
    public int getType() {
        return SEARCH_ACTION;
    }

    @Override
    public String getText() {
        return mText;
    }

    @Override
    public Intent getIntent() {
        return null;
    }

    @Override
    public PendingIntent getPendingIntent() {
        return null;
    }

    @Override
    public Icon getIcon() {
        return null;
    }

    @Override
    public CharSequence getTitle() {
        return mTitle;
    }

    @Override
    public int getIconRes() {
        return DrawableRes.floating_toolbar_search;
    }
}
