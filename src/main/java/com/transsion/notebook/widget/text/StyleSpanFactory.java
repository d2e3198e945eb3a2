/*
 * Converts a toolbar style item into a new span object, and a format type into the class of the
 * span that conversion builds. Both switches handle the same eight types and fall back to
 * NormalStyleSpan, so adding a type means changing both methods together.
 */
package com.transsion.notebook.widget.text;

import com.onegravity.rteditor.R;
import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.beans.span.BackgroundColorStyleSpan;
import com.transsion.notebook.beans.span.BoldStyleSpan;
import com.transsion.notebook.beans.span.CustomClickSpan;
import com.transsion.notebook.beans.span.CustomUnderlineSpan;
import com.transsion.notebook.beans.span.ItalicStyleSpan;
import com.transsion.notebook.beans.span.NormalStyleSpan;
import com.transsion.notebook.beans.span.StrikeThroughStyleSpan;
import com.transsion.notebook.beans.span.TextColorStyleSpan;
import com.transsion.notebook.beans.span.TextSizeStyleSpan;
import com.transsion.notebook.widget.controller.StyleToolbar;
import com.transsion.notebook.widget.controller.TextFormatType;

import app.resources.ColorRes;
import app.type.Typed;

/**
 * 样式Span工厂，将样式项、文字样式转换为样式Span
 */
public abstract class StyleSpanFactory {

    /**
     * 将样式项转换为Span
     *
     * @param item 样式项
     * @return 样式Span
     */
    public static Typed toStyleSpan(StyleToolbar.StyleItem item) {
        // A null item yields a plain span instead of an exception.
        if (item == null) {
            return new NormalStyleSpan();
        }
        switch (item.getType()) {
            case TYPE_TEXT_COLOR:
                // A resource id of zero or less means no color was chosen; the span falls back to
                // the primary text color with index 0.
                if (item.getResId() <= 0) {
                    // 默认主文字颜色
                    return new TextColorStyleSpan(ColorRes.os_text_primary_color, 0);
                }
                return new TextColorStyleSpan(item.getResId(), item.getIndex());
            case TYPE_BOLD:
                return new BoldStyleSpan();
            case TYPE_ITALIC:
                return new ItalicStyleSpan();
            case TYPE_CLICK_LINK_TEXT:
                return new CustomClickSpan();
            case TYPE_UNDERLINE:
                return new CustomUnderlineSpan();
            case TYPE_STRIKE_THROUGH:
                return new StrikeThroughStyleSpan();
            case TYPE_TEXT_BACKGROUND_COLOR:
                // The default passes a color value resolved now from the application, while the
                // chosen case passes item.getResId(); both go into the same constructor argument.
                if (item.getResId() <= 0) {
                    // 默认透明色
                    return new BackgroundColorStyleSpan(NotePadApplication.getApplication().getColor(
                            app.resources2.ColorRes.transparent_background), 0);
                }
                return new BackgroundColorStyleSpan(item.getResId(), item.getIndex());
            case TYPE_TEXT_SIZE:
                // Without a chosen size, the body text dimension is used with index 4.
                if (item.getResId() <= 0) {
                    // 默认正文字体
                    return new TextSizeStyleSpan(R.dimen.title_body, 4);
                }
                return new TextSizeStyleSpan(item.getResId(), item.getIndex());
            default:
                return new NormalStyleSpan();
        }
    }

    /**
     * Mirrors toStyleSpan, e.g. TYPE_BOLD gives BoldStyleSpan.class; a null type throws
     * NullPointerException at the switch, as any enum switch does.
     */
    public static Class spanClassOf(TextFormatType type ) {
        switch (type) {
            case TYPE_TEXT_COLOR:
                return TextColorStyleSpan.class;
            case TYPE_BOLD:
                return BoldStyleSpan.class;
            case TYPE_ITALIC:
                return ItalicStyleSpan.class;
            case TYPE_CLICK_LINK_TEXT:
                return CustomClickSpan.class;
            case TYPE_UNDERLINE:
                return CustomUnderlineSpan.class;
            case TYPE_STRIKE_THROUGH:
                return StrikeThroughStyleSpan.class;
            case TYPE_TEXT_BACKGROUND_COLOR:
                return BackgroundColorStyleSpan.class;
            case TYPE_TEXT_SIZE:
                return TextSizeStyleSpan.class;
            default:
                return NormalStyleSpan.class;
        }
    }

}
