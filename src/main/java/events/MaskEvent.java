package events;

/** Search mask state of a page: type is the page (0 notes, 1 to-dos, 2 to-do list), value the mask state. */
public class MaskEvent {
    private final int type;
    private final int value;

    public MaskEvent(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    /** The mask state, read as state and status by the fold screens. */
    public int getState() {
        return value;
    }

    public int getStatus() {
        return value;
    }

    /** The page, read as index by the fold screen. */
    public int getIndex() {
        return type;
    }
}
