/*
 * Bullet lists as a ListEffect. newSpan builds one BulletSpan per paragraph from the margin and
 * the paragraph's empty, first and last state, and excluded() names the number, line-bullet and
 * task-list effects.
 */
package com.onegravity.rteditor.effects;

import android.util.Pair;

import com.onegravity.rteditor.spans.BulletSpan;
import com.onegravity.rteditor.spans.RTSpan;
import com.onegravity.rteditor.utils.Paragraph;

public class BulletEffect extends ListEffect<BulletSpan> {

    @Override
    protected RTSpan<Pair<Boolean, Object>> newSpan(int nr, int margin, Paragraph p) {
        return new BulletSpan(margin, p.isEmpty(), p.isFirst(), p.isLast());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected ParagraphEffect<Pair<Boolean, Object>, ?>[] excluded() {
        return new ParagraphEffect[]{Effects.NUMBER, Effects.LINE_BULLET, Effects.TASK_LIST_EFFECT};
    }
}
