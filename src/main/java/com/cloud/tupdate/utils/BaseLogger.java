/*
 * Every level helper goes through log(level, tag, msg) into logInternal. logInternal filters the
 * level, prefixes a non-empty tag with the subclass's getTag(), and calls the instance logger's
 * method for that level. A separate static globalLogger is shared by all callers, and setGlobalTag
 * changes only that logger's tag; the instance logger never receives it. Subclasses supply only
 * getTag.
 */
package com.cloud.tupdate.utils;

import android.text.TextUtils;
import android.util.Log;

public abstract class BaseLogger {
    public static logging.Logger globalLogger = new logging.Logger.Builder()
            .setTag("UPDATE_N")
            .setHeaderEnabled(false)
            .setBorderEnabled(false)
            .build();
    public static void setGlobalTag(String tag) {
        globalLogger.updateTag(tag);
    }

    private static BaseLogger sharedInstance = null;

    /**
     * Accepts every level from Log.VERBOSE (2) upward, so only values below 2 are dropped; the
     * level field is not consulted.
     */
    private boolean isLoggable(int level) {
        return level >= Log.VERBOSE;
    }

    private final String tag = "UPDATE_S";
    private final int level = Log.VERBOSE;
    private final logging.Logger logger = new logging.Logger.Builder()
            .setTag("UPDATE")
            .setLogEnabled(true).setBorderEnabled(false).build();
    public BaseLogger() {
        logger.setLevel(Log.DEBUG);
    }

    /**
     * Logs at ERROR with an empty tag, so no getTag prefix is added, and wraps the text in six
     * asterisks on each side: "key" becomes "******key******".
     */
    public void logSecret(String msg) {
        log(Log.ERROR, "" , "******" + msg + "******");
    }
    public void logSecretWithTag(String tag, String msg) {
        log(Log.ERROR, tag, "******" + msg + "******");
    }
    public abstract String getTag();

    public void logInfo(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public void logD(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public void logDebug(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public void logError(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    public void logError(String msg) {
        log(Log.ERROR, "", msg);
    }

    public void logStackTrace(String stackTrace) {
        log(Log.ERROR, "", stackTrace);
    }

    public void log(String msg) {
        log(Log.DEBUG, "", msg);
    }

    public void log(int level, String tag, String msg) {
        logInternal(level, tag, msg, null);
    }

    /**
     * Any Exception from the logger is caught, so a log call never fails its caller. A throwable
     * passed with level 9 is dropped, because print takes none.
     */
    public void logInternal(int level, String tag, String msg, Throwable throwable) {
        try {
            if (!isLoggable(level)) {
                return;
            }
            // A null or empty tag passes through unchanged; otherwise, for UpdateSdkLogger, tag
            // "Net" becomes "UPDATE_SDK_S_Net".
            if(!TextUtils.isEmpty(tag)){
                tag = getTag()+"_"+tag;
            }
            // Levels with no case, such as Log.ASSERT (7), pass isLoggable but produce no output.
            switch (level) {
                case Log.VERBOSE:
                    if(throwable != null){
                        logger.verbose(tag, msg, throwable);
                    }else{
                        logger.verbose(tag, msg);
                    }
                    break;

                case Log.DEBUG:
                    if(throwable != null){
                        logger.debug(tag, msg, throwable);
                    }else{
                        logger.debug(tag, msg);
                    }
                    break;

                case Log.INFO:
                    if(throwable != null){
                        logger.info(tag, msg, throwable);
                    }else{
                        logger.info(tag, msg);
                    }
                    break;

                case Log.WARN:
                    if(throwable != null){
                        logger.warn(tag, msg, throwable);
                    }else{
                        logger.warn(tag, msg);
                    }
                    break;

                case Log.ERROR:
                    if(throwable != null){
                        logger.error(tag, msg, throwable);
                    }else{
                        logger.error(tag, msg);
                    }
                    break;

                // 9 is outside the android.util.Log constants (2 to 7) and routes to print.
                case 9:
                    logger.print(tag, msg);
                    break;
            }
        } catch (Exception ignore) {}
    }

    /**
     * Only the instance logger is affected; globalLogger is not touched by this call.
     */
    public void setLoggingEnabled(boolean enabled) {
        logger.getConfig().setLogEnabled(enabled);
    }
}
