/*
 * Rejects an insertion by returning an empty string if the source holds a character in either
 * regex range, or any surrogate or OTHER_SYMBOL character; otherwise it returns null, which keeps
 * the edit unchanged.
 */
package com.transsion.notebook.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiInputFilter implements InputFilter{

    private final Pattern emojiPattern;
    {
        //判断表情的正则表达式
        emojiPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        // The regex runs over the whole source, not only start to end.
        Matcher emojiMatcher = emojiPattern.matcher(source == null ? "" : source);
        if (emojiMatcher.find()) {
            return "";
        }
        for(int index = start; index<end; index++){
            int type= Character.getType(source!=null? source.charAt(index) : ' ');
            if(type == Character.SURROGATE||type== Character.OTHER_SYMBOL){
                return "";
            }
        }
        return null;
    }
}
