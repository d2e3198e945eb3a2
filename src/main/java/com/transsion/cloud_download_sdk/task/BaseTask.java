/*
 * Runnable base whose run simply forwards to the subclass's abstract start.
 */
package com.transsion.cloud_download_sdk.task;

public abstract class BaseTask implements Runnable {

    @Override
    public void run() {
        start();
    }

    public abstract void start();
}
