/*
 * A non-empty tag passed to a call wins; otherwise the logger's own tag is used, which updateTag
 * can change at any time. setLevel drops priorities below it (VERBOSE by default), but print
 * ignores the level. Config.setLogEnabled silences all output. A message is written as one log
 * entry: border, thread line, message, stack trace if any, then border.
 */
package logging;

import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the update SDK's log printer library (not served): writes to the Android log under
 * the caller's tag (or the logger's own), drops lines below the level or while logging is off,
 * and can add a header line with the thread and a border around the message.
 */
public class Logger {
    /** What can change after build. */
    public static class Config {
        volatile boolean logEnabled = true;

        public void setLogEnabled(boolean enabled) {
            logEnabled = enabled;
        }
    }

    public static class Builder {
        private String tag = "LOG";
        private boolean headerEnabled = true;
        private boolean borderEnabled = true;
        private boolean logEnabled = true;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setHeaderEnabled(boolean enabled) {
            headerEnabled = enabled;
            return this;
        }

        public Builder setBorderEnabled(boolean enabled) {
            borderEnabled = enabled;
            return this;
        }

        public Builder setLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        public Logger build() {
            return new Logger(this);
        }
    }

    private static final String BORDER = "────────────────────────────────";
    private final Config config = new Config();
    private final boolean headerEnabled;
    private final boolean borderEnabled;
    private volatile String tag;
    private volatile int level = Log.VERBOSE;

    private Logger(Builder builder) {
        tag = builder.tag;
        headerEnabled = builder.headerEnabled;
        borderEnabled = builder.borderEnabled;
        config.logEnabled = builder.logEnabled;
    }

    public Config getConfig() {
        return config;
    }

    public void updateTag(String tag) {
        this.tag = tag;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void verbose(String tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    public void verbose(String tag, String msg, Throwable t) {
        write(Log.VERBOSE, tag, msg, t);
    }

    public void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public void debug(String tag, String msg, Throwable t) {
        write(Log.DEBUG, tag, msg, t);
    }

    public void info(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public void info(String tag, String msg, Throwable t) {
        write(Log.INFO, tag, msg, t);
    }

    public void warn(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public void warn(String tag, String msg, Throwable t) {
        write(Log.WARN, tag, msg, t);
    }

    public void error(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public void error(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    /** Prints the message as it is, at INFO, with no header or border. */
    public void print(String tag, String msg) {
        if (config.logEnabled) Log.println(Log.INFO, TextUtils.isEmpty(tag) ? this.tag : tag, String.valueOf(msg));
    }

    private void write(int priority, String tag, String msg, Throwable t) {
        if (!config.logEnabled || priority < level) return;
        StringBuilder text = new StringBuilder();
        if (borderEnabled) text.append(BORDER).append('\n');
        if (headerEnabled) text.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        text.append(msg);
        if (t != null) text.append('\n').append(Log.getStackTraceString(t));
        if (borderEnabled) text.append('\n').append(BORDER);
        Log.println(priority, TextUtils.isEmpty(tag) ? this.tag : tag, text.toString());
    }
}
