/*
 * Boolean effect that applies italic by creating a fresh ItalicSpan on each call.
 */
package com.onegravity.rteditor.effects;

import com.onegravity.rteditor.spans.ItalicSpan;

public class ItalicEffect extends BooleanEffect<ItalicSpan> {

    @Override
    protected ItalicSpan newSpan() {
        return new ItalicSpan();
    }
}
