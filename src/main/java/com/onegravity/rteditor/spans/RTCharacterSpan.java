package com.onegravity.rteditor.spans;

/**
 * A span that covers characters (bold, colour, size ...).
 */
public interface RTCharacterSpan<V> extends RTSpan<V> {
}
