package imeapi;

/**
 * Stand-in for the system's input-method manager interface (not served here). Switching the soft
 * keyboard on or off for the whole window takes system rights that a plain-Android app lacks, so
 * by default the request does nothing.
 */
public interface InputMethodManagerApi {
    default void setImeEnabled(boolean enabled) {
    }

    void onVisibilityChanged(boolean visible);
}
