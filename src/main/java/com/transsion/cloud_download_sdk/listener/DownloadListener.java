/*
 * Callbacks a download task uses to report byte progress and the final outcome of a named item:
 * finished, paused, cancelled or failed, with its group size or id.
 */
package com.transsion.cloud_download_sdk.listener;

public interface DownloadListener {

    //更新进度
    void onProgress(String name, long progress, long max,String groupId);

    //完成
    void onFinished(String name, String message,Long groupSize);

    //暂停
    void onPause(String name, String message,Long groupSize);

    //取消
    void onCancel(String name, String message,Long groupSize);

    //错误
    void onError(String name, String message,String groupId,Long groupSize);
}
