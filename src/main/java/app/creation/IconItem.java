package app.creation;

import android.graphics.drawable.Drawable;

/**
 * One entry of a popup menu: its icon and its label. Entries are enabled and carry no badge; a
 * list-style entry is checked while its style is in use.
 */
public class IconItem {
    private Drawable icon;
    private String label;
    private int iconResId;
    private final boolean enabled = true;
    private boolean selected = false;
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

    public void setChecked(boolean checked) {
        this.selected = checked;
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
