package com.transsion.notebook.utils;

import android.content.res.Configuration;

/**
 * Reads the windowing mode that a configuration carries. Its window configuration is hidden from
 * apps, but its text form names the mode, as in "mWindowingMode=multi-window".
 */
public class ScreenModeChecker {
    public boolean isMultiWindow(Configuration configuration) {
        return configuration.toString().contains("multi-window");
    }
}
