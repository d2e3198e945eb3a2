/*
 * Binds a layout holding a bottom sheet panel and three frame layouts to the fields of
 * BottomPanelBinding, through a data binding that has no variables or observed fields. The
 * constructor maps the views into a four-slot array and hands them to the parent. It then calls
 * invalidateAll, which marks bindings pending and requests a rebind; executeBindings later only
 * clears the pending flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ViewIds;

import com.transsion.notebook.intelligent.bottompanel.BottomSheetPanel;

public class BottomSheetPanelBinding extends BottomPanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Any nonzero value means bindings are pending, so starting at -1 keeps the binding pending
     * until executeBindings first runs.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.bottom_sheet_panel, 1);
        sViewsWithIds.put(ViewIds.drag_rect, 2);
        sViewsWithIds.put(ViewIds.panel_content, 3);
    }

    public BottomSheetPanelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BottomSheetPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 3 follow the id table above; slot 0 is not in that table, so it is filled
        // apart from the id lookups.
        super(bindingComponent, root, 0, (BottomSheetPanel) bindings[1], (FrameLayout) bindings[2], (FrameLayout) bindings[0], (FrameLayout) bindings[3]);
        this.secondLayout.setTag(null);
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
