/*
 * Menu action of type PROCESS_TEXT_ACTION that wraps an Intent supplied by the caller, together
 * with its title and the text. Launching happens through getIntent; there is no pending intent,
 * icon or icon resource.
 */
package com.transsion.ocr.bean;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.Icon;

public class ProcessTextAction implements MenuAction {
    private final Intent mIntent;
    private final CharSequence mTitle;
    private final String mText;

    /**
     * Stores the intent as given; filling in the text extra is up to whoever builds the intent.
     */
    public ProcessTextAction(Intent intent, CharSequence title, String text) {
        mIntent = intent;
        mTitle = title;
        mText = text;
    }

    @Override
    public int getType() {
        return PROCESS_TEXT_ACTION;
    }

    @Override
    public String getText() {
        return mText;
    }

    @Override
    public Intent getIntent() {
        return mIntent;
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
