/*
 * Splits the text at line feeds and writes each paragraph as one block. Consecutive paragraphs
 * with the same list tag share a single list element. listTag and appendBlockStyle read paragraph
 * spans through first. appendCharacters walks a paragraph one character at a time, reopening
 * inline tags so they always nest and are all closed before the block ends. Media object
 * characters become empty img, audio or sheet elements. Output collects in mOut, which each
 * convert call clears, so calls on one instance must not overlap.
 */
package com.onegravity.rteditor.converter;

import android.text.Layout;
import android.text.Spanned;

import com.google.gson.Gson;
import com.onegravity.rteditor.SheetPlaceholder;
import com.onegravity.rteditor.api.format.RTHtml;
import com.onegravity.rteditor.spans.AbsoluteSizeSpan;
import com.onegravity.rteditor.spans.AlignmentSpan;
import com.onegravity.rteditor.spans.AudioSpan;
import com.onegravity.rteditor.spans.BackgroundColorSpan;
import com.onegravity.rteditor.spans.BoldSpan;
import com.onegravity.rteditor.spans.BulletSpan;
import com.onegravity.rteditor.spans.ForegroundColorSpan;
import com.onegravity.rteditor.spans.ImageSpan;
import com.onegravity.rteditor.spans.IndentationSpan;
import com.onegravity.rteditor.spans.ItalicSpan;
import com.onegravity.rteditor.spans.LineBulletSpan;
import com.onegravity.rteditor.spans.MediaSpan;
import com.onegravity.rteditor.spans.NumberSpan;
import com.onegravity.rteditor.spans.SheetSpan;
import com.onegravity.rteditor.spans.StrikethroughSpan;
import com.onegravity.rteditor.spans.TaskListSpan;
import com.onegravity.rteditor.spans.UnderlineSpan;

import com.transsion.tpen.data.bean.CanvasBean;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the editor's text as HTML, one block per paragraph: {@code <p>} for text, {@code <li>}
 * inside {@code <ul>} (bullets), {@code <ol>} (numbers), {@code <ul class="line">} (line bullets)
 * or {@code <ul class="todo">} (check boxes, {@code <li checked>} when ticked). Alignment and
 * indentation go into the block's style; characters get {@code <b> <i> <u> <strike>}, font size,
 * colour and background spans; pictures, recordings and tables ({@code <sheet>}, its cells as JSON) go
 * in as empty elements. ConverterHtmlToSpanned reads it back.
 */
public class ConverterSpannedToHtml {

    /**
     * Output buffer shared by all calls on this instance and cleared at the start of each convert.
     */
    private final StringBuilder mOut = new StringBuilder();

    public RTHtml convert(Spanned text) {
        mOut.setLength(0);
        String s = text.toString();
        String openList = null;
        int start = 0;
        // Empty text still makes one paragraph, "<p></p>", and a trailing line feed adds an empty
        // last paragraph.
        while (true) {
            int newline = s.indexOf('\n', start);
            int end = newline == -1 ? s.length() : newline;
            String list = listTag(text, start, end);
            // A change of list kind, even between two ul variants, closes the open list before the
            // next opens. Two bulleted paragraphs "a\nb" become "<ul><li>a</li><li>b</li></ul>".
            if (openList != null && !openList.equals(list)) {
                closeList(openList);
                openList = null;
            }
            if (list != null && openList == null) {
                mOut.append('<').append(list).append('>');
                openList = list;
            }
            String block = list == null ? "p" : "li";
            mOut.append('<').append(block);
            if (list != null && list.endsWith("\"todo\"")) {
                TaskListSpan[] tasks = text.getSpans(start, Math.max(start, end), TaskListSpan.class);
                if (tasks.length > 0 && tasks[0].getChecked()) {
                    mOut.append(" checked");
                }
            }
            appendBlockStyle(text, start, end);
            mOut.append('>');
            appendCharacters(text, start, end);
            mOut.append("</").append(block).append('>');
            if (newline == -1) {
                break;
            }
            start = newline + 1;
        }
        if (openList != null) {
            closeList(openList);
        }
        return new RTHtml(mOut.toString());
    }

    /**
     * Writes only the tag name, so 'ul class="line"' closes as </ul>.
     */
    private void closeList(String list) {
        int space = list.indexOf(' ');
        mOut.append("</").append(space == -1 ? list : list.substring(0, space)).append('>');
    }

