/*
 * Binds the excerpt layout, whose only mapped view is its CoordinatorLayout root, and accepts an
 * excerpt model without pushing anything into views. Dirty flags are set by invalidateAll and
 * cleared by executeBindings, and clearing them is the whole binding pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.transsion.notebook.excerpt.GlobalExcerptViewModel;

public class ExcerptBinding2Impl extends ExcerptBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null: the layout has no included layouts and no id-only views, so mapBindings
        // fills only the root slot.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout root;

    public ExcerptBinding2Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One binding slot, index 0, which holds the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ExcerptBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observable is ever watched and onFieldChange has no cases to
        // handle.
        super(bindingComponent, root, 0
            );
        this.root = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set. executeBindings reads no bits, so this just makes
                // hasPendingBindings report true until the next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setExcerpt(@Nullable GlobalExcerptViewModel Excerpt) {
        // Stores the model without setting dirty bits or requesting a rebind.
        this.mExcerpt = Excerpt;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout's one variable is the excerpt model.
        if (variable instanceof GlobalExcerptViewModel) {
            // variableId is ignored and the match is made by type, so a null variable falls
            // through and returns false.
            setExcerpt((GlobalExcerptViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on data, so the pass only clears the flags.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
