/*
 * Declares a single callback that decides whether a configuration change is handled.
 */
package app.config;

import android.content.res.Configuration;

/**
 * 配置变化处理接口。
 */
public interface ConfigurationFilter {
    boolean handleConfiguration(Configuration newConfig);
}
