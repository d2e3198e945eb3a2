/*
 * Concrete binding for the photo edit screen that embeds two included layouts, an action bar and
 * the footer, as child bindings. Its own layout has no expressions, so its work is coordination.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to both
 * children, and a change reported by either child sets a dirty bit here. mapBindings fills a
 * nine-slot array, and the private constructor casts each slot to its field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class PhotoEditLayoutBindingImpl extends PhotoEditLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0, the root frame, contains the action bar include, which is stored in slot 3. Slot
        // 1, the photo frame, contains the footer include, which is stored in slot 2. mapBindings
        // creates those child bindings from the listed layout ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[] {"note_actionbar_layout"}, new int[] {3}, new int[] {LayoutIds.note_actionbar_layout});
        sIncludes.setIncludes(1, new String[] {"photo_edit_foot_layout"}, new int[] {2}, new int[] {LayoutIds.photo_edit_foot_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.photo_edit_layout, 4);
        sViewsWithIds.put(ViewIds.img_layout, 5);
        sViewsWithIds.put(ViewIds.photo_edit_viewpager, 6);
        sViewsWithIds.put(ViewIds.animationView, 7);
        sViewsWithIds.put(ViewIds.canvas_fragment, 8);
    }

    // bit 0: action bar include, bit 1: foot include, bit 3: full rebind
    private long mDirtyFlags = -1L;

    public PhotoEditLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PhotoEditLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observed local fields, ids 0 and 1, which onFieldChange routes to the
        // action bar and footer handlers.
        super(bindingComponent, root, 2
                , (com.transsion.notebook.widget.TransiAnimateImageView) bindings[7]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.FrameLayout) bindings[8]
                , (NoteActionbarBinding2) bindings[3]
                , (android.widget.FrameLayout) bindings[5]
                , (PhotoEditBindingBase) bindings[2]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.FrameLayout) bindings[0]
                , (androidx.viewpager2.widget.ViewPager2) bindings[6]
        );
        this.flPhoto.setTag(null);
        // Registering each child as contained makes this binding its container, so a rebind
        // request from the child is forwarded here.
        setContainedBinding(noteActionbar);
        setContainedBinding(photoEditFoot);
        this.flRoot.setTag(null);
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
        // Pending work in either child also counts, so a caller that checks only this binding
        // still learns that a child needs to run.
        if (photoEditFoot.hasPendingBindings()) {
            return true;
        }
        if (noteActionbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 3 is set here; the children are invalidated separately and keep their own
            // flags.
            mDirtyFlags = 0x8L;
        }
        photoEditFoot.invalidateAll();
        noteActionbar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActionbarLayout((NoteActionbarBinding2) variable, fieldId);
            case 1 :
                return onChangeFootLayout((PhotoEditBindingBase) variable, fieldId);
        }
        return false;
    }

    private boolean onChangeActionbarLayout(NoteActionbarBinding2 ActionbarLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFootLayout(PhotoEditBindingBase FootLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children get the same owner, which the footer needs in order to observe its
        // tool-state LiveData.
        photoEditFoot.setLifecycleOwner(lifecycleOwner);
        noteActionbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable com.transsion.notebook.photoedit.PhotoEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared first, then the footer runs before the action bar; any dirty bit,
        // whatever its source, leads to the same two calls.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(photoEditFoot);
        executeBindingsOn(noteActionbar);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
