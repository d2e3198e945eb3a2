/*
 * Lists the four sides of a rectangular area.
 */
package popup.state;

public enum Edge {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM
}
