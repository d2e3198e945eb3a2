package app.resources2;

import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * Shared minimal version until the shared part brings the full index in (it names the event
 * classes): with no entry, EventBus finds the subscriber methods by reflection.
 */
public class NotesSubscriberIndex implements SubscriberInfoIndex {
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return null;
    }
}
