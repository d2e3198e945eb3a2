package events;

/** Unread count for a tab of the foot bar. */
public class UnreadCountEvent {
    private final int tabIndex;
    private final int count;

    public UnreadCountEvent(int tabIndex, int count) {
        this.tabIndex = tabIndex;
        this.count = count;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public int getCount() {
        return count;
    }
}
