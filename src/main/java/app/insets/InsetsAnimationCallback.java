package app.insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * InsetsAnimationCallback reports to an {@link InsetsCallback} how far the insets
 * of the deferred types exceed those of the persistent types while the insets
 * animate, and tells it when the animation has finished.
 */
public class InsetsAnimationCallback extends WindowInsetsAnimationCompat.Callback  {
    private int persistentTypes;

    private int deferredTypes;

    private View view;

    /**
     * Held weakly, so the caller must keep the listener reachable; setListener must run before the
     * first animation, since onProgress and onEnd read it directly.
     */
    private WeakReference listenerRef;

    public InsetsAnimationCallback(View view, int persistentTypes,
                                   int deferredTypes, int dispatchMode) {
        super(dispatchMode);
        this.deferredTypes = deferredTypes;
        this.persistentTypes = persistentTypes;
        this.view = view;
        // The two type masks must be disjoint.
        if ((persistentTypes & deferredTypes) != 0) {
            throw new IllegalArgumentException("persistentInsetTypes and deferredInsetTypes can"
                    + " not contain any of  same WindowInsetsCompat.Type values");
        }
    }

    public InsetsAnimationCallback setListener(InsetsCallback callback) {
        listenerRef = new WeakReference(callback);
        return this;
    }

    @Override
    public WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat animation, WindowInsetsAnimationCompat.BoundsCompat bounds) {
        return super.onStart(animation, bounds);
    }

    @Override
    public WindowInsetsCompat onProgress(WindowInsetsCompat insets, List runningAnimations) {
        // Despite the names, systemInsetsPersist holds the deferred types and systemInsetsStable
        // the persistent ones. Example: deferred d 300, persistent d 50, equal b give result d
        // 250, so onInsetsChanged gets yOffset = -250.
        Insets systemInsetsPersist = insets.getInsets(deferredTypes);
        Insets systemInsetsStable = insets.getInsets(persistentTypes);
        // Difference between the deferred and persistent insets, clamped at zero.

        Insets result = Insets.of(systemInsetsPersist.left - systemInsetsStable.left,
                systemInsetsPersist.top - systemInsetsStable.top,
                systemInsetsPersist.right- systemInsetsStable.right,
                systemInsetsPersist.bottom- systemInsetsStable.bottom);
        result = Insets.of(Math.max(result.left, Insets.NONE.left),
                Math.max(result.top, Insets.NONE.top),
                Math.max(result.right, Insets.NONE.right),
                Math.max(result.bottom, Insets.NONE.bottom));

        ((InsetsCallback)this.listenerRef.get()).onInsetsChanged(result.left - result.right, result.top - result.bottom);
        return insets;
    }

    /**
     * Runs for every animation the view receives, whatever its types.
     */
    @Override
    public void onEnd(WindowInsetsAnimationCompat animation) {
         ((InsetsCallback)listenerRef.get()).onInsetsAnimationEnd();
    }
}
