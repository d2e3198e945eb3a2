package events;

/** Asks the fold screen to move focus to its right page. */
public class FocusToRightPageEvent {
    public FocusToRightPageEvent() {
    }
}
