/*
 * Binds the photo edit footer by observing a Boolean tool-state LiveData from the view model and
 * switching which of two buttons is shown. setViewModel, a LiveData change reported through
 * onFieldChange, and invalidateAll each set a dirty bit. Any of these makes executeBindings
 * re-read the model, re-register the LiveData observer and set both visibilities. The two buttons
 * are kept opposite: when the tool state is true the redo button shows and the close button is
 * gone, otherwise the reverse.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.resources2.ViewIds;

public class PhotoEditFootLayoutBindingImpl extends PhotoEditBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Only the divider and crop views are found by id, in slots 3 and 4; slots 0 to 2 hold the
        // root and the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.divider_line, 3);
        sViewsWithIds.put(ViewIds.photo_crop, 4);
    }

    // bit 0: tool state LiveData, bit 1: view model, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public PhotoEditFootLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PhotoEditFootLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single LiveData slot 0 used
        // by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 1
                , (android.view.View) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[2]
        );
        this.redoButton.setTag(null);
        this.bottomBar.setTag(null);
        this.closeButton.setTag(null);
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolState((androidx.lifecycle.MutableLiveData) variable, fieldId);
        }
        return false;
    }

    private boolean onChangeToolState(androidx.lifecycle.MutableLiveData LiveData, int fieldId) {
        // Only fieldId 0 counts as a change; returning true asks the base class to schedule a
        // rebind, and any other id is ignored.
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.transsion.notebook.photoedit.PhotoEditViewModel ViewModel) {
        this.photoEditViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during the
        // rest of this method sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData modeGetValue = null;
        boolean viewModel2 = false;
        int closeButtonVisibleCloseButtonGone = 0;
        com.transsion.notebook.photoedit.PhotoEditViewModel viewModel = this.photoEditViewModel;
        boolean ModeIsTrueJavaLangObjectNull = false;
        int closeButtonVisibleCloseButtonGoneRedoButtonVisibleRedoButtonGone = 0;
        java.lang.Boolean viewModelModeValue = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // With no view model the LiveData stays null, and registering null in slot 0 drops any
            // earlier observer, so the old model's tool state no longer triggers rebinds.
            if (viewModel != null) {
                modeGetValue = viewModel.getToolState();
            }
            updateLiveDataRegistration(0, modeGetValue);


            if (modeGetValue != null) {
                viewModelModeValue = (java.lang.Boolean) modeGetValue.getValue();
            }


            // safeUnbox maps a null value to false, so a missing model or an unset LiveData hides
            // the redo button and shows the close button.
            viewModel2 = ViewDataBinding.safeUnbox(viewModelModeValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModel2) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModel2) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            closeButtonVisibleCloseButtonGone = ((viewModel2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            ModeIsTrueJavaLangObjectNull = !(viewModel2);
            closeButtonVisibleCloseButtonGoneRedoButtonVisibleRedoButtonGone = ((ModeIsTrueJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.redoButton.setVisibility(closeButtonVisibleCloseButtonGone);
            this.closeButton.setVisibility(closeButtonVisibleCloseButtonGoneRedoButtonVisibleRedoButtonGone);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
