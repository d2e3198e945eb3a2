package events;

/** Posted when the to-do tab is selected. */
public class TodoTabSelectedEvent {
    public TodoTabSelectedEvent() {
    }
}
