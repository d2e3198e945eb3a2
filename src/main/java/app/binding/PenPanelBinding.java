/*
 * Concrete data binding for the pen panel layout. It maps the root and three id-tagged views into
 * a four-slot array, passes slots 1 to 3 to PenPanelBaseBinding and keeps slot 0 as the constraint
 * layout root. It has no variables or observed fields, so a rebind only clears the pending flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ViewIds;

import com.transsion.notebook.widget.PenPanelView;

public class PenPanelBinding extends PenPanelBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1 so the binding counts as pending; invalidateAll sets 2 and executeBindings sets
     * 0, and only 0 means nothing is pending.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.ink_view_cover, 1);
        sViewsWithIds.put(ViewIds.pen_panel_view, 2);
        sViewsWithIds.put(ViewIds.pen_panel_view_placeholder, 3);
    }

    public PenPanelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PenPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (PenPanelView) bindings[2], (FrameLayout) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read from this view; setRootTag then tags the root with
        // this binding, and invalidateAll runs last, once every field is set.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
