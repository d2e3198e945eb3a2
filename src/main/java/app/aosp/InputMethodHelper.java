/*
 * Builds an object that implements InputMethodManagerApi. At construction it reads the
 * application-wide context and looks up the platform input method service from it, and it keeps
 * both for later use.
 */
package app.aosp;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import app.context.AppContext;
import imeapi.InputMethodManagerApi;
import util.LogHelper;

public class InputMethodHelper implements InputMethodManagerApi {
    /**
     * Static, so the lookup runs once when the class loads, before any instance is built.
     */
    private static Class inputMethodClass = LogHelper.findClass("android.view.inputmethod.InputMethodManager");
    private Context context;
    private InputMethodManager inputMethodManager;


    /**
     * AppContext.getContext() must already return a context here, or the getSystemService call
     * throws NullPointerException.
     */
    public InputMethodHelper() {
        this.context = AppContext.getContext();
        this.inputMethodManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }
}
