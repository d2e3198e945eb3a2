package events;

/** Asks the desktop to-do dialog to close. */
public class CloseTodoDialogEvent {
    public CloseTodoDialogEvent() {
    }
}