    /**
     * Returns the first span that overlaps [start, end) or starts exactly at start. The second
     * test catches spans on an empty paragraph, where start equals end and no overlap is possible,
     * such as a bullet span on 5..6 for the empty line at 5.
     */
    private static <T> T first(Spanned text, int start, int end, Class<T> clazz) {
        for (T span : text.getSpans(start, end, clazz)) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            if ((spanStart < end && spanEnd > start) || spanStart == start) {
                return span;
            }
        }
        return null;
    }

    private static String listTag(Spanned text, int start, int end) {
        if (first(text, start, end, TaskListSpan.class) != null) {
            return "ul class=\"todo\"";
        }
        if (first(text, start, end, NumberSpan.class) != null) {
            return "ol";
        }
        if (first(text, start, end, LineBulletSpan.class) != null) {
            return "ul class=\"line\"";
        }
        if (first(text, start, end, BulletSpan.class) != null) {
            return "ul";
        }
        return null;
    }

    private void appendBlockStyle(Spanned text, int start, int end) {
        StringBuilder style = new StringBuilder();
        AlignmentSpan alignment = first(text, start, end, AlignmentSpan.class);
        if (alignment != null) {
            Layout.Alignment value = alignment.getValue();
            // ALIGN_NORMAL is written as "left", which ConverterHtmlToSpanned maps back to normal.
            style.append("text-align:").append(value == Layout.Alignment.ALIGN_CENTER ? "center"
                    : value == Layout.Alignment.ALIGN_OPPOSITE ? "right" : "left").append(';');
        }
        IndentationSpan indentation = first(text, start, end, IndentationSpan.class);
        if (indentation != null) {
            style.append("margin-left:").append(indentation.getValue()).append("px;");
        }
        if (style.length() > 0) {
            mOut.append(" style=\"").append(style).append('"');
        }
    }

    /**
     * The characters of one paragraph. At each character the spans that cover it, longest
     * first, are compared with the tags open: tags are closed down to the first that differs and
     * the rest opened, so that the tags nest.
     */
    private void appendCharacters(final Spanned text, int start, int end) {
        // Tags open at the current character, outermost first.
        List<Object> open = new ArrayList<>();
        for (int i = start; i < end; i++) {
            final int pos = i;
            List<Object> active = new ArrayList<>();
            for (Object span : text.getSpans(i, i + 1, Object.class)) {
                // getSpans also returns spans that only touch the character's edges, so the
                // offsets are checked to keep only those that cover it.
                if (isCharacterSpan(span) && text.getSpanStart(span) <= i && text.getSpanEnd(span) > i) {
                    active.add(span);
                }
            }
            active.sort((x, y) -> {
                // Spans that began in an earlier paragraph count as starting at this one. The sort
                // goes by start, then by later end first, then by rank.
                int byStart = Integer.compare(Math.max(text.getSpanStart(x), start), Math.max(text.getSpanStart(y), start));
                int byEnd = Integer.compare(text.getSpanEnd(y), text.getSpanEnd(x));
                return byStart != 0 ? byStart : byEnd != 0 ? byEnd : Integer.compare(rank(x), rank(y));
            });
            // keep the open tags in their order; new spans go after them
            List<Object> wanted = new ArrayList<>();
            for (Object span : open) {
                if (active.contains(span)) {
                    wanted.add(span);
                }
            }
            for (Object span : active) {
                if (!wanted.contains(span)) {
                    wanted.add(span);
                }
            }
            // Bold on 0..4 and italic on 2..6 of "abcdef" give "<b>ab<i>cd</i></b><i>ef</i>". At 4
            // the bold is no longer wanted, so both tags close and the italic reopens alone.
            int same = 0;
            while (same < open.size() && same < wanted.size() && open.get(same) == wanted.get(same)) {
                same++;
            }
            // Closes the innermost first, so closing tags mirror the openings.
            for (int k = open.size() - 1; k >= same; k--) {
                closeTag(open.remove(k));
            }
            for (int k = same; k < wanted.size(); k++) {
                openTag(wanted.get(k));
                open.add(wanted.get(k));
            }
            char c = text.charAt(pos);
            // Only an object character is looked up as media.
            MediaSpan media = c == '\uFFFC' ? first(text, pos, pos + 1, MediaSpan.class) : null;
            // An image or recording without a file path falls through to the plain-character
            // branch.
            if (media instanceof ImageSpan && media.getMedia().getFilePath() != null) {
                mOut.append("<img src=\"").append(escape(media.getMedia().getFilePath())).append("\"");
                // a picture's canvas (its drawing data) goes with it
                CanvasBean canvas = ((ImageSpan) media).getImage().getCanvasBean();
                mOut.append(canvas == null ? "" : " data-canvas=\"" + escape(new Gson().toJson(canvas)) + "\"").append("/>");
            } else if (media instanceof AudioSpan && media.getMedia().getFilePath() != null) {
                mOut.append("<audio src=\"").append(escape(media.getMedia().getFilePath())).append("\"/>");
            } else if (media instanceof SheetSpan) {
                // The table's height and its cell JSON go into attributes, and sheetSpan rebuilds
                // the table from them when reading.
                SheetPlaceholder sheet = (SheetPlaceholder) ((SheetSpan) media).getImage().getSheetPlaceholder();
                mOut.append("<sheet height=\"").append(sheet.getHeight()).append("\" content=\"")
                        .append(escape(sheet.getSheetContent())).append("\"/>");
            } else {
                mOut.append(escape(String.valueOf(c)));
            }
        }
        // Each paragraph closes its own tags, so inline tags never cross a block boundary; a span
        // over two paragraphs is reopened in the second.
        for (int k = open.size() - 1; k >= 0; k--) {
            closeTag(open.get(k));
        }
    }

    /** The order of tags that cover the same characters. */
    private static int rank(Object span) {
        // Breaks ties between spans with the same extent: size, colour, background, bold, italic,
        // underline, then strikethrough.
        return span instanceof AbsoluteSizeSpan ? 0 : span instanceof ForegroundColorSpan ? 1
                : span instanceof BackgroundColorSpan ? 2 : span instanceof BoldSpan ? 3
                : span instanceof ItalicSpan ? 4 : span instanceof UnderlineSpan ? 5 : 6;
    }

    private static boolean isCharacterSpan(Object span) {
        // Only these seven span classes become inline tags; any other span is left out of the
        // HTML.
        return span instanceof BoldSpan || span instanceof ItalicSpan || span instanceof UnderlineSpan
                || span instanceof StrikethroughSpan || span instanceof AbsoluteSizeSpan
                || span instanceof ForegroundColorSpan || span instanceof BackgroundColorSpan;
    }

    private void openTag(Object span) {
        if (span instanceof BoldSpan) {
            mOut.append("<b>");
        } else if (span instanceof ItalicSpan) {
            mOut.append("<i>");
        } else if (span instanceof UnderlineSpan) {
            mOut.append("<u>");
        } else if (span instanceof StrikethroughSpan) {
            mOut.append("<strike>");
        } else if (span instanceof AbsoluteSizeSpan) {
            mOut.append("<span style=\"font-size:").append(((AbsoluteSizeSpan) span).getSize()).append("px\">");
        } else if (span instanceof ForegroundColorSpan) {
            mOut.append("<font color=\"").append(color(((ForegroundColorSpan) span).getForegroundColor())).append("\">");
        } else if (span instanceof BackgroundColorSpan) {
            mOut.append("<span style=\"background-color:").append(color(((BackgroundColorSpan) span).getBackgroundColor())).append("\">");
        }
    }

    /**
     * Only called with spans that passed isCharacterSpan, so the last branch closes the two kinds
     * opened as <span>: size and background colour.
     */
    private void closeTag(Object span) {
        if (span instanceof BoldSpan) {
            mOut.append("</b>");
        } else if (span instanceof ItalicSpan) {
            mOut.append("</i>");
        } else if (span instanceof UnderlineSpan) {
            mOut.append("</u>");
        } else if (span instanceof StrikethroughSpan) {
            mOut.append("</strike>");
        } else if (span instanceof ForegroundColorSpan) {
            mOut.append("</font>");
        } else {
            mOut.append("</span>");
        }
    }

    /** #AARRGGBB, so that a translucent colour (a ticked item's text) keeps its alpha. */
    private static String color(int color) {
        // %08X writes a negative int as its two's-complement hex, so opaque red (0xFFFF0000) gives
        // "#FFFF0000".
        return String.format("#%08X", color);
    }

    /**
     * '&' is replaced first, so the entities added by the later replacements are not escaped
     * again.
     */
    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
