/*
 * Bold as an on/off character effect whose span is a plain BoldSpan.
 */
package com.onegravity.rteditor.effects;

import com.onegravity.rteditor.spans.BoldSpan;

public class BoldEffect extends BooleanEffect<BoldSpan> {

    @Override
    protected BoldSpan newSpan() {
        return new BoldSpan();
    }
}
