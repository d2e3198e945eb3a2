package com.tencent.qgame.animplayer;

import android.graphics.SurfaceTexture;

public interface SurfaceHost {

    /**
     * 获取当前绑定的 SurfaceTexture 对象
     */
    public SurfaceTexture getSurfaceTexture();

    /**
     * 释放资源时，是否要 release 掉 SurfaceTexture 对象
     *
     * @return true 时释放 SurfaceTexture 对象
     */
    public boolean getAutoDismiss();

    /**
     * Frees what this host holds; getAutoDismiss decides whether the SurfaceTexture is released
     * too.
     */
    public void release();
}
