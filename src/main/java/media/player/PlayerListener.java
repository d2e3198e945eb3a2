/*
 * Callbacks NoteMediaPlayer sends as playback is prepared, started, paused or stopped.
 */
package media.player;

public interface PlayerListener {
    void onPrepared();
    void onStarted();
    void onPaused();
    void onStopped();
}
