/*
 * Lists a popup's shown and dismissed states and the transitions into each.
 */
package popup.state;

public enum PopupState {
    SHOW,
    SHOWING,
    DISMISS,
    DISMISSING
}
