/*
 * Wraps the note edit layout, exposing its ConstraintLayout root and the FrameLayout that holds
 * the edit fragment. inflate builds the view tree, and bind checks that the frame exists before it
 * creates the holder. root and container refer to the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public final class NoteEditBinding2 {
  @NonNull
  public final FrameLayout editFragment;

  /**
   * Same object as container, read through getRoot.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout container;

  private NoteEditBinding2(@NonNull ConstraintLayout rootView, @NonNull FrameLayout editFragment,
      @NonNull ConstraintLayout container) {
    this.root = rootView;
    this.editFragment = editFragment;
    this.container = container;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NoteEditBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteEditBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached below when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_note_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteEditBinding2 bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was looked up last.
    int id;
    // A failed lookup leaves this block with id naming the missing view.
    missingId: {
      id = ViewIds.edit_fragment;
      FrameLayout editFragment = ViewBindings.findChildViewById(rootView, id);
      if (editFragment == null) {
        break missingId;
      }

      // The container is the root itself, so no lookup is made; a root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new NoteEditBinding2((ConstraintLayout) rootView, editFragment, container);
    }
    // Resolves the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
