package com.onegravity.rteditor.spans;

/**
 * A span of the editor; its value is what the matching effect applies.
 */
public interface RTSpan<V> {

    V getValue();
}
