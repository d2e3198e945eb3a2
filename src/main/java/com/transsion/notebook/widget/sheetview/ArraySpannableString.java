/*
 * A SpannableString that stores its spans in its own parallel arrays rather than in the
 * superclass, which is built from the plain characters only. Entry i pairs spans[i] with three
 * ints starting at spanOffsets[3i], holding start, end and flags, and spanCount tells how many
 * entries are live. The constructor copies only CharacterStyle and ParagraphStyle spans from the
 * source; every query, setSpan and removeSpan then works on these arrays, matching span objects by
 * identity.
 */
package com.transsion.notebook.widget.sheetview;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ParagraphStyle;

import java.lang.reflect.Array;

public class ArraySpannableString extends SpannableString {
    /**
     * Number of live entries; the arrays can be longer.
     */
    private int spanCount = 0;
    private Object[] spans;
    private int[] spanOffsets; // int[3 * num_spans]  {spanStart, spanEnd, spanFlags}
    private static final int COLUMNS = 3;
    private static final int COLUMN_START = 0;
    private static final int COLUMN_END = 1;
    private static final int COLUMN_FLAGS = 2;

    public ArraySpannableString(CharSequence text) {
        super(text.toString());
        // Spans are copied after super has stored the plain text, so the copied offsets refer to
        // that same text.
        copySpans(text, 0, text.length());
    }

