/*
 * Extends MediaPlayer to load an audio file, optionally start it once prepared, and report each
 * lifecycle step to registered PlayerListener objects. The player is its own prepared, error and
 * completion listener, so those callbacks update isPrepared and duration and fan out to the list;
 * callers load with setDataSourceAndPrepare and otherwise use the inherited controls, of which
 * only pause also notifies.
 */
package media.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NoteMediaPlayer extends MediaPlayer implements MediaPlayer.OnPreparedListener
        , MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    public static String TAG = "NoteMediaPlayer";
    private String filePath;
    public boolean isPrepared;
    public int duration;
    private boolean startOnPrepared;
    /**
     * Kept in insertion order with duplicates allowed, so a listener added twice hears each event
     * twice.
     */
    private final List listeners;

    public NoteMediaPlayer() {
        this.isPrepared = false;
        this.startOnPrepared = false;
        this.listeners = new ArrayList();
        setOnErrorListener(this);
        setOnPreparedListener(this);
        setOnCompletionListener(this);
    }

    public void setDataSourceAndPrepare(String filePath, boolean startOnPrepared) throws IOException {
        Log.d(TAG, "setDataSourceAndPrepare: filePath = " + filePath);
        this.filePath = filePath;
        this.startOnPrepared = startOnPrepared;
        // reset returns the player to Idle, the only state that accepts setDataSource, so the same
        // player can be reused for another file.
        reset();
        setDataSource(filePath);
        // The stream type must be set before prepare to take effect.
        this.setAudioStreamType(AudioManager.STREAM_MUSIC);
        prepare();
    }


    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void onCompletion(MediaPlayer mp) {
        this.isPrepared = false;
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            PlayerListener listener = (PlayerListener) iterator.next();
            listener.onStopped();
        }

    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d(TAG, "onError: what = " + what + ", extra = " + extra);
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            PlayerListener listener = (PlayerListener) iterator.next();
            listener.onStopped();
        }

        // Returning false marks the error as unhandled, so MediaPlayer then calls onCompletion,
        // which clears isPrepared and sends onStopped again.
        return false;
    }

    public void onPrepared(MediaPlayer mp) {
        Log.d(TAG, "onPrepared: begin");
        this.isPrepared = true;
        // Cached in milliseconds; getDuration can return -1 when the duration is unknown.
        this.duration = getDuration();
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            PlayerListener listener = (PlayerListener) iterator.next();
            listener.onPrepared();
        }

        // The auto-start request is consumed once, and this is the only path that sends onStarted.
        if (this.startOnPrepared) {
            this.start();
            this.startOnPrepared = false;
            iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                PlayerListener listener = (PlayerListener) iterator.next();
                listener.onStarted();
            }
        }

    }

    public void pause() {
        // If super.pause throws, no listener is told.
        super.pause();
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            PlayerListener listener = (PlayerListener) iterator.next();
            listener.onPaused();
        }

    }

    public void addListener(PlayerListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }

    }

    public void removeListener(PlayerListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        }

    }
}
