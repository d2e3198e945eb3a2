/*
 * Acts as a ConfigurationFilter that accepts a Configuration exactly when a
 * TranWindowConfiguration, created once per checker, reports isThunderbackWindow for it.
 */
package app.window;

import android.content.res.Configuration;

import com.transsion.hubsdk.app.TranWindowConfiguration;

import app.config.ConfigurationFilter;

public class WindowConfigChecker implements ConfigurationFilter {

    private TranWindowConfiguration windowConfiguration = new TranWindowConfiguration();

    @Override
    public boolean handleConfiguration(Configuration config) {
        return windowConfiguration.isThunderbackWindow(config);
    }

}