    private void copySpans(CharSequence text, int start, int end) {
        // Fresh storage for 20 entries; setSpan grows it when nearly full.
        spans = new Object[20];
        spanOffsets = new int[60];
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            Object[] allSpans = spanned.getSpans(start, end, Object.class);
            for (Object span : allSpans) {
                if (span instanceof CharacterStyle || span instanceof ParagraphStyle) {
                    int spanStart = spanned.getSpanStart(span);
                    int spanEnd = spanned.getSpanEnd(span);
                    int spanFlags = spanned.getSpanFlags(span);

                    // Clipping keeps offsets inside the copied range. Example: a span 5..30 copied
                    // over 0..20 becomes 5..20; with the constructor's start of 0 the shift below
                    // changes nothing.
                    spanStart = (spanStart < start) ? start : spanStart;
                    spanEnd = (spanEnd > end) ? end : spanEnd;

                    setSpan(span, spanStart - start, spanEnd - start, spanFlags);
                }
            }
        }
    }

    @Override
    public int getSpanEnd(Object tag) {
        int count = spanCount;
        Object[] spans = this.spans;
        int[] spanOffsets = this.spanOffsets;

        // Each object holds one entry, as setSpan moves an attached span in place; -1 when absent.
        for (int i = count - 1; i >= 0; i--) {
            if (spans[i] == tag) {
                return spanOffsets[(i * COLUMNS) + COLUMN_END];
            }
        }
        return -1;
    }

    @Override
    public int getSpanFlags(Object tag) {
        int count = spanCount;
        Object[] spans = this.spans;
        int[] spanOffsets = this.spanOffsets;

        for (int i = count - 1; i >= 0; i--) {
            if (spans[i] == tag) {
                return spanOffsets[(i * COLUMNS) + COLUMN_FLAGS];
            }
        }
        // An object with no entry reports flags 0.
        return 0;
    }

    @Override
    public int getSpanStart(Object tag) {
        int count = spanCount;
        Object[] spans = this.spans;
        int[] spanOffsets = this.spanOffsets;

        for (int i = count - 1; i >= 0; i--) {
            if (spans[i] == tag) {
                return spanOffsets[(i * COLUMNS) + COLUMN_START];
            }
        }
        return -1;
    }

    @Override
    public <T> T[] getSpans(int queryStart, int queryEnd, Class<T> kind) {
        T[] ret = null;

        int count = spanCount;
        Object[] spans = this.spans;
        int[] spanOffsets = this.spanOffsets;
        int limit = 0;
        Object lastObj = null;
        int prioSortBufferSize = 1;
        for (int i = 0; i < count; i++) {
            if (kind != null && !kind.isInstance(spans[i])) {
                continue;
            }
            int spanStart = spanOffsets[i * COLUMNS + COLUMN_START];
            int spanEnd = spanOffsets[i * COLUMNS + COLUMN_END];
            // A span is skipped when it lies wholly before or after the query; the next check also
            // skips spans that only touch the query at an edge, unless the span or the query is
            // empty. Example: span 2..5 with query 5..8 is skipped, but an empty span 5..5, or
            // span 2..5 with query 5..5, still matches.
            if (spanStart > queryEnd) {
                continue;
            }
            if (spanEnd < queryStart) {
                continue;
            }

            if (spanStart != spanEnd && queryStart != queryEnd) {
                if (spanStart == queryEnd || spanEnd == queryStart) {
                    continue;
                }
            }

            // The first match is held in lastObj, so a single result needs no buffer.
            if (limit == 0) {
                lastObj = spans[i];
                limit++;
            } else {
                if (limit == 1) {
                    // The buffer holds the first match plus every entry from i onward. Example:
                    // count 10 and a second match at i = 4 give 7 slots.
                    prioSortBufferSize = count - i + 1;
                    ret = (T[]) Array.newInstance(kind, prioSortBufferSize);
                    ret[0] = (T) lastObj;
                }

                // insert into list to keep priority order (PRIORITY_FLAG sorted, starting with highest)
                // based on insertion sort
                int prio = Spannable.SPAN_PRIORITY & (spanOffsets[i * COLUMNS + COLUMN_FLAGS]);
                // A span with a priority goes before the first stored span of lower priority,
                // shifting the rest right; spans without priority are appended in storage order.
                if (prio != 0) {
                    int j;
                    for (j = 0; j < limit; j++) {
                        int prioOther = Spannable.SPAN_PRIORITY & getSpanFlags(ret[j]);
                        if (prio > prioOther) {
                            break;
                        }
                    }
                    System.arraycopy(ret, j, ret, j + 1, limit - j);
                    ret[j] = (T) spans[i];
                    limit++;
                } else {
                    ret[limit++] = (T) spans[i];
                }
            }

        }
        // The result is trimmed to the match count unless the buffer is already exactly full.
        if (limit == 0) {
            ret = (T[]) Array.newInstance(kind, 0);
        } else if (limit == 1) {
            ret = (T[]) Array.newInstance(kind, 1);
            ret[0] = (T) lastObj;
        } else {
            if (limit == ret.length) {
                return ret;
            }
            T[] nret = (T[]) Array.newInstance(kind, limit);
            System.arraycopy(ret, 0, nret, 0, limit);
            ret = nret;
        }
        return ret;

    }

    @Override
    public int nextSpanTransition(int start, int limit, Class kind) {
        int count = spanCount;
        Object[] spans = this.spans;
        int[] spanOffsets = this.spanOffsets;
        // A null kind matches any span.
        if (kind == null) {
            kind = Object.class;
        }
        // Finds the nearest span start or end strictly between start and limit among spans of
        // kind, or keeps limit when none. Example: start 0, limit 10 and spans 3..7 and 5..12 give
        // 3.
        for (int i = 0; i < count; i++) {
            int spanStart = spanOffsets[i * COLUMNS + COLUMN_START];
            int spanEnd = spanOffsets[i * COLUMNS + COLUMN_END];
            if (spanStart > start && spanStart < limit && kind.isInstance(spans[i])) {
                limit = spanStart;
            }
            if (spanEnd > start && spanEnd < limit && kind.isInstance(spans[i])) {
                limit = spanEnd;
            }
        }
        return limit;
    }

    @Override
    public void removeSpan(Object what) {
        int count = spanCount;
        Object[] spans = this.spans;
        int[] spanOffsets = this.spanOffsets;
        // Removes the object's entry and shifts later entries down, keeping their order; unknown
        // objects are ignored.
        for (int i = count - 1; i >= 0; i--) {
            if (spans[i] == what) {
                int c = count - (i + 1);
                System.arraycopy(spans, i + 1, spans, i, c);
                System.arraycopy(spanOffsets, (i + 1) * COLUMNS,
                        spanOffsets, i * COLUMNS, c * COLUMNS);
                spanCount--;
                return;
            }
        }
    }

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        int nstart = start;
        int nend = end;
        // An object already attached is moved in place, so each object has at most one entry.
        for (int i = 0; i < spanCount; i++) {
            if (spans[i] == what) {
                spanOffsets[i * COLUMNS + COLUMN_START] = nstart;
                spanOffsets[i * COLUMNS + COLUMN_END] = nend;
                spanOffsets[i * COLUMNS + COLUMN_FLAGS] = flags;
                return;
            }
        }
        // Grows to spanCount + 10 entries, copying only live entries. Example: 19 entries in 20
        // slots grow to 29 slots before the 20th is added.
        if (spanCount + 1 >= spans.length) {
            int newsize = spanCount + 10;
            Object[] newtags = new Object[newsize];
            int[] newoffsets = new int[newsize * COLUMNS];
            System.arraycopy(spans, 0, newtags, 0, spanCount);
            System.arraycopy(spanOffsets, 0, newoffsets, 0, spanCount * COLUMNS);
            spans = newtags;
            spanOffsets = newoffsets;
        }
        spans[spanCount] = what;

        spanOffsets[spanCount * COLUMNS + COLUMN_START] = nstart;
        spanOffsets[spanCount * COLUMNS + COLUMN_END] = nend;
        spanOffsets[spanCount * COLUMNS + COLUMN_FLAGS] = flags;

        spanCount++;
    }


}
