/*
 * Two constants, ALWAYS and LAST, with no fields or behaviour.
 */
package app.drawable3;

public enum DisplayMode {
    ALWAYS, LAST
}
