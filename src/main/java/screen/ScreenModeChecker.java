package screen;

import android.app.WindowConfiguration;
import android.content.res.Configuration;

/** Reads the windowing mode that the system puts in a configuration. */
public class ScreenModeChecker {
    /** Split screen, freeform or another multi-window mode: neither full screen nor undefined. */
    public boolean isMultiWindow(Configuration configuration) {
        return WindowConfiguration.inMultiWindowMode(configuration.windowConfiguration.getWindowingMode());
    }
}
