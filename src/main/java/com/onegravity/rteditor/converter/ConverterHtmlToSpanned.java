/*
 * Parses editor HTML with two regular expressions instead of a DOM. TOKEN splits the source into
 * tags and text runs, and convert walks them once, appending text to one SpannableStringBuilder.
 * Block tags open and close one paragraph at a time through startBlockIfNeeded and endBlock, which
 * write the line feed and set the list, alignment and indentation spans. Inline tags wait on a
 * stack until their closing tag sets the character span, and media and table tags become one
 * object character carrying an image, audio or sheet span. All parse state lives in fields that
 * convert resets, so one instance handles one conversion at a time.
 */
package com.onegravity.rteditor.converter;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.google.gson.Gson;
import com.onegravity.rteditor.AudioPreviewImage;
import com.onegravity.rteditor.SheetPlaceholder;
import com.onegravity.rteditor.api.format.RTHtml;
import com.onegravity.rteditor.api.format.RTSpanned;
import com.onegravity.rteditor.api.media.RTAudioImpl;
import com.onegravity.rteditor.api.media.RTImageImpl;
import com.onegravity.rteditor.api.media.RTSheetPlaceholderImpl;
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
import com.onegravity.rteditor.spans.NumberSpan;
import com.onegravity.rteditor.spans.SheetSpan;
import com.onegravity.rteditor.spans.StrikethroughSpan;
import com.onegravity.rteditor.spans.TaskListSpan;
import com.onegravity.rteditor.spans.UnderlineSpan;
import com.onegravity.rteditor.utils.Helper;

import com.transsion.tpen.data.bean.CanvasBean;
import com.transsion.notebook.utils.NoteUtils;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the HTML that ConverterSpannedToHtml writes (and plain {@code <br>}, {@code <div>})
 * back into text with the editor's spans. Paragraphs are joined by line feeds.
 */
public class ConverterHtmlToSpanned {

    /**
     * Each match is either a tag or a run of text up to the next '<' (group 5). For a tag, group 1
     * is the closing slash, group 2 the name, group 3 the raw attributes and group 4 a
     * self-closing slash. A '<' not followed by a tag name matches neither, so it is skipped and
     * "a < b" reads as "a  b".
     */
    private static final Pattern TOKEN = Pattern.compile("<(/?)([a-zA-Z0-9]+)([^>]*?)(/?)>|([^<]+)");
    /**
     * Matches a name with an optional double-quoted value. A bare attribute such as checked
     * matches with no value, and attribute() turns that into an empty string so its presence can
     * still be tested.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([a-zA-Z-]+)(?:\\s*=\\s*\"([^\"]*)\")?");

    /** A tag that is open, with where its text starts and what span it makes. */
    private static final class OpenTag {
        final String name;
        /**
         * Length of the result when the tag opened; the span runs from here to the length at the
         * matching closing tag.
         */
        final int start;
        final Object span;

        OpenTag(String name, int start, Object span) {
            this.name = name;
            this.start = start;
            this.span = span;
        }
    }

    /**
     * Output of the current convert call; the fields below record where parsing stands in it.
     */
    private SpannableStringBuilder mResult;
    /**
     * True while a paragraph is open: its entry is on the blocks deque and its line feed is not
     * yet written.
     */
    private boolean mInBlock;
    private int mBlockStart;
    private String mList;
    /**
     * Last number given in the current ol. endBlock pre-increments it, so the first item gets 1.
     */
    private int mNumber;

