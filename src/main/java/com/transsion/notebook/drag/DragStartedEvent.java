/*
 * Empty event that DragHighlighter posts on the default EventBus at each drag start.
 */
package com.transsion.notebook.drag;

public final class DragStartedEvent {
}
