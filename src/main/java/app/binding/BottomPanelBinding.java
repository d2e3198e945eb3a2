/*
 * Data-binding base that exposes a bottom sheet panel and three FrameLayouts as public final
 * fields. Subclasses pass the binding component, root view and local field count up to
 * ViewDataBinding and supply the four views, which are stored once and never reassigned.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.transsion.notebook.intelligent.bottompanel.BottomSheetPanel;

public abstract class BottomPanelBinding extends ViewDataBinding {
    public final BottomSheetPanel panel;

    public final FrameLayout firstLayout;

    public final FrameLayout secondLayout;

    public final FrameLayout thirdLayout;

    protected BottomPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, BottomSheetPanel panel, FrameLayout firstLayout, FrameLayout secondLayout, FrameLayout thirdLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.panel = panel;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
    }
}
