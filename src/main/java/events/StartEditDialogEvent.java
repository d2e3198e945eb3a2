package events;

/** Asks the main screen to start the to-do edit dialog of the left page. */
public class StartEditDialogEvent {
    public StartEditDialogEvent() {
    }
}
