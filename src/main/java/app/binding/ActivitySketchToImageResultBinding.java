/*
 * Holds typed references to the views of the sketch-to-image result layout, so callers reach them
 * as fields instead of repeated lookups. Both inflate overloads inflate that layout and hand the
 * new tree to bind. bind finds each required child by id and passes them all to the private
 * constructor, so an instance never exists with a missing view. The root view must be a
 * ConstraintLayout, and the public root field and getRoot return that same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public final class ActivitySketchToImageResultBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionBack;

  @NonNull
  public final ConstraintLayout actionbar;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View firstCircle;

  @NonNull
  public final FrameLayout flChangeFold;

  @NonNull
  public final FrameLayout flDownload;

  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final LinearLayout llSelector;

  @NonNull
  public final RecyclerView rvSketchImage;

  @NonNull
  public final RecyclerView rvStyle;

  @NonNull
  public final View secondCircle;

  @NonNull
  public final TextView tvSaveToNote;

  /**
   * Private so that instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private ActivitySketchToImageResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionBack, @NonNull ConstraintLayout actionbar,
      @NonNull ConstraintLayout root, @NonNull View firstCircle, @NonNull FrameLayout flChangeFold,
      @NonNull FrameLayout flDownload, @NonNull ConstraintLayout llContent,
      @NonNull LinearLayout llSelector, @NonNull RecyclerView rvSketchImage,
      @NonNull RecyclerView rvStyle, @NonNull View secondCircle, @NonNull TextView tvSaveToNote) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.actionbar = actionbar;
    this.root = root;
    this.firstCircle = firstCircle;
    this.flChangeFold = flChangeFold;
    this.flDownload = flDownload;
    this.llContent = llContent;
    this.llSelector = llSelector;
    this.rvSketchImage = rvSketchImage;
    this.rvStyle = rvStyle;
    this.secondCircle = secondCircle;
    this.tvSaveToNote = tvSaveToNote;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySketchToImageResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySketchToImageResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets LayoutInflater build layout params from the
    // parent without adding the view; the add happens just below, and only when attachToParent is
    // true.
    View root = inflater.inflate(LayoutIds.activity_sketch_to_image_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySketchToImageResultBinding bind(@NonNull View rootView) {
    // The id of the first child view that is not found is reported in the exception.
    int id;
    // A labeled block: each lookup that returns null breaks past the return and leaves id holding
    // the missing view's id. Lookups run in the order listed, so if both fl_download and rv_style
    // are absent, the exception names fl_download.
    missingId: {
      id = ViewIds.action_back;
      // findChildViewById searches the descendants of rootView and takes its type from the
      // assignment, so a view of another class under this id fails with ClassCastException rather
      // than at the null check.
      ImageView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = ViewIds.actionbar;
      ConstraintLayout actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      // The root field is rootView itself, cast rather than looked up; a root of another class
      // throws ClassCastException here, before the remaining lookups.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.first_circle;
      View firstCircle = ViewBindings.findChildViewById(rootView, id);
      if (firstCircle == null) {
        break missingId;
      }

      id = ViewIds.fl_change_fold;
      FrameLayout flChangeFold = ViewBindings.findChildViewById(rootView, id);
      if (flChangeFold == null) {
        break missingId;
      }

      id = ViewIds.fl_download;
      FrameLayout flDownload = ViewBindings.findChildViewById(rootView, id);
      if (flDownload == null) {
        break missingId;
      }

      id = ViewIds.ll_content;
      ConstraintLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = ViewIds.ll_selector;
      LinearLayout llSelector = ViewBindings.findChildViewById(rootView, id);
      if (llSelector == null) {
        break missingId;
      }

      id = ViewIds.rv_sketch_image;
      RecyclerView rvSketchImage = ViewBindings.findChildViewById(rootView, id);
      if (rvSketchImage == null) {
        break missingId;
      }

      id = ViewIds.rv_style;
      RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvStyle == null) {
        break missingId;
      }

      id = ViewIds.second_circle;
      View secondCircle = ViewBindings.findChildViewById(rootView, id);
      if (secondCircle == null) {
        break missingId;
      }

      id = ViewIds.tv_save_to_note;
      TextView tvSaveToNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveToNote == null) {
        break missingId;
      }

      return new ActivitySketchToImageResultBinding((ConstraintLayout) rootView, actionBack,
          actionbar, root, firstCircle, flChangeFold, flDownload, llContent, llSelector,
          rvSketchImage, rvStyle, secondCircle, tvSaveToNote);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
