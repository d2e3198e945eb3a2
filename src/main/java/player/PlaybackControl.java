package player;

import model.NoteEvent;

import java.util.List;

public interface PlaybackControl {
    String getTitle ();
    /**
     * queue is a raw List, so element types are not checked at compile time.
     */
    void setQueue (List queue, boolean repeat);
    void next ();
    void setTrack (NoteEvent event, boolean play);
    void play ();
    boolean isPlaying ();
    void stop ();
    void reset ();
    void release ();

    void setMuted(boolean muted);
    void setRepeat(boolean repeatAll, boolean repeatQueue);
}
