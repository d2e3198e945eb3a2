/*
 * Boolean effect whose spans are fresh UnderlineSpan instances, one per application.
 */
package com.onegravity.rteditor.effects;

import com.onegravity.rteditor.spans.UnderlineSpan;

public class UnderlineEffect extends BooleanEffect<UnderlineSpan> {

    @Override
    protected UnderlineSpan newSpan() {
        return new UnderlineSpan();
    }
}
