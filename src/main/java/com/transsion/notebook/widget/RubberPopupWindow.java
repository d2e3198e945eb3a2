/*
 * Eraser-mode picker with two items, pixel (type 4) and path (type 5); a visible check icon and a
 * bold label mark the current type. measureAnchor calls setPaintBean, which syncs the marks from
 * the bean and applies the dark or light theme. onClick writes the chosen type into the popup's
 * own paintBean, which callers read through getPaintBean, and logs analytics. showAtAnchor centers
 * the popup horizontally over the anchor and places it above it.
 */
package com.transsion.notebook.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources2.ColorRes;
import app.resources2.DrawableRes;
import app.resources2.LayoutIds;
import app.resources2.StyleIds;
import app.resources2.ViewIds;

import com.transsion.notebook.application.LazyInitializer;
import com.transsion.tpen.data.bean.PaintBean;
import com.transsion.widgetslib.util.DensityUtils2;

public class RubberPopupWindow extends BubblePopupWindow implements View.OnClickListener {

    private ImageView pixelIcon;
    private ImageView pathIcon;
    private TextView pathText;
    private TextView pixelText;
    private View contentView;
    /**
     * Assigned only after the superclass constructor returns, so it is still false during
     * initViews; setPaintBean is where it is read.
     */
    private boolean darkMode;

    public RubberPopupWindow(Context context, boolean darkMode) {
        super(context, LayoutIds.ai_rubber_popup_window);
        this.darkMode = darkMode;
    }

    /**
     * Acts only when the target icon is INVISIBLE, so tapping the item that is already selected
     * leaves the visibilities unchanged.
     */
    private void switchSelection(View needVisible, View invisible) {
        if (needVisible.getVisibility() == View.INVISIBLE) {
            needVisible.setVisibility(View.VISIBLE);
            invisible.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        contentView = view;
        pixelIcon = view.findViewById(ViewIds.pixel_iv);
        pathIcon = view.findViewById(ViewIds.path_iv);
        pathText = view.findViewById(ViewIds.path_tv);
        pixelText = view.findViewById(ViewIds.pixel_tv);
        pathText.getPaint().setElegantTextHeight(true);
        pixelText.getPaint().setElegantTextHeight(true);
        view.findViewById(ViewIds.item_pixel).setOnClickListener(this);
        view.findViewById(ViewIds.item_path).setOnClickListener(this);
    }

    @Override
    public void setPaintBean(PaintBean paintBean) {
        super.setPaintBean(paintBean);
        if (paintBean != null) {
            // Rubber types other than 4 and 5 leave the icons and typefaces as they were.
            switch (this.paintBean.getRubberType()) {
                case 4:
                    // The other item's icon is hidden and the selected item's icon is shown.
                    pathIcon.setVisibility(View.INVISIBLE);
                    pixelIcon.setVisibility(View.VISIBLE);
                    pathText.setTypeface(null, Typeface.NORMAL);
                    pixelText.setTypeface(null, Typeface.BOLD);
                    break;
                case 5:
                    pixelIcon.setVisibility(View.INVISIBLE);
                    pathIcon.setVisibility(View.VISIBLE);
                    pixelText.setTypeface(null, Typeface.NORMAL);
                    pathText.setTypeface(null, Typeface.BOLD);
                    break;
            }
        }
        // The theme is applied on every call, even with a null bean, because measureAnchor always
        // passes through here.
        if (darkMode) {
            contentView.setBackgroundResource(DrawableRes.rubber_popup_bg);
            pixelText.setTextColor(context.getColor(app.res2.ColorResources.os_text_primary_color));
            pathText.setTextColor(context.getColor(app.res2.ColorResources.os_text_primary_color));
            pixelIcon.setImageResource(DrawableRes.ic_check);
            pathIcon.setImageResource(DrawableRes.ic_check);
        } else {
            contentView.setBackgroundResource(DrawableRes.rubber_popup_bg_light);
            pixelText.setTextColor(context.getColor(ColorRes.os_text_primary_color_light));
            pathText.setTextColor(context.getColor(ColorRes.os_text_primary_color_light));
            pixelIcon.setImageResource(DrawableRes.ic_check_light);
            pathIcon.setImageResource(DrawableRes.ic_check_light);
        }
    }

    public void showAtAnchor(View anchor, PaintBean paintBean) {
        super.measureAnchor(anchor, paintBean);
        setAnimationStyle(StyleIds.popup_bottom_anim_canvas);
        // Centers the popup on the anchor. For example, anchor X 100 and width 40 with a popup 200
        // wide give 100 + 20 - 100 = 20.
        int xOff = mAnchorX + anchor.getWidth() / 2 - mPopupWidth / 2;
        // With TOP gravity, the popup's bottom edge lands 9 dp above the anchor's top.
        int yOff = mAnchorY - DensityUtils2.dpToPx(context, 9) - mPopupHeight;
        showAtLocation(anchor, (isRtl ? Gravity.END : Gravity.START) | Gravity.TOP, xOff, yOff);
    }

    @Override
    public void onClick(View v) {
        // The path item selects type 5 and the pixel item selects type 4, the same codes that
        // setPaintBean reads.
        if (v.getId() == ViewIds.item_path) {
            switchSelection(pathIcon, pixelIcon);
            paintBean.setRubberType(5);
            pixelText.setTypeface(null, Typeface.NORMAL);
            pathText.setTypeface(null, Typeface.BOLD);
            LazyInitializer.instance.getAnalytics().trackPathEraser();
        } else if (v.getId() == ViewIds.item_pixel) {
            switchSelection(pixelIcon, pathIcon);
            paintBean.setRubberType(4);
            pathText.setTypeface(null, Typeface.NORMAL);
            pixelText.setTypeface(null, Typeface.BOLD);
            LazyInitializer.instance.getAnalytics().trackPixelEraser();
        }
    }
}
