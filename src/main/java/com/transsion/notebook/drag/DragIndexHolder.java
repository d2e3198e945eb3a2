/*
 * Keeps a process-wide static index that starts at -1 and that reset sets back to -1.
 */
package com.transsion.notebook.drag;

public final class DragIndexHolder {
    private static int index;
    public static final DragIndexHolder instance;

    private DragIndexHolder() {
    }

    static {
        instance = new DragIndexHolder();
        index = -1;
    }

    public final void reset() {
        index = -1;
    }
}
