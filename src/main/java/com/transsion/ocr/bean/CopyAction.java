/*
 * Menu action of type COPY_ACTION for the given text. Its title is the app's ocr_copy string. It
 * supplies no intent, pending intent, icon or icon resource, so the caller copies getText()
 * itself.
 */
package com.transsion.ocr.bean;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;

import ocr.StringRes;

public class CopyAction implements MenuAction {
    private final String mTitle;
    private final String mText;

    public CopyAction(Context context, String text) {
        // Reads the title from resources once, at construction, so it keeps the locale that was
        // active at that moment.
        mTitle = context.getResources().getString(StringRes.ocr_copy);
        mText = text;
    }

    @Override
    public int getType() {
        return COPY_ACTION;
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
        return 0;
    }
}
