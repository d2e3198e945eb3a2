/*
 * Character effect that wraps an integer colour in a ForegroundColorSpan; a null value yields no
 * span.
 */
package com.onegravity.rteditor.effects;

import com.onegravity.rteditor.spans.ForegroundColorSpan;
import com.onegravity.rteditor.spans.RTSpan;

public class ForegroundColorEffect extends CharacterEffect<Integer, ForegroundColorSpan> {

    @Override
    protected RTSpan<Integer> newSpan(Integer value) {
        return value == null ? null : new ForegroundColorSpan(value);
    }
}
