/*
 * Binds a layout made of a ConstraintLayout root, a CanvasView and an ImageView, with no variables
 * and no observed fields. The public constructor has mapBindings collect three slots, and the
 * private one hands them to CropBindingBase, clears the root's tag, attaches the binding to the
 * root and requests a first rebind. Because nothing is bound, executeBindings only clears the
 * dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.resources2.ViewIds;

import com.transsion.notebook.widget.canvas.CanvasView;

public class CropBinding extends CropBindingBase {
    /**
     * No included layouts, so mapBindings fills only the root at slot 0 and the two id-mapped
     * views.
     */
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyFlags;

    static {
        viewIds.put(ViewIds.crop_view, 1);
        viewIds.put(ViewIds.anim_view, 2);
    }

    public CropBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private CropBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing is observed, which matches onFieldChange returning
        // false for every input.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (ConstraintLayout) bindings[0], (CanvasView) bindings[1]);
        this.dirtyFlags = -1;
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
            // Nonzero marks the binding dirty until executeBindings() clears it.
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
