package com.tencent.qgame.animplayer;

/** Stand-in for the player's log sink that a RenderCallback may be given. */
public interface LogHelper {
    void log(String tag, String msg);
}
