/*
 * Wires views to accept dropped content: setupDragDrop builds a DragHighlighter whose predicate
 * matches the given MIME types, attaches the receive-content listener to each target, and installs
 * drag listeners. With several EditText targets, the container view gets a listener that sends a
 * drop to the focused target, or else to the first one; with none, the view itself is the target.
 * On a drop, clips with URI items first need drag-and-drop permissions from the activity, and a
 * null grant makes the drop report failure. Every other drag action goes to the highlighter for
 * visual feedback.
 */
package com.transsion.notebook.drag;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.os.Build;
import android.view.DragAndDropPermissions;
import android.view.DragEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class DragDropUtils {

    /**
     * Immutable settings for setupDragDrop; the has flags tell whether color and radius override
     * the highlighter's defaults.
     */
    public static final class DragDropOptions {
        private final int highlightColor;
        private final boolean hasHighlightColor;
        private final int cornerRadius;
        private final boolean hasCornerRadius;
        private final boolean allowLocal;
        private final List targets;

        DragDropOptions(int highlightColor, boolean hasHighlightColor, int cornerRadius, boolean hasCornerRadius, boolean allowLocal, List targets) {
            this.highlightColor = highlightColor;
            this.hasHighlightColor = hasHighlightColor;
            this.cornerRadius = cornerRadius;
            this.hasCornerRadius = hasCornerRadius;
            this.allowLocal = allowLocal;
            // The list is copied, so later changes to the builder's list don't reach these
            // options; null becomes an empty list, which makes setupDragDrop bind the view itself.
            this.targets = targets != null ? new ArrayList(targets) : new ArrayList();
        }

        public int getHighlightColor() {
            return this.highlightColor;
        }

        public int getCornerRadius() {
            return this.cornerRadius;
        }

        public List getTargets() {
            // Read-only view, so callers can't add targets after build.
            return Collections.unmodifiableList(this.targets);
        }

        public boolean hasColor() {
            return this.hasHighlightColor;
        }

        public boolean hasRadius() {
            return this.hasCornerRadius;
        }

        public boolean allowsLocal() {
            return this.allowLocal;
        }

        public static final class DragDropOptionsBuilder {
            private int highlightColor;
            private boolean hasColor = false;
            private int cornerRadius;
            private boolean hasRadius = false;
            private boolean allowLocal = false;
            private List targets;

            /**
             * Appends to any targets added before; the list is created on the first call, so a
             * call with no arguments still yields an empty list.
             */
            public DragDropOptionsBuilder addTargets(EditText... targetArray) {
                if (this.targets == null) {
                    this.targets = new ArrayList();
                }
                Collections.addAll(this.targets, targetArray);
                return this;
            }

            public DragDropOptions build() {
                return new DragDropOptions(this.highlightColor, this.hasColor, this.cornerRadius, this.hasRadius, this.allowLocal, this.targets);
            }
        }
    }

    /**
     * Checked exception that carries a refused permission request out of the drop handlers, which
     * turn it into a false return.
     */
    private static class DragPermissionException extends Exception {
        DragPermissionException(String message) {
            super(message);
        }
    }

    public static void setupDragDrop(Activity activity, View view, String[] mimeTypes, DragDropOptions options, OnReceiveContentListener receiveContentListener) {
        // The predicate runs on each drag event's clip description, so only drags carrying one of
        // the MIME types get highlighted.
        DragHighlighter.DragHighlighterBuilder builder = DragHighlighter.newBuilder(view, clipDescription -> matchesMimeType(mimeTypes, (ClipDescription) clipDescription));
        if (options.hasColor()) {
            builder.setHighlightColor(options.getHighlightColor());
        }
        if (options.hasRadius()) {
            builder.setCornerRadius(options.getCornerRadius());
        }
        builder.setAcceptLocal(options.allowsLocal());
        DragHighlighter highlighter = builder.build();
        List targets = options.getTargets();
        // Each target gets its own receive listener and highlighter-backed drag listener; the
        // container view then handles drops for all of them.
        if (!targets.isEmpty()) {
            Iterator it = targets.iterator();
            while (it.hasNext()) {
                EditText target = (EditText) it.next();
                bindDropTarget(target, mimeTypes, highlighter, receiveContentListener, activity);
            }
            view.setOnDragListener(createMultiTargetListener(activity, highlighter, targets));
            return;
        }
        // No targets, so the view itself receives content.
        bindDropTarget(view, mimeTypes, highlighter, receiveContentListener, activity);
    }

    private static View.OnDragListener createMultiTargetListener(Activity activity, DragHighlighter highlighter, List list) {
        return (view, event) -> handleMultiTargetDrop(activity, list, highlighter, view, event);
    }

    private static View.OnDragListener createSingleTargetListener(DragHighlighter highlighter, Activity activity) {
        return (view, event) -> handleSingleTargetDrop(activity, highlighter, view, event);
    }

    /**
     * An empty clip has no URI item, so no permission is requested for it.
     */
    private static boolean hasUriItem(ClipData clip) {
        for (int i = 0; i < clip.getItemCount(); i++) {
            if (clip.getItemAt(i).getUri() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null description or an empty type array never matches; for example, types {"text/plain"}
     * match a description of plain text.
     */
    private static boolean matchesMimeType(String[] mimeTypes, ClipDescription description) {
        if (description == null) return false;
        for (String type : mimeTypes) {
            if (description.hasMimeType(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The drop itself is not passed to the highlighter here; its state clears on the ENDED event
     * that follows.
     */
    private static boolean handleMultiTargetDrop(Activity activity, List list, DragHighlighter highlighter, View view, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ContentInfoCompat payload = new ContentInfoCompat.Builder(event.getClipData(), ContentInfoCompat.SOURCE_DRAG_AND_DROP).build();
            try {
                requestDragPermissions(activity, event);
                Iterator iter = list.iterator();
                while (iter.hasNext()) {
                    EditText edit = (EditText) iter.next();
                    if (edit.hasFocus()) {
                        ViewCompat.performReceiveContent(edit, payload);
                        return true;
                    }
                }
                // No target has focus, so the first target gets the content; the list is non-empty
                // because this listener is installed only when targets exist.
                ViewCompat.performReceiveContent((View) list.get(0), payload);
                return true;
            } catch (DragPermissionException ex) {
                // Refused permission, so the drop is reported as not consumed.
                return false;
            }
        }
        return highlighter.onDrag(view, event);
    }

    private static boolean handleSingleTargetDrop(Activity activity, DragHighlighter highlighter, View boundView, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ContentInfoCompat payload = new ContentInfoCompat.Builder(event.getClipData(), ContentInfoCompat.SOURCE_DRAG_AND_DROP).build();
            try {
                requestDragPermissions(activity, event);
                // After delivery, the DROP still passes to the highlighter, like any other
                // action, and the drop is reported as accepted.
                ViewCompat.performReceiveContent(boundView, payload);
                highlighter.onDrag(boundView, event);
                return true;
            } catch (DragPermissionException ex) {
                return false;
            }
        }
        return highlighter.onDrag(boundView, event);
    }

    /**
     * Permissions are requested only for clips with at least one URI item; a null clip or one
     * without URIs passes straight through.
     */
    private static void requestDragPermissions(Activity activity, DragEvent event) throws DragPermissionException {
        ClipData clip = event.getClipData();
        if (clip != null) {
            if (hasUriItem(clip)) {
                DragAndDropPermissions permissions = activity.requestDragAndDropPermissions(event);
                if (permissions == null) {
                    throw new DragPermissionException("Couldn't get DragAndDropPermissions");
                }
            }
        }
    }

    private static void bindDropTarget(View view, String[] mimeTypes, DragHighlighter highlighter, OnReceiveContentListener listener, Activity activity) {
        ViewCompat.setOnReceiveContentListener(view, mimeTypes, listener);
        // Below Android S, views other than AppCompatEditText get a listener that delivers the
        // drop to the receive listener itself; in the other case drag events only reach the
        // highlighter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !(view instanceof AppCompatEditText)) {
            view.setOnDragListener(createSingleTargetListener(highlighter, activity));
        } else {
            view.setOnDragListener(highlighter::onDrag);
        }
    }
}
