/*
 * String helpers built on resources: format a string resource with arguments, pick the singular or
 * plural resource by count, and test text for left-to-right characters or the "text" marker.
 */
package com.transsion.notebook.utils;

import android.content.res.Resources;

import com.onegravity.rteditor.utils.Helper;

public abstract class StringUtils2 {
    private static String textMarker = "text";

    public static String getFormattedString(Resources resources,int resId,Object...args){
        String string = resources.getString(resId);
        // Formats with the default locale. The args must match the placeholders in the resource,
        // or String.format throws.
        return String.format(string,args);
    }

    /**
     * 根据数量选择合适的格式化方式
     */
    public static String getFormattedStringByCount(int count,Resources resources,int singleResId,int pluralResId, Object...args){
        // Only a count of exactly 1 picks the singular resource. 0, negative numbers and 2 or more
        // pick the plural one.
        return count == 1  ? String.format(resources.getString(singleResId),args) : String.format(resources.getString(pluralResId),args);
    }

    /**
     * 根据第一个参数是否为1选择单数或复数资源
     */
    public static String getPluralFormattedString(Resources resources,int singleResId, int pluralResId,Object...args){
        // The first argument is also the count, so args must be non-empty and start with an
        // Integer. Otherwise the array access or the cast throws.
        int count = (int)args[0];
        return count == 1  ? String.format(resources.getString(singleResId),args) : String.format(resources.getString(pluralResId),args);
    }

    /**
     * 是否是ltr文本
     */
    public static boolean isLtrText(CharSequence text){
        // Line breaks are ignored, and any other non-LTR character ends the scan with false. Empty
        // text returns true.
        for (int i = 0; i < text.length(); i++){
            char c = text.charAt(i);
            if (c != '\n' && c != '\r' && !Helper.isLTRChar(c)){
                return false;
            }
        }
        return true;
    }

    public static boolean containsTextMarker( String str){
        // A plain substring test, so "context" also matches. Null gives false.
        return str != null && str.contains(textMarker);
    }
}
