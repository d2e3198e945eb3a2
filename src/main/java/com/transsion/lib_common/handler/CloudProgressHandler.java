/*
 * Progress callback that receives a key, an upload flag, and current and total counts.
 */
package com.transsion.lib_common.handler;

public interface CloudProgressHandler {
    void progress(String key, boolean upload, long progress, long total);
}
