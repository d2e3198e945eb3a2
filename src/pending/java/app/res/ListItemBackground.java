/*
 * Builds list-item background drawables for normal, pressed and selected states. The overriding
 * method g first picks a press colour. It then builds the normal and press drawables in one of two
 * ways: a flat rectangle inset according to a corner mode when scrollable, or a two-layer colour
 * stack otherwise. It hands both drawables to the inherited setDrawableNormal and
 * setDrawablePress. It finishes by returning either a selected-state StateListDrawable or whatever
 * the inherited getBackground() gives.
 */
package app.res;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.transsion.widgetslib.util.q_2;
import com.transsion.widgetslib.util.v_2;

public class ListItemBackground extends q_2 {
    public ListItemBackground(Context context, View itemView) {
        super(context, itemView);
    }

    /**
     * Argument meanings: backgroundStyle 0 gives a transparent press colour, and 2 adds a selected
     * state. cornerRadius is a mode code from 1 to 3, with anything else treated as the default,
     * and not a pixel radius. A null customDrawable is replaced by a default normal drawable.
     */
    @Override
    public Drawable g(int backgroundStyle, int cornerRadius, boolean scrollable, Drawable customDrawable, boolean hasSubtitle) {

        int backgroundPressColor = ContextCompat.getColor(a,
                ColorResources.os_press_primary_color);
        // A ColorDrawable or Paint colour of 0 has zero alpha. With style 0, both press layers
        // below therefore draw nothing visible.
        if (backgroundStyle == 0) {
            backgroundPressColor = 0;
        }
        if (scrollable) {

            ShapeDrawable shapeDrawableNormal = new ShapeDrawable(new RectShape());
            Paint paintNormal = shapeDrawableNormal.getPaint();
            paintNormal.setColor(backgroundPressColor);

            new InsetDrawable(shapeDrawableNormal, 0, 0, 0, 0);

            InsetDrawable inset;

            // Inset choice: mode 1 fills the whole bounds, mode 2 insets only the bottom and only
            // when hasSubtitle is true, mode 3 insets only the top, and any other value insets
            // both top and bottom. All non-zero insets use os_list_item_bg_inset_padding, cast to
            // int.
            if (cornerRadius == 1) {
                inset = new InsetDrawable(shapeDrawableNormal, 0, 0, 0, 0);

            } else if (cornerRadius == 2) {
                inset = new InsetDrawable(shapeDrawableNormal, 0, 0, 0,
                        hasSubtitle ? (int) a.getResources()
                                .getDimension(DimenResources.os_list_item_bg_inset_padding) : 0);
            } else if (cornerRadius == 3) {
                inset = new InsetDrawable(shapeDrawableNormal, 0,
                        (int) a.getResources()
                                .getDimension(DimenResources.os_list_item_bg_inset_padding), 0,
                        0);
            } else {
                inset = new InsetDrawable(shapeDrawableNormal, 0,
                        (int) a.getResources()
                                .getDimension(DimenResources.os_list_item_bg_inset_padding), 0,
                        (int) a.getResources()
                                .getDimension(DimenResources.os_list_item_bg_inset_padding));
            }

            Drawable listItemBackgroundNormal = ContextCompat.getDrawable(a,
                    DrawableIds.os_list_item_view_bg_rectangle_normal);

            // Defaulting customDrawable here also matters for style 2. The StateListDrawable below
            // reuses this same variable as its unselected state.
            if (customDrawable == null) {

                customDrawable = listItemBackgroundNormal;
            }

            setDrawableNormal(customDrawable);
            setDrawablePress(inset);

        } else {

            Drawable backgroundNormal = new ColorDrawable(v_2.l(a,
                    AttrIds.os_bg_secondary, ColorResources.os_bg_secondary_hios));

            if (customDrawable == null) {

                customDrawable = backgroundNormal;
            }

            setDrawableNormal(customDrawable);

            Drawable alphaDrawable = new ColorDrawable(v_2.t(
                    a));

            Drawable pressDrawable = new ColorDrawable(backgroundPressColor);

            // LayerDrawable paints its array in order, so the colour from v_2.t is drawn first and
            // the press colour is drawn over it.
            LayerDrawable listItemBackgroundPress = new LayerDrawable(
                    new Drawable[]{alphaDrawable, pressDrawable});
            setDrawablePress(listItemBackgroundPress);

        }

        if (backgroundStyle == 2) {

            StateListDrawable stateDrawable = new StateListDrawable();
            // StateListDrawable uses the first state that matches. The empty state set added next
            // matches everything, so the selected entry must be added before it to ever be chosen.
            stateDrawable.addState(new int[]{android.R.attr.state_selected},
                    new ColorDrawable(ContextCompat.getColor(a, ColorResources.os_liv_selected)));
            stateDrawable.addState(new int[]{}, customDrawable);
            return stateDrawable;
        } else {
            return getBackground();
        }
    }
}
