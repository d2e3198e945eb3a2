/*
 * Binds a layout with a ConstraintLayout root, a canvas container, a CanvasView, an ImageView and
 * a nested paint container view that gets its own PaintContainerBinding. mapBindings fills five
 * slots, and the private constructor casts them into PaintCanvasBindingBase, then clears the
 * root's tag, attaches this binding to the root and requests a first rebind. No variables or
 * observed fields are bound, so executeBindings only resets the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.resources2.ViewIds;

import com.transsion.notebook.widget.canvas.CanvasView;

public class PaintCanvasBinding extends PaintCanvasBindingBase {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyFlags;
    /**
     * The root is kept here rather than in the base class; it comes from slot 0 of the bindings
     * array.
     */
    private final ConstraintLayout rootLayout;

    static {
        viewIds.put(ViewIds.paint_layout, 1);
        viewIds.put(ViewIds.canvasContainer, 2);
        viewIds.put(ViewIds.draw_view, 3);
        viewIds.put(ViewIds.anim_view, 4);
    }

    public PaintCanvasBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private PaintCanvasBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // When slot 1 is empty, paintLayout is null instead of a binding, so users of that field
        // have to check it.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (ConstraintLayout) bindings[2], (CanvasView) bindings[3], bindings[1] != null ? PaintContainerBinding.bind((View) bindings[1]) : null);
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
