/*
 * Abstract data binding base that holds three pen panel views as public final fields and leaves
 * the binding logic to subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.transsion.notebook.widget.PenPanelView;

public abstract class PenPanelBaseBinding extends ViewDataBinding {

    public final View inkViewCover;

    public final PenPanelView penPanelView;

    public final FrameLayout penPanelViewPlaceholder;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observed fields; PenPanelBinding
     * passes 0.
     */
    protected PenPanelBaseBinding(Object bindingComponent, View root, int localFieldCount, View inkViewCover,
            PenPanelView penPanelView, FrameLayout penPanelViewPlaceholder) {
        super(bindingComponent, root, localFieldCount);
        this.inkViewCover = inkViewCover;
        this.penPanelView = penPanelView;
        this.penPanelViewPlaceholder = penPanelViewPlaceholder;
    }
}
