package com.onegravity.rteditor.effects;

import com.onegravity.rteditor.spans.RTSpan;

/**
 * A character effect that is on or off (bold, italic, underline, strikethrough).
 */
public abstract class BooleanEffect<C extends RTSpan<Boolean>> extends CharacterEffect<Boolean, C> {

    protected abstract C newSpan();

    @Override
    protected RTSpan<Boolean> newSpan(Boolean value) {
        return value != null && value ? newSpan() : null;
    }
}
