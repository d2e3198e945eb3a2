/*
 * Pads the view it is attached to by the current window insets, adding the deferred inset types
 * only while no animation of those types is running. onPrepare sets the animating flag,
 * onApplyWindowInsets records the view and insets and applies padding, and onEnd clears the flag
 * and re-dispatches the recorded insets so the padding takes in the deferred types. onEnd can only
 * re-dispatch after onApplyWindowInsets has run at least once.
 */
package app.insets;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import com.transsion.notebook.utils.WindowModeUtilsKt;

import java.util.List;

public class PaddingInsetsListener extends WindowInsetsAnimationCompat.Callback implements OnApplyWindowInsetsListener {

    /**
     * Inset type bitmasks; the constructor rejects masks that share any bit.
     */
    private int persistentTypes;
    private int deferredTypes;

    /**
     * Both stay null until the first onApplyWindowInsets call; onEnd skips the re-dispatch while
     * either is null.
     */
    private View attachedView = null;
    private WindowInsetsCompat lastInsets = null;
    private boolean animating = false;

    public PaddingInsetsListener(int persistentTypes, int deferredTypes) {
        super(DISPATCH_MODE_CONTINUE_ON_SUBTREE);
        this.persistentTypes = persistentTypes;
        this.deferredTypes = deferredTypes;
        if ((persistentTypes & deferredTypes) != 0) {
            throw new IllegalArgumentException("persistentInsetTypes and deferredInsetTypes can"
                    + " not contain any of  same WindowInsetsCompat.Type values");
        }
    }

    /**
     * Uses the system display metrics rather than the view's, and the int cast truncates; at
     * density 2.75, 96 dp gives 264 px.
     */
    static int dpToPx(int dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,
                Resources.getSystem().getDisplayMetrics());
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Kept so onEnd can re-apply the latest insets to the same view.
        attachedView = view;
        lastInsets = insets;
        // While animating only the persistent types count, so a keyboard sliding in does not pad
        // the view until onEnd.
        int types = this.persistentTypes;
        if (!animating) {
            types |= deferredTypes;
        }
        // Top padding is always zeroed; padding is left as is when the bottom exceeds 96 dp, and a
        // bottom of 0 keeps the old bottom padding unless isRestrictedLayoutDefault is true.
        Insets systemInsets = insets.getInsets(types);
        // If the bottom inset is too large, don't apply padding
        if(systemInsets.bottom <= dpToPx(96))
            view.setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom<=0 && !WindowModeUtilsKt.isRestrictedLayoutDefault(view.getContext()) ? view.getPaddingBottom() :systemInsets.bottom);
        // Returning consumed insets leaves nothing for child views to apply.
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public void onEnd(WindowInsetsAnimationCompat animation) {
        // Only the end of an animation with a deferred type clears the flag; calling
        // dispatchApplyWindowInsets runs onApplyWindowInsets again, now with animating false.
        if (animating) {
            if ((animation.getTypeMask() & deferredTypes) != 0) {
                animating = false;
                if (lastInsets != null && attachedView != null) {
                    ViewCompat.dispatchApplyWindowInsets(attachedView, lastInsets);
                }
            }
        }
    }

    @Override
    public void onPrepare(WindowInsetsAnimationCompat animation) {
        // Animations of persistent types alone leave the flag unchanged.
        if ((animation.getTypeMask() & deferredTypes) != 0) {
            animating = true;
        }
    }

    @Override
    public WindowInsetsCompat onProgress(WindowInsetsCompat insets, List runningAnimations) {
        // Insets pass through unchanged; padding changes only in onApplyWindowInsets.
        return insets;
    }
}
