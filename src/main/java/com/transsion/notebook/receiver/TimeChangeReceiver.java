package com.transsion.notebook.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import player.PlaybackControl;

/**
 * Tells the note list when the clock is set or the screen goes off, so its dates and date groups
 * are shown again for the current time.
 */
public class TimeChangeReceiver extends BroadcastReceiver {
    private PlaybackControl callback;

    public void setCallback(PlaybackControl callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null) {
            callback.onSwipeRefresh();
        }
    }
}
