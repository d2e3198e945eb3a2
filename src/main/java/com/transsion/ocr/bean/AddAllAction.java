/*
 * Builds a menu action of type ADD_ALL_ACTION that carries the given text. Its title is looked up
 * by resource name in another package. It returns no intent, pending intent, icon or icon
 * resource, so a caller can only act on getText().
 */
package com.transsion.ocr.bean;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;

public class AddAllAction implements MenuAction {
    private  final String mTitle;
    private final String mText;

    public AddAllAction(Context context, String text) {
        // If that package has no string with this name, getIdentifier returns 0 and getString(0)
        // then throws Resources.NotFoundException, so construction fails.
        int resId = context.getResources().getIdentifier("text_insert", "string", "com.transsion.notebook");
        mTitle = context.getResources().getString(resId);
        mText = text;
    }

    @Override
    public int getType() {
        return ADD_ALL_ACTION;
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
