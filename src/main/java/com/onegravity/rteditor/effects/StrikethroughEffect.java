/*
 * Boolean effect that applies strikethrough by creating a new StrikethroughSpan on each call.
 */
package com.onegravity.rteditor.effects;

import com.onegravity.rteditor.spans.StrikethroughSpan;

public class StrikethroughEffect extends BooleanEffect<StrikethroughSpan> {

    @Override
    protected StrikethroughSpan newSpan() {
        return new StrikethroughSpan();
    }
}
