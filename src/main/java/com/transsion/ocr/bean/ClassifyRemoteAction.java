/*
 * Adapts a RemoteAction into a MenuAction of type REMOTE_ACTION. The title, icon and pending
 * intent are read from the wrapped RemoteAction on each call, and the text and entity type are
 * fixed at construction. getIntent returns null, so callers must launch this action through
 * getPendingIntent.
 */
package com.transsion.ocr.bean;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.Intent;
import android.graphics.drawable.Icon;

public class ClassifyRemoteAction implements MenuAction {
    private final RemoteAction mRemoteAction;
    private final String mText;
    private final int mEntityType;

    /**
     * remoteAction must be non-null, because getPendingIntent, getIcon and getTitle call methods
     * on it.
     */
    public ClassifyRemoteAction(RemoteAction remoteAction, String text, int entityType) {
        mRemoteAction = remoteAction;
        mText = text;
        mEntityType = entityType;
    }

    @Override
    public int getType() {
        return REMOTE_ACTION;
    }

    @Override
    public int getEntityType() {
        return mEntityType;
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
        return mRemoteAction.getActionIntent();
    }

    @Override
    public Icon getIcon() {
        return mRemoteAction.getIcon();
    }

    @Override
    public CharSequence getTitle() {
        return mRemoteAction.getTitle();
    }

    @Override
    public int getIconRes() {
        return 0;
    }
}
