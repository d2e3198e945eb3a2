/*
 * Common contract for menu actions. getType returns one of the six constants below, which tells
 * the caller whether to use getIntent, getPendingIntent or only getText.
 */
package com.transsion.ocr.bean;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.Icon;

public interface MenuAction {
    int REMOTE_ACTION = 1;
    int SEARCH_ACTION = 2;
    int COPY_ACTION = 3;
    int PROCESS_TEXT_ACTION = 4;
    int SHARE_ACTION = 5;
    int ADD_ALL_ACTION = 6;
    String getText();
    int getType();
    Intent getIntent();
    PendingIntent getPendingIntent();
    /**
     * Actions that do not override this return 11; of the actions here, only ClassifyRemoteAction
     * overrides it.
     */
    default int getEntityType() {
        return 11;
    };

    Icon getIcon();
    CharSequence getTitle();
    int getIconRes();
}
