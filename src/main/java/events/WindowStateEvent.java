package events;

/** Window mode of the excerpt screen; mode 1 is the floating window. */
public class WindowStateEvent {
    private final int mode;

    public WindowStateEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
