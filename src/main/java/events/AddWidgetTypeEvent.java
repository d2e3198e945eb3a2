package events;

/** A home-screen widget type was pinned (1 or 2, as the widget guide posts). */
public class AddWidgetTypeEvent {
    private final int type;

    public AddWidgetTypeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
