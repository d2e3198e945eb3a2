/*
 * Draws a drop-zone highlight over a view's foreground while a matching drag is in progress.
 * onDrag filters events by local state and the clip-description predicate, then handleDragAction
 * tracks which views the drag is over. A drag start saves the view's foreground, gravity, tint and
 * blend mode and installs the idle drawable, entering swaps in the active drawable, and the drag
 * end restores everything saved. Both drawables are rounded rectangles built from the highlight
 * color with alpha 0. Instances come from DragHighlighterBuilder, which defaults the radius to
 * 16dp and the color to the theme's colorAccent.
 */
package com.transsion.notebook.drag;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;

import androidx.core.util.Preconditions;
import androidx.core.util.Predicate;

import java.util.HashSet;
import java.util.Set;

final class DragHighlighter {
    private BlendMode foregroundTintBlendMode;
    private final Drawable activeDrawable;
    private boolean active = false;
    private final boolean acceptLocal;
    private final Predicate predicate;
    /**
     * Views the drag is currently over; a non-empty set means the active drawable is shown.
     */
    private final Set dragViews = new HashSet();
    private final Drawable idleDrawable;
    /**
     * Saved foreground state, valid only between applyHighlight and clearHighlight; clearHighlight
     * resets these to defaults.
     */
    private int savedGravity = Gravity.FILL;
    private Drawable savedForeground;
    private ColorStateList savedTintList;
    private PorterDuff.Mode savedTintMode;
    private final View view;

    DragHighlighter(View view, Predicate predicate, boolean acceptLocal, int highlightColor, int cornerRadiusPx) {
        this.view = view;
        this.predicate = predicate;
        this.acceptLocal = acceptLocal;
        // All four colors keep the RGB of highlightColor with alpha 0, so for example 0xFF3366CC
        // becomes 0x003366CC.
        int colorIdle = withAlpha(highlightColor, 0.0f);
        int colorActive = withAlpha(highlightColor, 0.0f);
        int strokeIdle = withAlpha(highlightColor, 0.0f);
        int strokeActive = withAlpha(highlightColor, 0.0f);
        this.idleDrawable = createHighlightDrawable(view.getContext(), colorIdle, strokeIdle, cornerRadiusPx);
        this.activeDrawable = createHighlightDrawable(view.getContext(), colorActive, strokeActive, cornerRadiusPx);
    }

    private void applyHighlight() {
        this.savedForeground = this.view.getForeground();
        this.savedGravity = this.view.getForegroundGravity();
        this.savedTintList = this.view.getForegroundTintList();
        this.savedTintMode = this.view.getForegroundTintMode();
        // Clears the tint so the highlight drawable draws in its own colors over the whole view.
        this.view.setForegroundGravity(Gravity.FILL);
        this.view.setForegroundTintList(null);
        this.view.setForegroundTintMode(null);
        ForegroundBlendSaver.saveBlendMode(this);
    }

    // Replaces the alpha byte of the colour with the given fraction.
    private static int withAlpha(int color, float alpha) {
        // Example: color 0xFF112233 with alpha 0.5 gives (int) 127.5 = 127 = 0x7F, so the result
        // is 0x7F112233; the low 24 bits are kept as they are.
        return color & 0xffffff | (int) (alpha * 255.0f) << 24;
    }

    static int dpToPx(Context context, int dp) {
        // Negative dp clamps to 0; for example, 16dp at density 2.0 gives 32px, rounded to the
        // nearest pixel.
        return Math.round(Math.max(0, dp) * context.getResources().getDisplayMetrics().density);
    }

    static DragHighlighterBuilder newBuilder(View view, Predicate predicate) {
        Preconditions.checkNotNull(view);
        Preconditions.checkNotNull(predicate);
        return new DragHighlighterBuilder(view, predicate);
    }

