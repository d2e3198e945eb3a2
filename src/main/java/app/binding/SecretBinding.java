/*
 * Binds a form layout with a ConstraintLayout root, a hint text, a type list item, a layout
 * holding question and answer edit texts, a warning layout and a save button. The public
 * constructor has mapBindings collect eight slots, slot 0 being the root and slots 1 to 7 coming
 * through the id map. The private constructor passes them to SecretBindingBase in the base's
 * parameter order, which differs from slot order. Nothing is observed or bound, so the dirty flags
 * only track whether the first rebind is still pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.resources2.ViewIds;

import com.transsion.widgetslib.widget.editext.OSMaterialEditText;
import com.transsion.widgetslistitemlayout.OSListItemView;

public class SecretBinding extends SecretBindingBase {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyFlags;

    static {
        viewIds.put(ViewIds.secret_hint, 1);
        viewIds.put(ViewIds.secret_type, 2);
        viewIds.put(ViewIds.secret_set_layout, 3);
        viewIds.put(ViewIds.secret_question_edittext, 4);
        viewIds.put(ViewIds.secret_answer_edittext, 5);
        viewIds.put(ViewIds.warn, 6);
        viewIds.put(ViewIds.save_btn, 7);
    }

    public SecretBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIds));
    }

    private SecretBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is root 0, hint 1, type 2, set layout 3, question 4, answer 5, warn 6, save
        // 7. Slots 4 and 5 share a type, so swapping them here would still compile; the answer (5)
        // must come before the question (4).
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (Button) bindings[7], (OSMaterialEditText) bindings[5], (TextView) bindings[1], (OSMaterialEditText) bindings[4], (LinearLayout) bindings[3], (OSListItemView) bindings[2], (LinearLayout) bindings[6]);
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
            // Any nonzero value makes hasPendingBindings() return true until executeBindings()
            // resets the flags to 0.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
