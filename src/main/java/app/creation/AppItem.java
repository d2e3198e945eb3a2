/*
 * Mutable holder for one entry's title, subtitle, icon and path. Every field starts null and is
 * filled only through the setters, which do no checks.
 */
package app.creation;

import android.graphics.drawable.Drawable;

public class AppItem {
    private String title;
    private String subtitle;
    private Drawable icon;
    /**
     * Kept as a plain string; nothing here checks that it names anything that exists.
     */
    private String path;


    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPath() {
        return path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
