/*
 * Collects fifteen child views of a constraint layout into one object with a getter for the root:
 * eleven image views, a badge view, two plain views and a constraint Group. bind looks them up by
 * id one at a time in a fixed order, with a nested null check per view, and returns the binding
 * only when every lookup succeeds. At the first missing view it stops, turns that view's id into a
 * resource name and throws NullPointerException with it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import app.resources2.ViewIds;

import com.transsion.widgetslib.view.BadgeView;

public final class ContentStyleBinding {

    /**
     * The root is not found by id: bind receives it and casts it, so it is set even though it is
     * not among the looked-up views.
     */
    private final ConstraintLayout rootView;

    /**
     * BadgeView comes from the widgets library; like the other fields, it is final and set once,
     * from bind.
     */
    public final BadgeView actionFoldContentBadgeView;

    public final ImageView boldStyle;

    /**
     * divider1 and dividerLine are typed as plain View, so the layout may use any view class for
     * them without the lookup's result failing its cast.
     */
    public final View divider1;

    public final View dividerLine;

    public final ImageView exitStyle;

    public final ImageView globalWrite;

    public final ImageView imvFoldContent;

    public final ImageView insertCanvas;

    public final ImageView insertPicture;

    public final ImageView insertTextSpan;

    public final ImageView insertTodolist;

    public final ImageView italicStyle;

    public final ImageView sketchToImage;

    /**
     * A Group is a ConstraintLayout helper that changes the visibility of the views it references
     * rather than holding them; it still has to be a child with this id for bind to succeed.
     */
    public final Group styleGroup;

    public final ImageView underLineStyle;

    /**
     * Private, so instances come only from bind, which passes only non-null views.
     */
    private ContentStyleBinding(ConstraintLayout rootView, BadgeView actionFoldContentBadgeView,
            ImageView boldStyle, View divider1, View dividerLine, ImageView exitStyle,
            ImageView globalWrite, ImageView imvFoldContent, ImageView insertCanvas,
            ImageView insertPicture, ImageView insertTextSpan, ImageView insertTodolist,
            ImageView italicStyle, ImageView sketchToImage, Group styleGroup,
            ImageView underLineStyle) {
        this.rootView = rootView;
        this.actionFoldContentBadgeView = actionFoldContentBadgeView;
        this.boldStyle = boldStyle;
        this.divider1 = divider1;
        this.dividerLine = dividerLine;
        this.exitStyle = exitStyle;
        this.globalWrite = globalWrite;
        this.imvFoldContent = imvFoldContent;
        this.insertCanvas = insertCanvas;
        this.insertPicture = insertPicture;
        this.insertTextSpan = insertTextSpan;
        this.insertTodolist = insertTodolist;
        this.italicStyle = italicStyle;
        this.sketchToImage = sketchToImage;
        this.styleGroup = styleGroup;
        this.underLineStyle = underLineStyle;
    }

    /**
     * Returns the same view that was passed to bind.
     */
    public ConstraintLayout getRoot() { return rootView; }

    /**
     * The nesting order decides which id is reported: the first missing view in the sequence below
     * wins, and views after it are never looked up.
     */
    public static ContentStyleBinding bind(View rootView) {
        // id is reassigned before each lookup, so at the throw below it holds the id of the lookup
        // that returned null. For example, if both bold_style and italic_style are missing,
        // bold_style is checked earlier and is the one named.
        int id = ViewIds.action_fold_content_badge_view;
        BadgeView actionFoldContentBadgeView = ViewBindings.findChildViewById(rootView, id);
        if (actionFoldContentBadgeView != null) {
            id = ViewIds.bold_style;
            ImageView boldStyle = ViewBindings.findChildViewById(rootView, id);
            if (boldStyle != null) {
                id = ViewIds.divider1;
                View divider1 = ViewBindings.findChildViewById(rootView, id);
                if (divider1 != null) {
                    id = ViewIds.divider_line;
                    View dividerLine = ViewBindings.findChildViewById(rootView, id);
                    if (dividerLine != null) {
                        id = ViewIds.exit_style;
                        ImageView exitStyle = ViewBindings.findChildViewById(rootView, id);
                        if (exitStyle != null) {
                            id = ViewIds.global_write;
                            ImageView globalWrite = ViewBindings.findChildViewById(rootView, id);
                            if (globalWrite != null) {
                                id = ViewIds.imv_fold_content;
                                ImageView imvFoldContent = ViewBindings.findChildViewById(rootView, id);
                                if (imvFoldContent != null) {
                                    id = ViewIds.insert_canvas;
                                    ImageView insertCanvas = ViewBindings.findChildViewById(rootView, id);
                                    if (insertCanvas != null) {
                                        id = ViewIds.insert_picture;
                                        ImageView insertPicture = ViewBindings.findChildViewById(rootView, id);
                                        if (insertPicture != null) {
                                            id = ViewIds.insert_text_span;
                                            ImageView insertTextSpan = ViewBindings.findChildViewById(rootView, id);
                                            if (insertTextSpan != null) {
                                                id = ViewIds.insert_todolist;
                                                ImageView insertTodolist = ViewBindings.findChildViewById(rootView, id);
                                                if (insertTodolist != null) {
                                                    id = ViewIds.italic_style;
                                                    ImageView italicStyle = ViewBindings.findChildViewById(rootView, id);
                                                    if (italicStyle != null) {
                                                        id = ViewIds.sketch_to_image;
                                                        ImageView sketchToImage = ViewBindings.findChildViewById(rootView, id);
                                                        if (sketchToImage != null) {
                                                            id = ViewIds.style_group;
                                                            // findChildViewById searches only below rootView, so
                                                            // a Group placed outside this layout counts as
                                                            // missing.
                                                            Group styleGroup = ViewBindings.findChildViewById(rootView, id);
                                                            if (styleGroup != null) {
                                                                id = ViewIds.under_line_style;
                                                                ImageView underLineStyle = ViewBindings.findChildViewById(rootView, id);
                                                                if (underLineStyle != null) {
                                                                    // Reached only when all fifteen lookups are
                                                                    // non-null; the cast throws ClassCastException if
                                                                    // the root is not a ConstraintLayout.
                                                                    return new ContentStyleBinding((ConstraintLayout) rootView,
                                                                            actionFoldContentBadgeView, boldStyle, divider1, dividerLine,
                                                                            exitStyle, globalWrite, imvFoldContent, insertCanvas,
                                                                            insertPicture, insertTextSpan, insertTodolist, italicStyle,
                                                                            sketchToImage, styleGroup, underLineStyle);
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
        // Reached only when a check fails, since the innermost branch returns; getResourceName
        // throws Resources.NotFoundException for an id with no resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the package-qualified name from
        // getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
