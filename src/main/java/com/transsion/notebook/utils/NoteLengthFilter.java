/*
 * Caps note length at maxLength. The count leaves out newlines and U+FFFC placeholder characters
 * in the inserted text. Insertions that would overflow are cut to fit. When tipEnabled is set, a
 * character-limit tip is shown: a custom toast in landscape, otherwise a plain toast.
 */
package com.transsion.notebook.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.transsion.notebook.R;

public class NoteLengthFilter implements InputFilter {
    private Context context;//上下文对象
    private int maxLength;//限制的字符个数
    private boolean tipEnabled;
    private String tipText;
    private Toast toast = null;

    public NoteLengthFilter(Context context, int maxLength, boolean tipEnabled) {
        this.context = context;
        this.maxLength = maxLength;
        this.tipEnabled = tipEnabled;
        this.tipText = context.getString(R.string.note_max_length_tip);
    }

    public NoteLengthFilter(Context context, int maxLength, boolean tipEnabled, String tipText) {
        this.context = context;
        this.maxLength = maxLength;
        this.tipEnabled = tipEnabled;
        this.tipText = tipText;
    }

    /**
     * Cancels the previous toast so repeated overflows replace it instead of queueing.
     */
    private void showToast(String tip) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(context, tip, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Returns the source index just past the first count characters from start that are
     * neither newlines nor image placeholders.
     */
    private static int sourceIndexAfter(CharSequence source, int start, int end, int count) {
        int i = start;
        while (i < end && count > 0) {
            char c = source.charAt(i);
            if (c != '\n' && c != '\uFFFC') {
                count--;
            }
            i++;
        }
        return i;
    }

    /**
     * 重写filter实现对应功能
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.toString();
        // 过滤掉换行符
        text = text.replaceAll("\n", "");
        // 过滤掉图片所占的长度
        text = text.replaceAll("\uFFFC", "");

        int sourceLength = text.length(); //加入的字符串的长度
        int destLength = dest.length(); //被加入的字符串的长度

        int resDestLength = dend - dstart;
        // keep is the room left after the replaced range dstart..dend is removed from dest, e.g.
        // maxLength 10 and dest length 8 with 2 replaced gives keep 4.
        int keep = maxLength - (destLength - resDestLength);//可以容纳的长度


        if (keep < sourceLength - start && tipEnabled) {
            if (NoteUtils.isLandscape(context)) {
                DialogUtils.showCustomToast(context, context.getString(R.string.character_limit));
            } else {
                showToast(context.getString(R.string.character_limit));
            }
        }
        if (keep <= 0) {
            return "";
        } else if (keep >= sourceLength - start) {
            return null; //不超过可以输入全部
        } else {
            // keep becomes an index into the cleaned text. A trailing high surrogate is dropped so
            // a pair is not split, and nothing is inserted if that leaves no room.
            keep += start;
            if (Character.isHighSurrogate(text.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            // Maps the kept count back to source indices, so newlines and placeholders inside the
            // kept part stay in the result.
            return source.subSequence(start, sourceIndexAfter(source, start, end, keep - start));
        }
    }
}
