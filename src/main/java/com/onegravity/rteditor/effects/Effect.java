package com.onegravity.rteditor.effects;

import android.text.Spannable;
import android.text.Spanned;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.spans.RTSpan;
import com.onegravity.rteditor.utils.Selection;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A format the editor applies through spans of one class C carrying values of type V.
 */
public abstract class Effect<V, C extends RTSpan<V>> {

    private Class<? extends RTSpan<V>> mSpanClazz;

    /**
     * The span class: the first span class among the type arguments of the effect's class
     * declarations, from the effect's own class up.
     */
    @SuppressWarnings("unchecked")
    protected final Class<? extends RTSpan<V>> getSpanClazz() {
        Class<?> clazz = getClass();
        while (mSpanClazz == null && clazz != null) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    Type raw = argument instanceof ParameterizedType ? ((ParameterizedType) argument).getRawType() : argument;
                    if (raw instanceof Class && RTSpan.class.isAssignableFrom((Class<?>) raw)) {
                        mSpanClazz = (Class<? extends RTSpan<V>>) raw;
                        break;
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return mSpanClazz;
    }

    /**
     * The spans of this effect that the selection touches.
     */
    final public List<RTSpan<V>> getSpans(Spannable str, Selection selection, SpanCollectMode mode) {
        List<RTSpan<V>> result = new ArrayList<>();
        if (str == null) {
            return result;
        }
        int start = Math.max(0, Math.min(selection.start(), str.length()));
        int end = Math.max(start, Math.min(selection.end(), str.length()));
        RTSpan<V>[] spans = str.getSpans(start, end, getSpanClazz());
        for (RTSpan<V> span : spans) {
            int spanStart = str.getSpanStart(span);
            int spanEnd = str.getSpanEnd(span);
            if (start == end && mode == SpanCollectMode.SPAN_FLAGS && spanStart != spanEnd) {
                int flags = str.getSpanFlags(span) & Spanned.SPAN_POINT_MARK_MASK;
                boolean growsAtEnd = flags == Spanned.SPAN_EXCLUSIVE_INCLUSIVE || flags == Spanned.SPAN_INCLUSIVE_INCLUSIVE;
                boolean growsAtStart = flags == Spanned.SPAN_INCLUSIVE_EXCLUSIVE || flags == Spanned.SPAN_INCLUSIVE_INCLUSIVE;
                if ((spanEnd == start && !growsAtEnd) || (spanStart == start && !growsAtStart && start > 0)) {
                    continue;
                }
            }
            result.add(span);
        }
        return result;
    }

    /**
     * Whether the editor's selection carries this effect.
     */
    final public boolean existsInSelection(RTEditText editor) {
        return !getSpans(editor.getText(), getSelection(editor), SpanCollectMode.SPAN_FLAGS).isEmpty();
    }

    /**
     * The values of this effect in the editor's selection.
     */
    final public List<V> valuesInSelection(RTEditText editor) {
        List<V> result = new ArrayList<>();
        for (RTSpan<V> span : getSpans(editor.getText(), getSelection(editor), SpanCollectMode.SPAN_FLAGS)) {
            result.add(span.getValue());
        }
        return result;
    }

    protected Selection getSelection(RTEditText editor) {
        return new Selection(editor);
    }

    /**
     * Applies the value to the editor's selection; a null value (or false) removes the effect.
     */
    public final void applyToSelection(RTEditText editor, V value) {
        applyToSelection(editor, getSelection(editor), value);
    }

    public abstract void applyToSelection(RTEditText editor, Selection selection, V value);
}
