package events;

/** Window focus of the fold screens: 1 is posted on window focus, 2 and 3 by the fold screen for its editor and other pages. */
public class FolderFocusUpdateEvent {
    private final int type;

    public FolderFocusUpdateEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getFocusState() {
        return type;
    }
}
