package com.tencent.qgame.animplayer.util;

/** Stand-in for the player's video scale modes. */
public enum ScaleType {
    FIT_XY, FIT_CENTER, CENTER_CROP
}
