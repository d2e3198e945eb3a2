/*
 * Holds one lazily created BaseLogger subclass whose getTag supplies the "UPDATE_SDK_S" prefix for
 * tagged messages; getLogger is only an alias of getInstance.
 */
package com.cloud.tupdate.utils;

public class UpdateSdkLogger extends BaseLogger {
    private static UpdateSdkLogger instance;

    public static synchronized UpdateSdkLogger getInstance() {
        if (instance == null) {
            synchronized (UpdateSdkLogger.class) {
                if (instance == null) {
                    instance = new UpdateSdkLogger();
                }
            }
        }
        return instance;
    }

    public static UpdateSdkLogger getLogger() {
        return getInstance();
    }

    @Override
    public String getTag() {
        return "UPDATE_SDK_S";
    }
}
