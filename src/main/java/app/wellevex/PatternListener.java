package app.wellevex;

import android.view.View;

/**
 * Receives the view once attached, each entered pattern as a string, and each clear.
 */
public interface PatternListener {
    public void onViewAttached(View view);

    public void onPatternEntered(String password);

    public void onPatternCleared();
}
