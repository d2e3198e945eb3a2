/*
 * Concrete binding for the secret question form, which has no variables or expressions.
 * mapBindings fills a seven-slot array from the root and the six ids in sViewsWithIds, and the
 * private constructor casts each slot to its field in SecretQuestionBinding. After that, the
 * binding only tracks whether a rebind is pending; executeBindings has nothing to set and just
 * clears the flags.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources2.ViewIds;

public class SecretQuestionBindingImpl extends SecretQuestionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.resources2.ViewIds.secret_question_layout, 1);
        sViewsWithIds.put(app.resources2.ViewIds.enter_secret_answer, 2);
        sViewsWithIds.put(ViewIds.secret_question, 3);
        sViewsWithIds.put(ViewIds.secret_answer_edittext, 4);
        // The warn id fills slot 5, which becomes the warnLayout field.
        sViewsWithIds.put(ViewIds.warn, 5);
        sViewsWithIds.put(ViewIds.save_btn, 6);
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces that with bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public SecretQuestionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SecretQuestionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange never reports a
        // change.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
                , (android.widget.Button) bindings[6]
                , (com.transsion.widgetslib.widget.editext.OSMaterialEditText) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[5]
        );
        // Clears the tag that mapBindings relied on so it is not left on the root view; setRootTag
        // then attaches this binding to the root.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
