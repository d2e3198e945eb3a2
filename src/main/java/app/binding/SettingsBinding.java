/*
 * Binds a settings screen layout to the fields of ModuleListBinding2: a ConstraintLayout root, a
 * scroll view, divider views, list items and two LinearLayouts. The public constructor has
 * mapBindings fill sixteen slots; slots 2 to 15 are placed by view id, while slots 0 and 1 have no
 * entry in the id map. The private constructor casts each slot into the base constructor by
 * position. No property is observed, and the PrivacyViewModel arrives through setModule, which
 * only stores it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.resources2.ViewIds;

import com.transsion.notebook.module.PrivacyViewModel;
import com.transsion.widgetslistitemlayout.OSListItemView;

public class SettingsBinding extends ModuleListBinding2 {
    private static final IncludedLayouts includes = null;
    /**
     * Starts at slot 2 because slots 0 and 1 are not reached through an id in this map.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyFlags;

    static {
        viewIds.put(ViewIds.divide_follow_share_mark, 2);
        viewIds.put(ViewIds.divide_follow_encryption, 3);
        viewIds.put(ViewIds.divide_follow_appwidget, 4);
        viewIds.put(ViewIds.divide_follow_policy, 5);
        viewIds.put(ViewIds.setting_scrollview, 6);
        viewIds.put(ViewIds.list_item_cloud_setting, 7);
        viewIds.put(ViewIds.open_sim_data, 8);
        viewIds.put(ViewIds.share_mark_setting, 9);
        viewIds.put(ViewIds.list_item_encryption, 10);
        viewIds.put(ViewIds.list_item_appwidget, 11);
        viewIds.put(ViewIds.ll_list_item_agreement_policy, 12);
        viewIds.put(ViewIds.list_item_user_agreement, 13);
        viewIds.put(ViewIds.list_item_privacy_policy, 14);
        viewIds.put(ViewIds.list_item_join_fans, 15);
    }

    public SettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includes, viewIds));
    }

    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; many of them
        // are OSListItemView, so a misplaced slot still compiles and binds the wrong list item.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (View) bindings[4], (View) bindings[3], (View) bindings[5], (View) bindings[2], (OSListItemView) bindings[11], (OSListItemView) bindings[7], (OSListItemView) bindings[10], (OSListItemView) bindings[15], (OSListItemView) bindings[14], (OSListItemView) bindings[13], (LinearLayout) bindings[12], (OSListItemView) bindings[8], (ConstraintLayout) bindings[0], (ScrollView) bindings[6], (OSListItemView) bindings[9]);
        this.dirtyFlags = -1;
        // llTop and contentLayout are fields inherited from ModuleListBinding2; both must be
        // non-null here, or the setTag call throws and construction fails.
        this.llTop.setTag(null);
        this.contentLayout.setTag(null);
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
            // Any nonzero value keeps hasPendingBindings() returning true until executeBindings() sets the flags back to 0.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No variable is bound by id: the activity hands the model over with setModule.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void setModule(PrivacyViewModel Module) {
        // Stores the model in the inherited mModule field only; the flags are left as they are and
        // no rebind is requested.
        this.mModule = Module;
    }
}
