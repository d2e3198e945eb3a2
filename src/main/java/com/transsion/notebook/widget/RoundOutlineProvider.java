/*
 * Gives a view a rounded-rectangle outline covering its full bounds, with the corner radius chosen
 * from resources by the two constructor flags.
 */
package com.transsion.notebook.widget;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.transsion.notebook.utils.NoteUtils;

import app.resources2.AttrIds;
import app.resources2.DimenIds;

public class RoundOutlineProvider extends ViewOutlineProvider {
    private final Context context;
    private final boolean isRounded;
    private final int style;

    public RoundOutlineProvider(Context context, boolean isRounded, int style) {
        this.context = context;
        this.isRounded = isRounded;
        this.style = style;
    }

    /**
     * Rounded with style 2 uses note_grid_list_radius, and other rounded styles use the
     * new_note_bg_radius theme attribute. Not rounded still returns note_list_bg_radius rather
     * than zero.
     */
    private float getRadius() {
        if (isRounded) {
            return style == 2 ? (float) context.getResources().getDimensionPixelSize(DimenIds.note_grid_list_radius) : NoteUtils.getDimensionFromAttr(context, AttrIds.new_note_bg_radius);
        }
        return (float) context.getResources().getDimensionPixelSize(DimenIds.note_list_bg_radius);
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), getRadius());
    }
}
