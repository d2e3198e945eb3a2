package app.creation;

import android.graphics.drawable.Drawable;

/**
 * One entry of a popup menu: its icon and its label. Entries are enabled, unselected and carry no
 * badge.
 */
public class IconItem {
    private Drawable icon;
    private String label;
    private int iconResId;
    private final boolean enabled = true;
    private final boolean selected = false;
    private final boolean badge = false;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getText() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean hasBadge() {
        return badge;
    }
}
