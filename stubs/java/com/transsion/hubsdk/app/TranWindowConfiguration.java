// Stand-in for the OS hub SDK (not served): window facts of the OS's small-window ("Thunderback")
// mode, read from the standard windowing mode.
package com.transsion.hubsdk.app;

import android.app.WindowConfiguration;
import android.content.res.Configuration;

public class TranWindowConfiguration {
    /** The OS shows small windows as freeform windows. */
    public boolean isThunderbackWindow(Configuration config) {
        return config != null
                && config.windowConfiguration.getWindowingMode() == WindowConfiguration.WINDOWING_MODE_FREEFORM;
    }
}
