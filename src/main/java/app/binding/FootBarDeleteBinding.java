/*
 * Binds a constraint layout root and two required children, a divider view and a foot operation
 * bar, which are looked up by id in that order. bind returns a binding only when both are found;
 * otherwise it throws NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resources2.ViewIds;

import com.transsion.widgetslib.widget.FootOperationBar;

public final class FootBarDeleteBinding {

    private final ConstraintLayout rootView;

    public final View dividerLine;

    public final FootOperationBar footBarDelete;

    private FootBarDeleteBinding(ConstraintLayout rootView, View dividerLine, FootOperationBar footBarDelete) {
        this.rootView = rootView;
        this.dividerLine = dividerLine;
        this.footBarDelete = footBarDelete;
    }

    public ConstraintLayout getRoot() { return rootView; }

    /**
     * If divider_line is missing, foot_bar_delete is never searched for, and the message names
     * divider_line.
     */
    public static FootBarDeleteBinding bind(View rootView) {
        int id = ViewIds.divider_line;
        View dividerLine = ViewBindings.findChildViewById(rootView, id);
        if (dividerLine != null) {
            id = ViewIds.foot_bar_delete;
            FootOperationBar footBarDelete = ViewBindings.findChildViewById(rootView, id);
            if (footBarDelete != null) {
                return new FootBarDeleteBinding((ConstraintLayout) rootView, dividerLine, footBarDelete);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
