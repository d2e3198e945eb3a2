package events;

/** Asks the list pages to open the folder list. */
public class FolderStartEvent {
    public FolderStartEvent() {
    }
}
