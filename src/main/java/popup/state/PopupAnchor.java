/*
 * Lists the five placement modes a popup can be positioned by.
 */
package popup.state;

public enum PopupAnchor {
    CENTER,
    BOTTOM,
    ATTACH_VIEW,
    IMAGE_VIEWER,
    POSITION
}