    public RTSpanned convert(Context context, RTHtml html) {
        mResult = new SpannableStringBuilder();
        mInBlock = false;
        mList = null;
        mNumber = 0;
        // Inline tags open now, most recent first. The blocks deque holds the open paragraph's
        // list kind, attributes and start offset. It never holds more than one entry, because
        // startBlockIfNeeded pushes only when no paragraph is open and endBlock pops only when one
        // is.
        Deque<OpenTag> inline = new ArrayDeque<>();
        Deque<Object[]> blocks = new ArrayDeque<>();
        String source = html.getText() == null ? "" : html.getText().toString();
        Matcher m = TOKEN.matcher(source);
        while (m.find()) {
            // Every text run, including whitespace between tags, opens a paragraph if none is
            // open, so text outside p or li still lands in a block.
            if (m.group(5) != null) {
                startBlockIfNeeded(blocks, null, null);
                mResult.append(unescape(m.group(5)));
                continue;
            }
            boolean closing = !m.group(1).isEmpty();
            String name = m.group(2).toLowerCase(Locale.ROOT);
            String attributes = m.group(3);
            switch (name) {
                case "ul":
                case "ol":
                    if (!closing) {
                        String cls = attribute(attributes, "class");
                        mList = "ol".equals(name) ? "ol" : cls == null ? "ul" : cls;
                        mNumber = 0;
                    } else {
                        mList = null;
                    }
                    break;
                case "p":
                case "div":
                case "li":
                    // An opening block tag first ends any paragraph left open, for example by text
                    // after a closing tag. It then starts a new one that keeps the tag's
                    // attributes for endBlock; only li passes the list kind.
                    if (!closing) {
                        endBlock(blocks);
                        startBlockIfNeeded(blocks, "li".equals(name) ? mList : null, attributes);
                    } else {
                        endBlock(blocks);
                    }
                    break;
                // With this sequence "a<br>b" gives "a\nb". The paragraph started after the break
                // has no attributes, so an enclosing p's style stays on the text before the br.
                case "br":
                    startBlockIfNeeded(blocks, null, null);
                    endBlock(blocks);
                    startBlockIfNeeded(blocks, null, null);
                    break;
                case "img":
                case "audio":
                    startBlockIfNeeded(blocks, null, null);
                    appendMedia(context, name, attribute(attributes, "src"), attribute(attributes, "data-canvas"));
                    break;
                case "sheet":
                    startBlockIfNeeded(blocks, null, null);
                    // A missing height becomes 0, which sheetSpan replaces with its default
                    // height.
                    String height = attribute(attributes, "height");
                    int start = mResult.length();
                    mResult.append('\uFFFC');
                    mResult.setSpan(sheetSpan(context, attribute(attributes, "content"), height == null ? 0 : pixels(height)),
                            start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                default:
                    if (!closing) {
                        // Unknown tags, and tags with no usable attribute, give no span and are
                        // never pushed, so closeInline finds nothing for their closing tag.
                        Object span = inlineSpan(name, attributes);
                        if (span != null) {
                            // The paragraph is opened before the start offset is taken, so the
                            // span starts inside a block.
                            startBlockIfNeeded(blocks, null, null);
                            inline.push(new OpenTag(name, mResult.length(), span));
                        }
                    } else {
                        closeInline(inline, name);
                    }
                    break;
            }
        }
        // Flushes the last open paragraph so it also gets its line feed and paragraph spans.
        endBlock(blocks);
        // the last paragraph has no line feed after it
        if (mResult.length() > 0 && mResult.charAt(mResult.length() - 1) == '\n') {
            mResult.delete(mResult.length() - 1, mResult.length());
        }
        return new RTSpanned(mResult);
    }

    /**
     * Opens a paragraph at the current end unless one is already open, in which case list and
     * attributes are ignored. Text appended before the next endBlock belongs to this paragraph.
     */
    private void startBlockIfNeeded(Deque<Object[]> blocks, String list, String attributes) {
        if (mInBlock) {
            return;
        }
        mInBlock = true;
        mBlockStart = mResult.length();
        blocks.push(new Object[]{list, attributes, mBlockStart});
    }

    /**
     * Ends the paragraph with a line feed and puts its paragraph spans on it.
     */
    private void endBlock(Deque<Object[]> blocks) {
        // A no-op when no paragraph is open, so repeated closing tags add no empty lines.
        if (!mInBlock) {
            return;
        }
        mInBlock = false;
        Object[] block = blocks.pop();
        String list = (String) block[0];
        String attributes = (String) block[1];
        int start = (Integer) block[2];
        // The line feed is appended before the spans are set, so each paragraph span covers its
        // own line feed: "ab" started at 0 gets spans on 0..3.
        mResult.append('\n');
        int end = mResult.length();
        int margin = Helper.getLeadingMargin();
        if (list != null) {
            Object span;
            switch (list) {
                case "todo":
                    // A valueless checked attribute yields "", not null, so <li checked> gives a
                    // ticked item.
                    span = new TaskListSpan(margin, false, attribute(attributes, "checked") != null);
                    break;
                case "ol":
                    span = new NumberSpan(++mNumber, margin, false, false, false);
                    break;
                case "line":
                    span = new LineBulletSpan(margin, false);
                    break;
                // "ul" and any other class value fall back to a plain bullet.
                default:
                    span = new BulletSpan(margin, false);
                    break;
            }
            mResult.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        String style = attribute(attributes, "style");
        if (style != null) {
            String align = styleValue(style, "text-align");
            if (align != null) {
                // Only "center" and "right" are mapped. "left" or any other value aligns normally,
                // matching the "left" that ConverterSpannedToHtml writes for normal alignment.
                Layout.Alignment alignment = "center".equals(align) ? Layout.Alignment.ALIGN_CENTER
                        : "right".equals(align) ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
                mResult.setSpan(new AlignmentSpan(alignment, Helper.isRTL(mResult, start, end)), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // A margin-left such as "24px" becomes an indentation of 24 through pixels.
            String indent = styleValue(style, "margin-left");
            if (indent != null) {
                mResult.setSpan(new IndentationSpan(pixels(indent), false, false, false), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Searches from the most recently opened tag, so in "<b>a<b>b</b>c</b>" the first </b> closes
     * the inner bold. The loop returns right after the removal, so iteration never continues over
     * the changed deque.
     */
    private void closeInline(Deque<OpenTag> inline, String name) {
        for (OpenTag tag : inline) {
            if (tag.name.equals(name)) {
                inline.remove(tag);
                int end = mResult.length();
                // An empty range sets no span, so "<b></b>" leaves nothing behind.
                if (end > tag.start) {
                    mResult.setSpan(tag.span, tag.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return;
            }
        }
    }

    /**
     * Maps an inline tag to its span, or returns null when the tag is unknown or its attributes
     * hold nothing readable.
     */
    private static Object inlineSpan(String name, String attributes) {
        switch (name) {
            case "b":
            case "strong":
                return new BoldSpan();
            case "i":
            case "em":
                return new ItalicSpan();
            case "u":
                return new UnderlineSpan();
            case "strike":
            case "s":
            case "del":
                return new StrikethroughSpan();
            case "font":
                String color = attribute(attributes, "color");
                return color == null ? null : new ForegroundColorSpan(parseColor(color));
            case "span":
                String style = attribute(attributes, "style");
                if (style == null) {
                    return null;
                }
                // font-size is checked before background-color, so a span whose style has both
                // yields only the size span.
                String size = styleValue(style, "font-size");
                if (size != null) {
                    return new AbsoluteSizeSpan(pixels(size));
                }
                String background = styleValue(style, "background-color");
                return background == null ? null : new BackgroundColorSpan(parseColor(background));
            default:
                return null;
        }
    }

    /**
     * Appends one object character for an img or audio tag that has a src; without a src nothing
     * is appended.
     */
    private void appendMedia(Context context, String name, String src, String canvas) {
        if (src == null) {
            return;
        }
        int start = mResult.length();
        mResult.append('\uFFFC');
        try {
            // Only img and audio reach here, so a null image selects the AudioSpan branch.
            RTImageImpl image = "img".equals(name) ? new RTImageImpl(src) : null;
            if (image != null && canvas != null) {
                // data-canvas holds the picture's canvas as JSON, which Gson reads back into a
                // CanvasBean.
                image.setCanvasBean(new Gson().fromJson(canvas, CanvasBean.class));
            }
            Object span = image != null ? new ImageSpan(context, image)
                    : new AudioSpan(audio(context, src));
            mResult.setSpan(span, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (RuntimeException e) {
            // a picture that can't be read stays as its object character
        }
    }

    /** A recording, drawn by its preview with the file's length. */
    private static RTAudioImpl audio(Context context, String path) {
        RTAudioImpl audio = new RTAudioImpl(path);
        AudioPreviewImage preview = new AudioPreviewImage(context);
        preview.initDefState(0, NoteUtils.getMediaDuration(path));
        audio.setAudioPreviewImage(preview);
        return audio;
    }

    /** A table of the given cells (SheetContent's JSON), as high as given or as a new table. */
    public static SheetSpan sheetSpan(Context context, String content, int height) {
        // The table is as wide as the screen. A height of 0 or less selects the default 298, and
        // null content becomes an empty string.
        SheetPlaceholder placeholder = new SheetPlaceholder(context, Helper.getScreenWidth(context),
                height > 0 ? height : 298, content == null ? "" : content);
        return new SheetSpan(new RTSheetPlaceholderImpl(placeholder));
    }

    /**
     * Returns the named attribute's unescaped value, "" for a bare attribute, or null when it is
     * absent or attributes is null. Names match ignoring case, and the first match wins.
     */
    private static String attribute(String attributes, String name) {
        if (attributes == null) {
            return null;
        }
        Matcher m = ATTRIBUTE.matcher(attributes);
        while (m.find()) {
            if (m.group(1).equalsIgnoreCase(name)) {
                return m.group(2) == null ? "" : unescape(m.group(2));
            }
        }
        return null;
    }

    /**
     * Splits a style at ';' and returns the value of the first declaration whose property matches
     * ignoring case, trimmed and lowercased: "Text-Align: Center" gives "center".
     */
    private static String styleValue(String style, String property) {
        for (String declaration : style.split(";")) {
            int colon = declaration.indexOf(':');
            if (colon > 0 && declaration.substring(0, colon).trim().equalsIgnoreCase(property)) {
                return declaration.substring(colon + 1).trim().toLowerCase(Locale.ROOT);
            }
        }
        return null;
    }

    /**
     * Drops "px" and rounds, so "12.6px" gives 13; anything unparsable gives 0.
     */
    private static int pixels(String value) {
        String number = value.replace("px", "").trim();
        try {
            return Math.round(Float.parseFloat(number));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** #RRGGBB or #AARRGGBB. */
    private static int parseColor(String value) {
        // Color.parseColor also accepts colour names; unparsable input falls back to black.
        try {
            return Color.parseColor(value.trim());
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }

    /**
     * Decodes &amp;, &lt;, &gt;, &quot;, &nbsp; and numeric references; any other entity stays as
     * written.
     */
    private static String unescape(String s) {
        if (s.indexOf('&') == -1) {
            return s;
        }
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            // Only a ';' within 8 characters after the '&' can end an entity, so a '&' with no
            // such ';' is copied as is.
            int semicolon = c == '&' ? s.indexOf(';', i) : -1;
            if (semicolon > i && semicolon - i <= 8) {
                String entity = s.substring(i + 1, semicolon);
                String replacement = null;
                switch (entity) {
                    case "amp": replacement = "&"; break;
                    case "lt": replacement = "<"; break;
                    case "gt": replacement = ">"; break;
                    case "quot": replacement = "\""; break;
                    case "nbsp": replacement = "\u00A0"; break;
                    default:
                        if (entity.startsWith("#")) {
                            try {
                                // "&#65;" and "&#x41;" both give "A". A bad number or an
                                // out-of-range code point throws an IllegalArgumentException
                                // (NumberFormatException is one), and the '&' is then copied
                                // literally.
                                int code = entity.startsWith("#x") ? Integer.parseInt(entity.substring(2), 16)
                                        : Integer.parseInt(entity.substring(1));
                                replacement = new String(Character.toChars(code));
                            } catch (IllegalArgumentException e) {
                                replacement = null;
                            }
                        }
                        break;
                }
                if (replacement != null) {
                    out.append(replacement);
                    i = semicolon + 1;
                    continue;
                }
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }
}
