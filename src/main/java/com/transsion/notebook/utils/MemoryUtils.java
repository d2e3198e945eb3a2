/*
 * Reads the system's available memory from ActivityManager.MemoryInfo, with guards for a null
 * context and a missing service.
 */
package com.transsion.notebook.utils;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryUtils {
    private MemoryUtils() {
    }

    /** Free system memory in bytes, 0 when unknown. */
    public static long getAvailableMemory(Context context) {
        ActivityManager manager = context == null ? null : context.getSystemService(ActivityManager.class);
        if (manager == null) {
            return 0L;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object in place, and availMem is read from it afterwards.
        manager.getMemoryInfo(info);
        return info.availMem;
    }
}
