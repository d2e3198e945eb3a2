/*
 * Binds a layout whose root is a FrameLayout holding a LinearLayout, another FrameLayout and an
 * included action bar layout, and exposes them through the fields of CanvasActivityBindingBase.
 * The public constructor resolves the views with mapBindings, and the private one casts them into
 * place, registers the included binding as a child and requests a first rebind. The included
 * action bar binding is driven together with this one: invalidation, pending checks and execution
 * all reach it, and a change it reports marks this binding dirty.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class CanvasActivityBinding extends CanvasActivityBindingBase {
    /**
     * Sized 4 to match the mapBindings array; the view at slot 0 (the root) holds one include, and
     * its binding lands in slot 1.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(4);
    /**
     * Id-to-slot map that mapBindings uses for views found by id; slots 0 and 1 are taken by the
     * root and the include.
     */
    private static final SparseIntArray viewIds;
    private long dirtyFlags;
    private final FrameLayout rootView;

    static {
        includes.setIncludes(0, new String[]{"note_actionbar_layout"}, new int[]{1}, new int[]{LayoutIds.note_actionbar_layout});
        viewIds = new SparseIntArray();
        viewIds.put(ViewIds.canvas_layout, 2);
        viewIds.put(ViewIds.canvas_fragment, 3);
    }

    public CanvasActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private CanvasActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because the actionbar binding is the only observed field. onFieldChange()
        // receives it as localFieldId 0.
        super(bindingComponent, root, 1, (FrameLayout) bindings[3], (LinearLayout) bindings[2], (NoteActionbarBinding2) bindings[1]);
        this.dirtyFlags = -1;
        // Links the included binding to this one, so rebind requests from the action bar are
        // routed through this binding.
        setContainedBinding(this.actionbar);
        this.rootView = (FrameLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, because it calls into actionbar and requests a
        // rebind.
        invalidateAll();
    }

    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // The flags are cleared first; the only binding work that follows is flushing the included
        // action bar.
        executeBindingsOn(this.actionbar);
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too, so anything waiting on
        // this binding also waits on the action bar.
        if (this.actionbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        this.actionbar.invalidateAll();
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the action bar registered in the constructor; no other local
                // ids are observed.
                return onActionbarChanged((NoteActionbarBinding2) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onActionbarChanged(NoteActionbarBinding2 noteActionbarLayout, int fieldId) {
        // Only fieldId 0 marks this binding dirty; any other property change is ignored and
        // reported as not handled.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
