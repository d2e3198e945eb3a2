/*
 * Binds the canvas variant of the sketch-to-image screen in view-binding style: public final
 * references to views under a ConstraintLayout root, with no observed state. inflate builds
 * LayoutIds.activity_sketch_to_image_canvas, optionally adds it to a parent and hands the root to
 * bind. bind resolves each required child by id, wraps the included paint view in a
 * ColorPenBinding, and throws naming the first view it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import com.transsion.notebook.widget.TwoFingerHorizontalScrollView;
import com.transsion.notebook.widget.canvas.CanvasView;

public final class SketchToImageCanvasBinding {
    private final ConstraintLayout root;
    public final ImageView actionBack;
    /**
     * Filled from the view with id action_bar, while actionBarContainer comes from cl_action_bar;
     * both are ConstraintLayouts, so swapping them in the constructor call would still compile.
     */
    public final ConstraintLayout actionBar;
    public final ImageView actionRedo;
    public final ImageView actionUndo;
    public final LinearLayout btnGenerate;
    public final CanvasView canvasView;
    public final ConstraintLayout actionBarContainer;
    /**
     * Same object as root: bind passes the cast root view for both.
     */
    public final ConstraintLayout rootLayout;
    public final LinearLayout flBottom;
    public final LinearLayout llUndoRedo;
    public final ColorPenBinding paintView;
    public final TwoFingerHorizontalScrollView scrollView;

    private SketchToImageCanvasBinding(ConstraintLayout root, ImageView actionBack, ConstraintLayout actionbarLayout, ImageView actionRedo, ImageView actionUndo, LinearLayout btnGenerate, CanvasView canvasView, ConstraintLayout actionBarContainer, ConstraintLayout rootLayout, LinearLayout flBottom, LinearLayout llUndoRedo, ColorPenBinding paintView, TwoFingerHorizontalScrollView scrollView) {
        this.root = root;
        this.actionBack = actionBack;
        this.actionBar = actionbarLayout;
        this.actionRedo = actionRedo;
        this.actionUndo = actionUndo;
        this.btnGenerate = btnGenerate;
        this.canvasView = canvasView;
        this.actionBarContainer = actionBarContainer;
        this.rootLayout = rootLayout;
        this.flBottom = flBottom;
        this.llUndoRedo = llUndoRedo;
        this.paintView = paintView;
        this.scrollView = scrollView;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with no parent, so the root's layout params from the XML are not applied.
     */
    public static SketchToImageCanvasBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null or addView throws; the inflater is always
     * told not to attach, so bind receives the layout root rather than the parent.
     */
    public static SketchToImageCanvasBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.activity_sketch_to_image_canvas, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sits inside the previous one's null check, with id updated just before it, so
     * any miss drops to the end with id holding the first absent view's id. Example: if
     * canvas_view is missing, action_back through btn_generate were found, id is canvas_view, and
     * the exception names it.
     */
    public static SketchToImageCanvasBinding bind(View rootView) {
        int id = ViewIds.action_back;
        ImageView actionBack = ViewBindings.findChildViewById(rootView, id);
        if (actionBack != null) {
            id = ViewIds.action_bar;
            ConstraintLayout actionbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionbarLayout != null) {
                id = ViewIds.action_redo;
                ImageView actionRedo = ViewBindings.findChildViewById(rootView, id);
                if (actionRedo != null) {
                    id = ViewIds.action_undo;
                    ImageView actionUndo = ViewBindings.findChildViewById(rootView, id);
                    if (actionUndo != null) {
                        id = ViewIds.btn_generate;
                        LinearLayout btnGenerate = ViewBindings.findChildViewById(rootView, id);
                        if (btnGenerate != null) {
                            id = ViewIds.canvas_view;
                            CanvasView canvasView = ViewBindings.findChildViewById(rootView, id);
                            if (canvasView != null) {
                                id = ViewIds.cl_action_bar;
                                ConstraintLayout actionBarContainer = ViewBindings.findChildViewById(rootView, id);
                                if (actionBarContainer != null) {
                                    // Cast rather than looked up, leaving id unchanged; a root of
                                    // another type raises ClassCastException before any later
                                    // lookup runs.
                                    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                                    id = ViewIds.fl_bottom;
                                    LinearLayout flBottom = ViewBindings.findChildViewById(rootView, id);
                                    if (flBottom != null) {
                                        id = ViewIds.ll_undo_redo;
                                        LinearLayout llUndoRedo = ViewBindings.findChildViewById(rootView, id);
                                        if (llUndoRedo != null) {
                                            id = ViewIds.paint_view;
                                            View paintViewBinding = ViewBindings.findChildViewById(rootView, id);
                                            if (paintViewBinding != null) {
                                                // The included layout's root is wrapped in its own
                                                // binding; the field keeps the binding, not the
                                                // View.
                                                ColorPenBinding paintView = ColorPenBinding.bind(paintViewBinding);
                                                id = ViewIds.scroll_view;
                                                TwoFingerHorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                                if (scrollView != null) {
                                                    // Reached only after all eleven lookups succeed;
                                                    // rootLayout is passed twice, as root and as
                                                    // rootLayout.
                                                    return new SketchToImageCanvasBinding(rootLayout, actionBack, actionbarLayout, actionRedo, actionUndo, btnGenerate, canvasView, actionBarContainer, rootLayout, flBottom, llUndoRedo, paintView, scrollView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If id has no resource name, this raises Resources.NotFoundException instead; otherwise
        // the message carries the full package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
