/*
 * Callback contract for a renderer that is driven by lifecycle events (start, stop, pause, resume,
 * destroy), reports its frame count, accepts a listener, and receives size changes and per-frame
 * byte buffers.
 */
package com.tencent.qgame.animplayer;

public interface RenderCallback {

    public void onStart();

    public void onStop();

    public void onPause();

    public void onResume();

    public void onDestroy();

    public int getFrameCount();

    public void setListener(com.tencent.qgame.animplayer.LogHelper listener);

    public void onSizeChanged(int w, int h);

    public void onFrameData(int size, int width, byte[] src, byte[] dest, byte[] mask);

    // 默认空实现
    public static abstract class Adapter {

        /**
         * These no-op helpers take the callback instance explicitly and do nothing with it or with
         * the other arguments.
         */
        public static void onSizeChanged(RenderCallback pluginInstance, int w, int h) {
        }

        public static void onFrameData(RenderCallback pluginInstance, int size, int width, byte[] src,
                                       byte[] dest, byte[] mask) {
        }
    }
}
