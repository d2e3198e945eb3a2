package thub;

import app.aosp.InputMethodHelper;

/**
 * Stand-in for the vendor hub's input-method manager (not served here); it behaves as the
 * plain-Android one.
 */
public class ThubInputMethodManager extends InputMethodHelper {
}
