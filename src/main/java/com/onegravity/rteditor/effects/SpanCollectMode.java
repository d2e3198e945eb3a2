package com.onegravity.rteditor.effects;

/**
 * How spans are collected for a selection: SPAN_FLAGS counts a span that touches an empty
 * selection only where its flags let it grow into it; EXACT counts every span the range touches.
 */
public enum SpanCollectMode {
    SPAN_FLAGS,
    EXACT
}
