package events;

/** Asks the editor to stop and save a running recording. */
public class StopRecordEvent {
    public StopRecordEvent() {
    }
}
