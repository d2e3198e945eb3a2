package events;

/** Note update for the editor: flag 1 shows the note as stored, 2 reloads its data. */
public class PlaybackStopEvent {
    private final int flag;

    public PlaybackStopEvent() {
        this(0);
    }

    public PlaybackStopEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
