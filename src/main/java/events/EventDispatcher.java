package events;

import org.greenrobot.eventbus.EventBus;

/** The app's EventBus under the two names its callers use. */
public final class EventDispatcher {
    private EventDispatcher() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
