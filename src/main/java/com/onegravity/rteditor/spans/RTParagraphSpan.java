package com.onegravity.rteditor.spans;

/**
 * A span that covers whole paragraphs; a copy goes on each paragraph it is split into.
 */
public interface RTParagraphSpan<V> extends RTSpan<V> {

    RTParagraphSpan<V> createClone();
}
