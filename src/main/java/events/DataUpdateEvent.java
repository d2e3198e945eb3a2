package events;

/** Data of a page type changed. */
public class DataUpdateEvent {
    private final int type;

    public DataUpdateEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
