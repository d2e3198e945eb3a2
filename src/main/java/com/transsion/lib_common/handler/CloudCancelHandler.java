/*
 * Callback that receives a key and returns whether work for it is cancelled.
 */
package com.transsion.lib_common.handler;

public interface CloudCancelHandler {
    boolean isCancel(String key);
}
