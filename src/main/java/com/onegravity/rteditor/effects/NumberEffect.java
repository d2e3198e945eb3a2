/*
 * Numbered-list effect. ListEffect supplies the running count; this class turns it into a
 * NumberSpan and names the list kinds that a numbered paragraph drops.
 */
package com.onegravity.rteditor.effects;

import android.util.Pair;

import com.onegravity.rteditor.spans.NumberSpan;
import com.onegravity.rteditor.spans.RTSpan;
import com.onegravity.rteditor.utils.Paragraph;

/**
 * A numbered list; consecutive items are counted from 1.
 */
public class NumberEffect extends ListEffect<NumberSpan> {

    @Override
    protected RTSpan<Pair<Boolean, Object>> newSpan(int nr, int margin, Paragraph p) {
        return new NumberSpan(nr, margin, p.isEmpty(), p.isFirst(), p.isLast());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected ParagraphEffect<Pair<Boolean, Object>, ?>[] excluded() {
        // Builds a new array on each call; numbered paragraphs lose their bullet, line-bullet and
        // task-list spans.
        return new ParagraphEffect[]{Effects.BULLET, Effects.LINE_BULLET, Effects.TASK_LIST_EFFECT};
    }
}
