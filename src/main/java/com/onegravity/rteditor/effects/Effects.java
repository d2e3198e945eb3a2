/*
 * Holds one shared instance of each editor effect and builds two registries from them in the
 * static block. ALL_EFFECTS lists all thirteen effects, and a private list holds the six paragraph
 * effects. cleanupParagraphs walks that private list and calls each paragraph effect with a null
 * selection and a null value, so each one lays out the spans it already has over the current
 * paragraphs. The static block runs after the constants above are assigned, so both lists get
 * non-null instances.
 */
package com.onegravity.rteditor.effects;

import com.onegravity.rteditor.RTEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The effects the editor knows, one instance each.
 */
public class Effects {

    public static final BoldEffect BOLD = new BoldEffect();
    public static final ItalicEffect ITALIC = new ItalicEffect();
    public static final UnderlineEffect UNDERLINE = new UnderlineEffect();
    public static final StrikethroughEffect STRIKETHROUGH = new StrikethroughEffect();
    public static final ForegroundColorEffect FONTCOLOR = new ForegroundColorEffect();
    public static final BackgroundColorEffect BGCOLOR = new BackgroundColorEffect();
    public static final AbsoluteSizeEffect FONTSIZE = new AbsoluteSizeEffect();

    public static final AlignmentEffect ALIGNMENT = new AlignmentEffect();
    public static final BulletEffect BULLET = new BulletEffect();
    public static final NumberEffect NUMBER = new NumberEffect();
    public static final LineBulletEffect LINE_BULLET = new LineBulletEffect();
    public static final TaskListEffect TASK_LIST_EFFECT = new TaskListEffect();
    public static final IndentationEffect INDENTATION = new IndentationEffect();

    /**
     * Order follows the adds below: the seven character effects first, then the six paragraph
     * effects.
     */
    public static final List<Effect<?, ?>> ALL_EFFECTS = new ArrayList<>();
    /**
     * Kept in the order the static block adds them, which is also the order cleanupParagraphs runs
     * them in.
     */
    private static final List<ParagraphEffect<?, ?>> PARAGRAPH_EFFECTS = new ArrayList<>();

    static {
        ALL_EFFECTS.add(BOLD);
        ALL_EFFECTS.add(ITALIC);
        ALL_EFFECTS.add(UNDERLINE);
        ALL_EFFECTS.add(STRIKETHROUGH);
        ALL_EFFECTS.add(FONTCOLOR);
        ALL_EFFECTS.add(BGCOLOR);
        ALL_EFFECTS.add(FONTSIZE);
        ALL_EFFECTS.add(ALIGNMENT);
        ALL_EFFECTS.add(BULLET);
        ALL_EFFECTS.add(NUMBER);
        ALL_EFFECTS.add(LINE_BULLET);
        ALL_EFFECTS.add(TASK_LIST_EFFECT);
        ALL_EFFECTS.add(INDENTATION);

        PARAGRAPH_EFFECTS.add(ALIGNMENT);
        PARAGRAPH_EFFECTS.add(BULLET);
        PARAGRAPH_EFFECTS.add(NUMBER);
        PARAGRAPH_EFFECTS.add(LINE_BULLET);
        PARAGRAPH_EFFECTS.add(TASK_LIST_EFFECT);
        PARAGRAPH_EFFECTS.add(INDENTATION);
    }

    /**
     * Lays the paragraph spans out again after the paragraphs changed: each span is split at
     * the paragraphs it covers, so that every paragraph holds its own.
     */
    public static void cleanupParagraphs(RTEditText editor) {
        for (ParagraphEffect<?, ?> effect : PARAGRAPH_EFFECTS) {
            // In IndentationEffect and ListEffect a null value skips the branch that changes
            // selected paragraphs. Each effect therefore only rereads its spans and sets them
            // again on the current paragraphs.
            effect.applyToSelection(editor, null, null);
        }
    }
}
