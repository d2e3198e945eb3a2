/*
 * Menu action of type SHARE_ACTION for the given text. Its title is looked up by resource name in
 * another package, the same lookup AddAllAction uses. It returns no intent, pending intent, icon
 * or icon resource, so the caller builds the share itself from getText().
 */
package com.transsion.ocr.bean;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;

public class ShareAction implements MenuAction {
    private  final String mTitle;
    private final String mText;

    public ShareAction(Context context, String text) {
        // If the name is not found, getIdentifier returns 0 and getString(0) then throws
        // Resources.NotFoundException, so the constructor fails.
        int resId = context.getResources().getIdentifier("text_insert", "string", "com.transsion.notebook");
        mTitle = context.getResources().getString(resId);
        mText = text;
    }

    @Override
    public int getType() {
        return SHARE_ACTION;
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
