/*
 * Binds the photo-edit action bar. It maps the layout's views into slots, wires eight buttons to
 * click callbacks that call setStep on the presenter, and shows or hides the redo button from the
 * view model's toolState LiveData. State lives in mDirtyFlags and is guarded by this: setters and
 * LiveData changes OR in bits, requestRebind schedules a pass, and executeBindings takes and
 * clears the bits, then updates only the views those bits affect. onClick reads mPresenter when
 * the click happens, so a presenter set later still receives clicks.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.OnClickListener;
import com.transsion.notebook.photoedit.PhotoEditViewModel;
import com.transsion.notebook.photoedit.PhotoToolViewModel;

import app.resources2.ViewIds;

public class NoteActionbarBinding2Impl extends NoteActionbarBinding2 implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 9 to 13 hold views that have an id but no expression; the root at slot 0 and slots 1
     * to 8 are located through layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.title, 9);
        sViewsWithIds.put(ViewIds.action_bar_title, 10);
        sViewsWithIds.put(ViewIds.action_theme_badge_view, 11);
        sViewsWithIds.put(ViewIds.action_more_container, 12);
        sViewsWithIds.put(ViewIds.action_more_badge_view, 13);
    }
    /**
     * Each callback forwards its clicks to onClick with a fixed source id from 1 to 8, and the
     * number in the field name equals that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public NoteActionbarBinding2Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots, indexes 0 to 13, matching the highest index used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private NoteActionbarBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the toolState LiveData, watched as local field 0. The casts pair slot
        // numbers with views; for example, slot 1 is ivBack and slot 0 is the root layout.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (com.transsion.widgetslib.view.BadgeView) bindings[13]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.transsion.widgetslib.view.BadgeView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[9]
            );
        // These tags served only to locate the views during mapping, so they are cleared.
        this.ivBack.setTag(null);
        this.ivTheme.setTag(null);
        this.ivMore.setTag(null);
        this.ivShare.setTag(null);
        this.ivDelete.setTag(null);
        this.ivCopy.setTag(null);
        this.ivEdit.setTag(null);
        this.ivRedo.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 8);
        mCallback6 = new OnClickListener(this, 6);
        mCallback4 = new OnClickListener(this, 4);
        mCallback2 = new OnClickListener(this, 2);
        mCallback7 = new OnClickListener(this, 7);
        mCallback5 = new OnClickListener(this, 5);
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-refresh bit. It is the only bit that reassigns click
                // listeners, and it is part of mask 0xb, so the redo visibility is recomputed as
                // well.
                mDirtyFlags = 0x8L;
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
        // Local field 0 is the LiveData that executeBindings registers with
        // updateLiveDataRegistration(0, ...).
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the LiveData value changed. Bit 0x1 is set, and returning true
            // tells the framework to schedule a rebind.
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable PhotoToolViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x4 belongs to no mask in executeBindings, so setting a presenter redraws
            // nothing; the presenter is read only in onClick.
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers with id 1, the same id that setVariable maps to the presenter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 1 selects the presenter and id 2 the view model. A value of the wrong type fails the
        // cast with ClassCastException, and any other id returns false.
        if (variableId == 1) {
            setPresenter((PhotoToolViewModel) variable);
        } else if (variableId == 2) {
            setViewModel((PhotoEditViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable PhotoEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is in mask 0xb, so a new view model makes the next pass re-read toolState
            // and move the observer to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the bits under the lock means any bit set while this pass runs
            // is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelToolState = null;
        int viewModelToolStateViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelToolStateGetValue = null;
        com.transsion.notebook.photoedit.PhotoEditViewModel viewModel = mViewModel;
        boolean viewModelToolStateBoolean = false;

        // Mask 0xb combines the toolState change bit, the view model change bit and the
        // full-refresh bit.
        if ((dirtyFlags & 0xbL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getToolState()
                    viewModelToolState = viewModel.getToolState();
                }
                // Registering null when there is no view model drops the observer on any previous
                // LiveData, so an old model stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelToolState);

                if (viewModelToolState != null) {
                    // read viewModel.toolState.getValue()
                    viewModelToolStateGetValue = viewModelToolState.getValue();
                }

                // read ViewModelToolStateBoolean(viewModel.toolState.getValue())
                viewModelToolStateBoolean = ViewDataBinding.safeUnbox(viewModelToolStateGetValue);
            if((dirtyFlags & 0xbL) != 0) {
                if(viewModelToolStateBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read ViewModelToolStateBoolean(viewModel.toolState.getValue()) ? View.VISIBLE : View.GONE
                viewModelToolStateViewVISIBLEViewGONE = ((viewModelToolStateBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Only the full-refresh bit reassigns listeners, so ordinary data changes leave them in
        // place.
        if ((dirtyFlags & 0x8L) != 0) {
            this.ivBack.setOnClickListener(mCallback1);
            this.ivTheme.setOnClickListener(mCallback6);
            this.ivMore.setOnClickListener(mCallback3);
            this.ivShare.setOnClickListener(mCallback8);
            this.ivDelete.setOnClickListener(mCallback4);
            this.ivCopy.setOnClickListener(mCallback5);
            this.ivEdit.setOnClickListener(mCallback2);
            this.ivRedo.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // A toolState value of true shows ivRedo. A value of false, a null value (which
            // safeUnbox turns into false) or a missing view model all hide it with GONE, which
            // also removes it from the layout.
            this.ivRedo.setVisibility(viewModelToolStateViewVISIBLEViewGONE);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {

        switch(sourceId) {
            case 1: {
                // presenter.setStep(1)
                com.transsion.notebook.photoedit.PhotoToolViewModel presenter = mPresenter;

                // Source 1 is ivBack. As in every case, a click that arrives before a presenter is
                // set is dropped.
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.setStep(1);
                }
                break;
            }
            case 2: {
                // presenter.setStep(3)
                com.transsion.notebook.photoedit.PhotoToolViewModel presenter = mPresenter;

                // Source 2 is ivEdit.
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.setStep(3);
                }
                break;
            }
            case 3: {
                // presenter.setStep(4)
                com.transsion.notebook.photoedit.PhotoToolViewModel presenter = mPresenter;

                // Source 3 is ivMore.
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.setStep(4);
                }
                break;
            }
            case 4: {
                // presenter.setStep(6)
                com.transsion.notebook.photoedit.PhotoToolViewModel presenter = mPresenter;

                // Source 4 is ivDelete.
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.setStep(6);
                }
                break;
            }
            case 5: {
                // presenter.setStep(9)
                com.transsion.notebook.photoedit.PhotoToolViewModel presenter = mPresenter;

                // Source 5 is ivCopy.
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.setStep(9);
                }
                break;
            }
            case 6: {
                // presenter.setStep(7)
                com.transsion.notebook.photoedit.PhotoToolViewModel presenter = mPresenter;

                // Source 6 is ivTheme.
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.setStep(7);
                }
                break;
            }
            case 7: {
                // presenter.setStep(8)
                com.transsion.notebook.photoedit.PhotoToolViewModel presenter = mPresenter;

                // Source 7 is ivRedo.
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.setStep(8);
                }
                break;
            }
            case 8: {
                // presenter.setStep(2)
                com.transsion.notebook.photoedit.PhotoToolViewModel presenter = mPresenter;

                // Source 8 is ivShare.
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.setStep(2);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.toolState
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): presenter
        flag 3 (0x8L): null
        flag 4 (0x10L): ViewModelToolStateBoolean(viewModel.toolState.getValue()) ? View.VISIBLE : View.GONE
        flag 5 (0x20L): ViewModelToolStateBoolean(viewModel.toolState.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
