/*
 * Wraps the camera capture and text recognition screen, exposing its preview texture, scan
 * overlay, gesture frame, result image, loading mask, toolbar and text buttons as typed fields.
 * inflate turns the camera layout into a view tree and passes it to bind. bind looks up seventeen
 * required children by id in a fixed order and constructs the holder only when all of them are
 * present. The root is a RelativeLayout held privately and returned by getRoot. When a lookup
 * fails, bind stops at that child and throws a NullPointerException naming its resource, so later
 * children are never checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.transsion.notebook.ocr.view.ScanView;
import com.transsion.ocr.view.GestureFrameLayout;
import com.transsion.ocr.view.OCRImageView;
import com.transsion.ocr.view.OCRLoadingMaskView;
import com.transsion.ocr.view.TexturePreviewView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public final class CameraBinding {
  @NonNull
  public final ImageView bubbleLeft;

  @NonNull
  public final ImageView bubbleRight;

  @NonNull
  public final ImageView cameraBack;

  @NonNull
  public final GestureFrameLayout flGesture;

  @NonNull
  public final FrameLayout floatingToolbar;

  @NonNull
  public final LinearLayout homeCustomTopRelative;

  @NonNull
  public final ImageView ivPics;

  @NonNull
  public final OCRImageView ivResult;

  @NonNull
  public final OCRLoadingMaskView ocrLoadingMask;

  /**
   * Root of the layout; it is private, so getRoot is its accessor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlResult;

  @NonNull
  public final RelativeLayout rlTakePhoto;

  @NonNull
  public final ScanView scanView;

  @NonNull
  public final TexturePreviewView textureView;

  @NonNull
  public final TextView tvAddText;

  @NonNull
  public final TextView tvDoCapture;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTakePhoto;

  /**
   * Every argument is stored as given. bind is the only caller, and it passes only views it has
   * already checked for null.
   */
  private CameraBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bubbleLeft,
      @NonNull ImageView bubbleRight, @NonNull ImageView cameraBack,
      @NonNull GestureFrameLayout flGesture, @NonNull FrameLayout floatingToolbar,
      @NonNull LinearLayout homeCustomTopRelative, @NonNull ImageView ivPics,
      @NonNull OCRImageView ivResult, @NonNull OCRLoadingMaskView ocrLoadingMask,
      @NonNull RelativeLayout rlResult, @NonNull RelativeLayout rlTakePhoto,
      @NonNull ScanView scanView, @NonNull TexturePreviewView textureView,
      @NonNull TextView tvAddText, @NonNull TextView tvDoCapture, @NonNull TextView tvHint,
      @NonNull TextView tvTakePhoto) {
    this.rootView = rootView;
    this.bubbleLeft = bubbleLeft;
    this.bubbleRight = bubbleRight;
    this.cameraBack = cameraBack;
    this.flGesture = flGesture;
    this.floatingToolbar = floatingToolbar;
    this.homeCustomTopRelative = homeCustomTopRelative;
    this.ivPics = ivPics;
    this.ivResult = ivResult;
    this.ocrLoadingMask = ocrLoadingMask;
    this.rlResult = rlResult;
    this.rlTakePhoto = rlTakePhoto;
    this.scanView = scanView;
    this.textureView = textureView;
    this.tvAddText = tvAddText;
    this.tvDoCapture = tvDoCapture;
    this.tvHint = tvHint;
    this.tvTakePhoto = tvTakePhoto;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets its layout params apply to the root. The view
    // is added below only when requested, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_camera2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was looked up last.
    int id;
    // Each failed lookup breaks out of this labeled block. Control then skips the constructor and
    // reaches the error code with id naming the missing view.
    missingId: {
      // Lookup order decides which name is reported. For example, if both fl_gesture and tv_hint
      // were absent, the message would name fl_gesture, because it is checked first.
      id = ViewIds.bubble_left;
      // findChildViewById returns null for a child that is absent, which is what each check below
      // tests.
      ImageView bubbleLeft = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLeft == null) {
        break missingId;
      }

      id = ViewIds.bubble_right;
      ImageView bubbleRight = ViewBindings.findChildViewById(rootView, id);
      if (bubbleRight == null) {
        break missingId;
      }

      id = ViewIds.camera_back;
      ImageView cameraBack = ViewBindings.findChildViewById(rootView, id);
      if (cameraBack == null) {
        break missingId;
      }

      id = ViewIds.fl_gesture;
      GestureFrameLayout flGesture = ViewBindings.findChildViewById(rootView, id);
      if (flGesture == null) {
        break missingId;
      }

      id = ViewIds.floating_toolbar;
      FrameLayout floatingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (floatingToolbar == null) {
        break missingId;
      }

      id = ViewIds.home_custom_top_relative;
      LinearLayout homeCustomTopRelative = ViewBindings.findChildViewById(rootView, id);
      if (homeCustomTopRelative == null) {
        break missingId;
      }

      id = ViewIds.iv_pics;
      ImageView ivPics = ViewBindings.findChildViewById(rootView, id);
      if (ivPics == null) {
        break missingId;
      }

      id = ViewIds.iv_result;
      OCRImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = ViewIds.ocr_loading_mask;
      OCRLoadingMaskView ocrLoadingMask = ViewBindings.findChildViewById(rootView, id);
      if (ocrLoadingMask == null) {
        break missingId;
      }

      id = ViewIds.rl_result;
      RelativeLayout rlResult = ViewBindings.findChildViewById(rootView, id);
      if (rlResult == null) {
        break missingId;
      }

      id = ViewIds.rl_take_photo;
      RelativeLayout rlTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (rlTakePhoto == null) {
        break missingId;
      }

      id = ViewIds.scan_view;
      ScanView scanView = ViewBindings.findChildViewById(rootView, id);
      if (scanView == null) {
        break missingId;
      }

      id = ViewIds.textureView;
      TexturePreviewView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = ViewIds.tv_add_text;
      TextView tvAddText = ViewBindings.findChildViewById(rootView, id);
      if (tvAddText == null) {
        break missingId;
      }

      id = ViewIds.tv_do_capture;
      TextView tvDoCapture = ViewBindings.findChildViewById(rootView, id);
      if (tvDoCapture == null) {
        break missingId;
      }

      id = ViewIds.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = ViewIds.tv_take_photo;
      TextView tvTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePhoto == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a RelativeLayout throws
      // ClassCastException here, after all the children were found.
      return new CameraBinding((RelativeLayout) rootView, bubbleLeft, bubbleRight, cameraBack,
          flGesture, floatingToolbar, homeCustomTopRelative, ivPics, ivResult, ocrLoadingMask,
          rlResult, rlTakePhoto, scanView, textureView, tvAddText, tvDoCapture, tvHint,
          tvTakePhoto);
    }
    // getResourceName gives the full package:type/name string and throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // This NullPointerException reports a required view that is absent from the inflated tree, not
    // a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
