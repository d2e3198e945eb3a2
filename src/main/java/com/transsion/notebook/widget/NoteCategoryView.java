/*
 * Compound row that inflates its own child layout and fills it from NoteCategoryView XML
 * attributes: a main icon, a title, a subtitle and two operation icons. Callers switch the
 * selected look through setSelect and switch between normal and selection modes through
 * updateOperationVisibility. They attach click handlers to the two operation icons. The subtitle
 * takes either a count string, which is formatted, or any other text, shown as given.
 */
package com.transsion.notebook.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.transsion.notebook.utils.NoteUtils;

import app.resources.ColorRes;
import app.resources.DrawableIds;

import app.resources2.StyleableIds;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.StyleIds;

/**
 * 便签分类布局
 */
public class NoteCategoryView extends ConstraintLayout {
    private ImageView mainIcon;
    private TextView titleView;
    private TextView subtitleView;

    public ImageView firstOperationIcon;

    public ImageView secondOperationIcon;
    /**
     * Tint for the selected state, assigned only in applyAttributes from the selectColor
     * attribute.
     */
    private int selectedColor;
    private int iconColor;
    private int textColor;

    public NoteCategoryView(Context context) {
        this(context, null);
    }

    public NoteCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoteCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(DrawableIds.os_press_primary_bg);
        // Inflating with attachToRoot true must come before initViews, because the lookups there
        // search this view's newly added children.
        LayoutInflater.from(context).inflate(LayoutIds.note_category_item, this, true);
        initViews();
        // Both default colors are loaded before applyAttributes, because the selectColor lookup
        // falls back to iconColor.
        iconColor = context.getColor(ColorRes.os_fill_icon_primary_color);
        textColor = context.getColor(ColorRes.os_text_primary_color);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.NoteCategoryView);
        applyAttributes(typedArray);
        typedArray.recycle();
    }

    private void applyAttributes(TypedArray typedArray) {
        // Walks only the attributes present in XML. Each one is applied only when it resolves to a
        // resource id and is skipped otherwise.
        final int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            int value = typedArray.getResourceId(attr, -1);
            if (value != -1) {
                if (attr == StyleableIds.NoteCategoryView_main_icon) {
                    mainIcon.setImageResource(value);
                } else if (attr == StyleableIds.NoteCategoryView_first_operation_icon) {
                    firstOperationIcon.setImageResource(value);
                } else if (attr == StyleableIds.NoteCategoryView_second_operation_icon) {
                    secondOperationIcon.setImageResource(value);
                } else if (attr == StyleableIds.NoteCategoryView_title) {
                    // Here value is a string resource id, so the int overload of setText loads the
                    // text.
                    titleView.setText(value);
                } else if (attr == StyleableIds.NoteCategoryView_selectColor) {
                    selectedColor = typedArray.getColor(StyleableIds.NoteCategoryView_selectColor, iconColor);
                }
            }
        }
    }

    private void initViews() {
        mainIcon = findViewById(ViewIds.main_icon);
        titleView = findViewById(ViewIds.title);
        subtitleView = findViewById(ViewIds.subtitle);
        firstOperationIcon = findViewById(ViewIds.first_operation);
        secondOperationIcon = findViewById(ViewIds.second_operation);
    }

    /**
     * Example: when not selecting, both icons are hidden and the subtitle shows. Selecting with
     * isOnSelectAll false shows both icons and hides the subtitle. Selecting with isOnSelectAll
     * true shows only the second icon.
     */
    public void updateOperationVisibility(boolean isSelecting, boolean isOnSelectAll) {
        subtitleView.setVisibility(isSelecting ? View.GONE : View.VISIBLE);
        int firstVisibility = (!isSelecting || isOnSelectAll) ? View.GONE : View.VISIBLE;
        int secondVisibility = isSelecting ? View.VISIBLE : View.GONE;
        firstOperationIcon.setVisibility(firstVisibility);
        secondOperationIcon.setVisibility(secondVisibility);
    }

    /**
     * Returns the text on screen, which after setSubtitle may be the formatted count rather than
     * the string passed in. Returns an empty string when the subtitle view is absent.
     */
    public String getSubtitle() {
        if (subtitleView != null) {
            return subtitleView.getText().toString();
        }
        return "";
    }

    public void setFirstOperationListener(OnClickListener listener) {
        firstOperationIcon.setOnClickListener(listener);
    }

    public void setSecondOperationListener(OnClickListener listener) {
        secondOperationIcon.setOnClickListener(listener);
    }

    /**
     * When selected, the icon and title take selectedColor and the medium style. When unselected,
     * they go back to iconColor, textColor and the regular style.
     */
    public void setSelect(boolean isSelect) {
        if (isSelect) {
            if (mainIcon != null) {
                mainIcon.setColorFilter(selectedColor);
            }
            if (titleView != null) {
                titleView.setTextColor(selectedColor);
                titleView.setTextAppearance(StyleIds.note_medium_back_font);
            }
        } else {
            if (mainIcon != null) {
                mainIcon.setColorFilter(iconColor);
            }
            if (titleView != null) {
                titleView.setTextColor(textColor);
                titleView.setTextAppearance(StyleIds.note_regular_font);
            }
        }
    }

    /**
     * A numeric string such as "12" is parsed and shown as NoteUtils.formatCount's result.
     * Anything that fails to parse, such as "abc", is shown unchanged.
     */
    public void setSubtitle(String subtitle) {
        if (subtitleView != null) {
            try {
                int count = Integer.parseInt(subtitle);
                String result = NoteUtils.formatCount(getContext(), count);
                subtitleView.setText(result);
            } catch (Exception e) {
                subtitleView.setText(subtitle);
            }
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
