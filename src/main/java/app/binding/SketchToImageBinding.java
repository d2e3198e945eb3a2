/*
 * Binds the sketch-to-image screen layout in view-binding style: there is no observed state, just
 * public final references to the views under a ConstraintLayout root. inflate builds the layout
 * from LayoutIds.activity_sketch_to_image, optionally adds it to a parent, and passes the root to
 * bind. bind looks up every required child by id and throws if any is missing. The paint view is
 * an included layout, so bind wraps it in its own ColorPenBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public final class SketchToImageBinding {
    /**
     * The same object as rootLayout; bind passes the cast root view for both.
     */
    private final ConstraintLayout root;
    public final ImageView actionBack;
    public final ImageView actionRedo;
    public final ImageView actionSave;
    public final TextView actionToGenerate;
    public final ImageView actionUndo;
    /**
     * Named actionBar, but filled from the view with id actionbar, which reaches the constructor
     * as actionbarLayout.
     */
    public final ConstraintLayout actionBar;
    public final LinearLayout btnGenerate;
    public final ConstraintLayout rootLayout;
    public final View firstCircle;
    public final LinearLayout flBottom;
    public final ImageView ivChange;
    public final ConstraintLayout llContent;
    public final LinearLayout llSelector;
    public final LinearLayout llUndoRedo;
    /**
     * A nested binding wrapping the included paint_view layout, not a View.
     */
    public final ColorPenBinding paintView;
    public final RecyclerView rvSketchImage;
    public final RecyclerView rvStyle;
    public final View secondCircle;
    public final LinearLayout tvChangeFold;
    public final View whiteEmptyView;

    /**
     * Private, so instances come only from bind, which checks every looked-up view for null before
     * calling here.
     */
    private SketchToImageBinding(ConstraintLayout root, ImageView actionBack, ImageView actionRedo, ImageView actionSave, TextView actionToGenerate, ImageView actionUndo, ConstraintLayout actionbarLayout, LinearLayout btnGenerate, ConstraintLayout rootLayout, View firstCircle, LinearLayout flBottom, ImageView ivChange, ConstraintLayout llContent, LinearLayout llSelector, LinearLayout llUndoRedo, ColorPenBinding paintView, RecyclerView rvSketchImage, RecyclerView rvStyle, View secondCircle, LinearLayout tvChangeFold, View whiteEmptyView) {
        this.root = root;
        this.actionBack = actionBack;
        this.actionRedo = actionRedo;
        this.actionSave = actionSave;
        this.actionToGenerate = actionToGenerate;
        this.actionUndo = actionUndo;
        this.actionBar = actionbarLayout;
        this.btnGenerate = btnGenerate;
        this.rootLayout = rootLayout;
        this.firstCircle = firstCircle;
        this.flBottom = flBottom;
        this.ivChange = ivChange;
        this.llContent = llContent;
        this.llSelector = llSelector;
        this.llUndoRedo = llUndoRedo;
        this.paintView = paintView;
        this.rvSketchImage = rvSketchImage;
        this.rvStyle = rvStyle;
        this.secondCircle = secondCircle;
        this.tvChangeFold = tvChangeFold;
        this.whiteEmptyView = whiteEmptyView;
    }

    /**
     * Returns the root the binding was built from; after inflate, this is the freshly inflated
     * layout.
     */
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * parent.
     */
    public static SketchToImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, or addView throws a
     * NullPointerException.
     */
    public static SketchToImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the parent only supplies layout params and
        // the view is added explicitly below; this keeps the returned View the layout root rather
        // than the parent.
        View root = inflater.inflate(LayoutIds.activity_sketch_to_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing view throws after the layout has already been
        // attached to the parent.
        return bind(root);
    }

    /**
     * Looks views up one at a time in a fixed order, nesting each lookup inside the null check of
     * the previous one. id is set just before each lookup, so when a check fails, control falls
     * out of every nested block to the end with id naming the first missing view. Example:
     * action_back, action_redo and action_save are found but action_to_generate is absent, so id
     * is still action_to_generate and the exception names it.
     */
    public static SketchToImageBinding bind(View rootView) {
        int id = ViewIds.action_back;
        // findChildViewById returns null when no view under rootView has the id, which sends bind
        // to the throw at the end.
        ImageView actionBack = ViewBindings.findChildViewById(rootView, id);
        if (actionBack != null) {
            id = ViewIds.action_redo;
            ImageView actionRedo = ViewBindings.findChildViewById(rootView, id);
            if (actionRedo != null) {
                id = ViewIds.action_save;
                ImageView actionSave = ViewBindings.findChildViewById(rootView, id);
                if (actionSave != null) {
                    id = ViewIds.action_to_generate;
                    TextView actionToGenerate = ViewBindings.findChildViewById(rootView, id);
                    if (actionToGenerate != null) {
                        id = ViewIds.action_undo;
                        ImageView actionUndo = ViewBindings.findChildViewById(rootView, id);
                        if (actionUndo != null) {
                            id = ViewIds.actionbar;
                            ConstraintLayout actionbarLayout = ViewBindings.findChildViewById(rootView, id);
                            if (actionbarLayout != null) {
                                id = ViewIds.btn_generate;
                                LinearLayout btnGenerate = ViewBindings.findChildViewById(rootView, id);
                                if (btnGenerate != null) {
                                    // A plain cast, not a lookup: id is not updated, and a root
                                    // that is not a ConstraintLayout fails with ClassCastException
                                    // rather than the missing-view exception.
                                    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                                    id = ViewIds.first_circle;
                                    View firstCircle = ViewBindings.findChildViewById(rootView, id);
                                    if (firstCircle != null) {
                                        id = ViewIds.fl_bottom;
                                        LinearLayout flBottom = ViewBindings.findChildViewById(rootView, id);
                                        if (flBottom != null) {
                                            id = ViewIds.iv_change;
                                            ImageView ivChange = ViewBindings.findChildViewById(rootView, id);
                                            if (ivChange != null) {
                                                id = ViewIds.ll_content;
                                                ConstraintLayout llContent = ViewBindings.findChildViewById(rootView, id);
                                                if (llContent != null) {
                                                    id = ViewIds.ll_selector;
                                                    LinearLayout llSelector = ViewBindings.findChildViewById(rootView, id);
                                                    if (llSelector != null) {
                                                        id = ViewIds.ll_undo_redo;
                                                        LinearLayout llUndoRedo = ViewBindings.findChildViewById(rootView, id);
                                                        if (llUndoRedo != null) {
                                                            id = ViewIds.paint_view;
                                                            // The included layout's root is found as a plain
                                                            // View first, and only an existing one is handed to
                                                            // ColorPenBinding.bind.
                                                            View paintViewBinding = ViewBindings.findChildViewById(rootView, id);
                                                            if (paintViewBinding != null) {
                                                                ColorPenBinding paintView = ColorPenBinding.bind(paintViewBinding);
                                                                id = ViewIds.rv_sketch_image;
                                                                RecyclerView rvSketchImage = ViewBindings.findChildViewById(rootView, id);
                                                                if (rvSketchImage != null) {
                                                                    id = ViewIds.rv_style;
                                                                    RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
                                                                    if (rvStyle != null) {
                                                                        id = ViewIds.second_circle;
                                                                        View secondCircle = ViewBindings.findChildViewById(rootView, id);
                                                                        if (secondCircle != null) {
                                                                            id = ViewIds.tv_change_fold;
                                                                            LinearLayout tvChangeFold = ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvChangeFold != null) {
                                                                                id = ViewIds.white_empty_view;
                                                                                View whiteEmptyView = ViewBindings.findChildViewById(rootView, id);
                                                                                if (whiteEmptyView != null) {
                                                                                    // Reached only after all nineteen lookups succeed.
                                                                                    // Arguments match the private constructor by
                                                                                    // position, and several share a type (ImageView,
                                                                                    // LinearLayout, View, RecyclerView), so a reordering
                                                                                    // would still compile.
                                                                                    return new SketchToImageBinding(rootLayout, actionBack, actionRedo, actionSave, actionToGenerate, actionUndo, actionbarLayout, btnGenerate, rootLayout, firstCircle, flBottom, ivChange, llContent, llSelector, llUndoRedo, paintView, rvSketchImage, rvStyle, secondCircle, tvChangeFold, whiteEmptyView);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its full resource name for the message; an id
        // with no resource entry would raise Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        // This is an unchecked exception, so callers of bind and inflate get no compile-time
        // prompt to handle a layout that lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
