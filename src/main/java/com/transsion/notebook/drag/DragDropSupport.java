/*
 * Decides whether drag and drop is active from DragDropHelper's in-drag flag and a global system
 * setting, and lets callers exclude monkey-driven runs.
 */
package com.transsion.notebook.drag;

import android.app.ActivityManager;
import android.provider.Settings;

import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.utils.NoteUtils;

public final class DragDropSupport {
    public static final DragDropSupport instance;
    
    private DragDropSupport() {
    }

    static {
        instance = new DragDropSupport();
    }

    public static final boolean isEnabled() {
        return DragDropHelper.Companion.getInstance().getInDrag() || instance.isSystemDragEnabled();
    }

    private final boolean isSystemDragEnabled() {
        boolean enabled = false;
        if (NoteUtils.IS_TRANSSION) {
            try {
                // Only a value of 1 turns it on; an absent setting (default 0) or any exception
                // leaves it off.
                enabled = 1 == Settings.Global.getInt(NotePadApplication.getApplication().getContentResolver(), "os_dragdrop", 0);
            } catch (Exception ignored) {
            }
        }
        return enabled;
    }

    public static final boolean isDragSupported() {
        // Unlike isEnabled, this needs both a drag in progress and the setting on.
        return (isNotUserMonkey()) && (DragDropHelper.Companion.getInstance().getInDrag() && instance.isSystemDragEnabled());
    }
    
    public static final boolean isNotUserMonkey() {
        return !ActivityManager.isUserAMonkey();
    }
}
