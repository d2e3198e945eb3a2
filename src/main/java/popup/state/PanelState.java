/*
 * Lists a panel's two resting states and the two transitions between them.
 */
package popup.state;

public enum PanelState {
    OPEN,
    CLOSE,
    OPENING,
    CLOSING
}
