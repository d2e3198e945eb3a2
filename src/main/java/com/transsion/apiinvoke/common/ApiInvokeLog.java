/*
 * Thin wrapper over java.util.logging. Each call logs to a logger named by joining LOG_NAME and
 * VERSION, with the class tag prefixed to the message. Info messages are dropped unless debug mode
 * is on or the caller forces them; warnings and errors are always logged.
 */
package com.transsion.apiinvoke.common;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ApiInvokeLog {
    private static boolean IS_DEBUG = false;

    public static final String VERSION = "1.5.147";

    public static final String LOG_NAME = "ApiInvoke";


    public static void logInfo(String classTag, String msg) {
        logInfo(classTag, msg, false);
    }

    public static void logInfo(String classTag, String msg, boolean printAnyWay) {
        if (IS_DEBUG || printAnyWay) {
            Logger.getLogger(LOG_NAME + VERSION).log(Level.INFO, classTag + ": " + msg);
        }
    }

    public static void logError(String classTag, String msg) {
        Logger.getLogger(LOG_NAME + VERSION).log(Level.SEVERE, classTag + ": " + msg);
    }

    public static void logWarning(String classTag, String msg) {
        Logger.getLogger(LOG_NAME + VERSION).log(Level.WARNING, classTag + ": " + msg);
    }

    /**
     * 开启或关闭Debug
     */
    public static void setDebuggable(boolean debuggable) {
        IS_DEBUG = debuggable;
    }
}
