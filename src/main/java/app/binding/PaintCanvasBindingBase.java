/*
 * Exposes the paint canvas views and the nested PaintContainerBinding as public final fields, each
 * set once in the constructor after ViewDataBinding is given the component, root and
 * observed-field count. paintLayout may be null when the subclass found no paint container view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.transsion.notebook.widget.canvas.CanvasView;

public abstract class PaintCanvasBindingBase extends ViewDataBinding {
    public final ImageView animView;
    public final ConstraintLayout canvasContainer;
    public final CanvasView drawView;
    public final PaintContainerBinding paintLayout;

    protected PaintCanvasBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView animView, ConstraintLayout canvasContainer, CanvasView drawView, PaintContainerBinding paintLayout) {
        super(bindingComponent, root, localFieldCount);
        this.animView = animView;
        this.canvasContainer = canvasContainer;
        this.drawView = drawView;
        this.paintLayout = paintLayout;
    }
}
