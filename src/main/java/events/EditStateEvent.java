package events;

/** Posted by the fold screen when its editor holds no note yet. */
public class EditStateEvent {
    public EditStateEvent() {
    }
}
