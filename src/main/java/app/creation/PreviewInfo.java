/*
 * Keeps one preview's bitmap, text and label in static fields, so a single preview is shared
 * across the whole process. It is used without instances. Static fields are not serialized, so
 * Serializable does not carry them. Text and label start empty and the bitmap starts null.
 */
package app.creation;

import android.graphics.Bitmap;

import java.io.Serializable;

public abstract class PreviewInfo implements Serializable {
    private static Bitmap bitmap;
    private static String text = "";
    private static String label = "";

    public static Bitmap getBitmap() {
        return bitmap;
    }

    public static String getText() {
        return text;
    }

    public static String getLabel() {
        return label;
    }

    public static void setBitmap(Bitmap bitmap) {
        PreviewInfo.bitmap = bitmap;
    }

    public static void setText(String text) {
        PreviewInfo.text = text;
    }

    public static void setLabel(String label) {
        PreviewInfo.label = label;
    }
}
