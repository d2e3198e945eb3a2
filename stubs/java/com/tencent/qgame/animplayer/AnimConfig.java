package com.tencent.qgame.animplayer;

/** Stand-in for the player's per-video settings, handed to render callbacks. */
public class AnimConfig {
    public int width;
    public int height;
    public int fps = 30;
    public int totalFrames;
}
