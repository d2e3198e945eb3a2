/*
 * Background colour as a character effect: a colour value gives a BackgroundColorSpan, while null
 * gives no span and so clears the colour.
 */
package com.onegravity.rteditor.effects;

import com.onegravity.rteditor.spans.BackgroundColorSpan;
import com.onegravity.rteditor.spans.RTSpan;

public class BackgroundColorEffect extends CharacterEffect<Integer, BackgroundColorSpan> {

    @Override
    protected RTSpan<Integer> newSpan(Integer value) {
        return value == null ? null : new BackgroundColorSpan(value);
    }
}
