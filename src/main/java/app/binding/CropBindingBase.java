/*
 * Holds the crop layout's root, CanvasView and ImageView as public final fields; the subclass
 * passes the views in, and ViewDataBinding receives the component, root and observed-field count.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.transsion.notebook.widget.canvas.CanvasView;

public abstract class CropBindingBase extends ViewDataBinding {
    public final ImageView animView;
    public final ConstraintLayout rootLayout;
    public final CanvasView cropView;

    protected CropBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView animView, ConstraintLayout rootLayout, CanvasView cropView) {
        super(bindingComponent, root, localFieldCount);
        this.animView = animView;
        this.rootLayout = rootLayout;
        this.cropView = cropView;
    }
}
