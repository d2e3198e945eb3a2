/*
 * Base for a photo-edit layout binding: it exposes the divider, the undo, redo and close buttons
 * and the bottom bar as public final fields, and leaves the binding of a PhotoEditViewModel to
 * subclasses through setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.transsion.notebook.photoedit.PhotoEditViewModel;

public abstract class PhotoEditBindingBase extends ViewDataBinding {
    public final View divider;
    public final ImageView undoButton;
    /**
     * Protected and non-final so a subclass can hold the model passed to setViewModel; this class
     * never assigns it.
     */
    protected PhotoEditViewModel photoEditViewModel;
    public final ImageView redoButton;
    public final ConstraintLayout bottomBar;
    public final ImageView closeButton;

    protected PhotoEditBindingBase(Object bindingComponent, View root, int localFieldCount, View divider, ImageView undoButton, ImageView redoButton, ConstraintLayout bottomBar, ImageView closeButton) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.bottomBar = bottomBar;
        this.closeButton = closeButton;
    }

    public abstract void setViewModel(PhotoEditViewModel viewModel);
}
