/*
 * Holds the three views of the canvas layout as public final fields, set once after
 * ViewDataBinding receives the binding component, root and observed-field count; the subclass
 * supplies the resolved views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class CanvasActivityBindingBase extends ViewDataBinding {
    public final FrameLayout fragmentContainer;
    public final LinearLayout canvasLayout;
    public final NoteActionbarBinding2 actionbar;

    protected CanvasActivityBindingBase(Object bindingComponent, View root, int localFieldCount, FrameLayout fragmentContainer, LinearLayout canvasLayout, NoteActionbarBinding2 actionbar) {
        super(bindingComponent, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.canvasLayout = canvasLayout;
        this.actionbar = actionbar;
    }
}
