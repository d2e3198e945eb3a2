package imeapi;

/**
 * Stand-in for the system's input-method manager interface (not served here): switches the soft
 * keyboard on or off for the app's window.
 */
public interface InputMethodManagerApi {
    void setImeEnabled(boolean enabled);
}