    private void handleDragAction(View view, int action) {
        if (action == DragEvent.ACTION_DRAG_ENTERED) {
            this.dragViews.add(view);
        } else if (action != DragEvent.ACTION_DRAG_EXITED) {
            if (action != DragEvent.ACTION_DRAG_STARTED) {
                // ENDED acts only if STARTED was accepted, and it clears the set so the next drag
                // starts fresh.
                if (action == DragEvent.ACTION_DRAG_ENDED) {
                    if (this.active) {
                        this.active = false;
                        clearHighlight();
                        this.dragViews.clear();
                    }
                }
            } else if (!this.active) {
                this.active = true;
                applyHighlight();
            }
        } else {
            this.dragViews.remove(view);
        }
        // Skipped after ENDED because active is then false, so the restored foreground stays; DROP
        // and LOCATION only refresh the drawable.
        if (this.active) {
            if (!this.dragViews.isEmpty()) {
                this.view.setForeground(this.activeDrawable);
            } else {
                this.view.setForeground(this.idleDrawable);
            }
        }
    }

    private static GradientDrawable createHighlightDrawable(Context context, int fillColor, int strokeColor, int cornerRadiusPx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setStroke(dpToPx(context, 0), strokeColor);
        drawable.setCornerRadius((float) cornerRadiusPx);
        return drawable;
    }

    private void clearHighlight() {
        this.view.setForeground(this.savedForeground);
        this.view.setForegroundGravity(this.savedGravity);
        this.view.setForegroundTintList(this.savedTintList);
        this.view.setForegroundTintMode(this.savedTintMode);
        this.savedForeground = null;
        this.savedGravity = Gravity.FILL;
        this.savedTintList = null;
        this.savedTintMode = null;
        ForegroundBlendRestorer.restoreBlendMode(this);
    }

    boolean onDrag(View view, DragEvent event) {
        int action = event.getAction();
        // Posted for every STARTED event, before the local-state and MIME filters run, so rejected
        // drags are announced too.
        if (action == DragEvent.ACTION_DRAG_STARTED) {
            // Announce the drag start on the event bus.
            org.greenrobot.eventbus.EventBus.getDefault().post(new DragStartedEvent());
        }

        // Local state is non-null for drags started in the same activity; those are ignored unless
        // acceptLocal is set.
        if (!this.acceptLocal && event.getLocalState() != null) {
            return false;
        }

        // ENDED skips the MIME check so an accepted drag always reaches cleanup.
        if (action != DragEvent.ACTION_DRAG_ENDED && !this.predicate.test(event.getClipDescription())) {
            return false;
        }

        handleDragAction(view, action);
        // Returning true only for STARTED registers the view for the rest of the drag's events;
        // all later actions return false.
        return action == DragEvent.ACTION_DRAG_STARTED;
    }

    static final class DragHighlighterBuilder {
        private final View view;
        private final Predicate predicate;
        private int highlightColor;
        private int cornerRadius;
        private boolean colorSet = false;
        private boolean allowLocal;

        DragHighlighterBuilder(View view, Predicate predicate) {
            this.view = view;
            this.predicate = predicate;
            // The default radius is 16dp converted to pixels for this view's display.
            this.cornerRadius = DragHighlighter.dpToPx(view.getContext(), 16);
        }

        private int resolveAccentColor() {
            if (this.colorSet) {
                return this.highlightColor;
            }
            TypedArray typedArray = this.view.getContext().obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.colorAccent});
            try {
                // Falls back to a fixed color when the theme lacks colorAccent; the array is
                // recycled even if getColor throws.
                return typedArray.getColor(0, -16738680);
            } finally {
                typedArray.recycle();
            }
        }

        DragHighlighter build() {
            return new DragHighlighter(this.view, this.predicate, this.allowLocal, resolveAccentColor(), this.cornerRadius);
        }

        DragHighlighterBuilder setHighlightColor(int color) {
            this.highlightColor = color;
            this.colorSet = true;
            return this;
        }

        DragHighlighterBuilder setCornerRadius(int radius) {
            this.cornerRadius = radius;
            return this;
        }

        DragHighlighterBuilder setAcceptLocal(boolean accept) {
            this.allowLocal = accept;
            return this;
        }
    }

    private abstract static class ForegroundBlendSaver {
        static void saveBlendMode(DragHighlighter outer) {
            outer.foregroundTintBlendMode = outer.view.getForegroundTintBlendMode();
            outer.view.setForegroundTintBlendMode(null);
        }
    }

    private abstract static class ForegroundBlendRestorer {
        static void restoreBlendMode(DragHighlighter outer) {
            outer.view.setForegroundTintBlendMode(outer.foregroundTintBlendMode);
            outer.foregroundTintBlendMode = null;
        }
    }
}
