package com.transsion.widgetslib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.ResourceIds;

/**
 * Bottom bar of the OS widget library: a row of tabs, each an icon over a label, built from the
 * items of FootOptBarItemKt. One tab is selected at a time; a tab may carry a red point with an
 * unread count.
 */
public class FootOperationBar extends LinearLayout {
    public interface OnFootOptBarClickListener {
        void onClick(int index);
    }

    /** Background of the bar behind its tabs; refresh() draws it again. */
    public class DynamicBlur {
        public void refresh() {
            invalidate();
        }
    }

    private final DynamicBlur dynamicBlur = new DynamicBlur();
    private int selectedIndex;
    private OnFootOptBarClickListener clickListener;

    public FootOperationBar(Context context) {
        this(context, null);
    }

    public FootOperationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootOperationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public DynamicBlur getDynamicBlur() {
        return dynamicBlur;
    }

    public void clearItems() {
        removeAllViews();
    }

    /** One tab per icon and title resource. */
    public void setItems(int[] icons, int[] titles) {
        removeAllViews();
        for (int i = 0; i < icons.length; i++) {
            View item = FootOptBarItemKtKt.createRootLayout(getContext());
            ((ImageView) item.findViewById(ResourceIds.os_foot_opt_bar_item_icon)).setImageResource(icons[i]);
            if (i < titles.length) {
                ((TextView) item.findViewById(ResourceIds.os_foot_opt_bar_item_text)).setText(titles[i]);
            }
            final int index = i;
            item.setOnClickListener(v -> {
                if (index != selectedIndex) {
                    markItem(getChildAt(selectedIndex), false);
                    markItem(v, true);
                    selectedIndex = index;
                }
                if (clickListener != null) {
                    clickListener.onClick(index);
                }
            });
            addView(item);
        }
    }

    /** Shows the tabs with the selected one marked. */
    public void updateItems() {
        setItemSelectState(selectedIndex);
        setVisibility(VISIBLE);
    }

    public void setItemSelectState(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            item.setSelected(i == index);
            item.findViewById(ResourceIds.os_foot_opt_bar_item_icon).setSelected(i == index);
            TextView text = item.findViewById(ResourceIds.os_foot_opt_bar_item_text);
            FootOptBarItemKtKt.clearSelectionTag(text);
            text.setSelected(i == index);
        }
    }

    /** Marks or unmarks a tapped tab; its label animates to the new state. */
    private void markItem(View item, boolean selected) {
        TextView text = item.findViewById(ResourceIds.os_foot_opt_bar_item_text);
        boolean shown = text.isSelected();
        // The item hands its state to its children; the label keeps its own until it has animated.
        item.setSelected(selected);
        text.setSelected(shown);
        FootOptBarItemKtKt.animateSelection(text);
    }

    public View getItemView(int index) {
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }

    public void setItemVisible(int index, boolean visible) {
        View item = getItemView(index);
        if (item != null) {
            item.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /** Shows the unread count on the tab's red point; 0 hides the point. */
    public void setRedPointCount(int index, int count) {
        View item = getItemView(index);
        if (item == null) {
            return;
        }
        View point = item.findViewById(ResourceIds.os_stub_fpb_red_point);
        if (point instanceof ViewStub) {
            if (count <= 0) {
                return;
            }
            ViewStub stub = (ViewStub) point;
            stub.setInflatedId(stub.getId());
            point = stub.inflate();
        }
        if (point == null) {
            return;
        }
        if (point instanceof TextView) {
            ((TextView) point).setText(count > 99 ? "99+" : String.valueOf(count));
        }
        point.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void setContainerBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setOnFootOptBarClickListener(OnFootOptBarClickListener listener) {
        this.clickListener = listener;
    }
}
