package app.aosp;

import imeapi.InputMethodManagerApi;

/**
 * Stand-in for the plain-Android input-method manager of the system SDK (not served here). It
 * keeps the state it was given; an app without system rights can't switch the keyboard itself.
 */
public class InputMethodHelper implements InputMethodManagerApi {
    private boolean imeEnabled = true;

    @Override
    public void setImeEnabled(boolean enabled) {
        imeEnabled = enabled;
    }

    public boolean isImeEnabled() {
        return imeEnabled;
    }
}
