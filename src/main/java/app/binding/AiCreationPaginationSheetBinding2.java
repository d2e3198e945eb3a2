/*
 * Wraps an inflated pagination sheet layout and hands its child views to callers as typed fields.
 * The two inflate overloads turn the layout resource into a view tree and pass it to bind. bind
 * looks up each required child by id in a fixed order and builds the holder only when all of them
 * are found. The root is a ConstraintLayout, exposed both through getRoot and as rootLayout, and
 * both point at the same object. A missing child ends binding with a NullPointerException naming
 * that child's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tencent.qgame.animplayer.AnimView;
import com.transsion.widgetslib.view.indicator.PageIndicatorWrapper;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public final class AiCreationPaginationSheetBinding2 {
  @NonNull
  public final AnimView aniLoad;

  @NonNull
  public final AnimView aniLoadSecond;

  /**
   * Same ConstraintLayout object as rootLayout; it is kept private, so getRoot is its accessor.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout llOperate;

  @NonNull
  public final PageIndicatorWrapper piwContent;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvInsert;

  @NonNull
  public final TextView tvReplace;

  @NonNull
  public final View vLine;

  @NonNull
  public final ViewPager2 vpContent;

  private AiCreationPaginationSheetBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AnimView aniLoad, @NonNull AnimView aniLoadSecond,
      @NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout llOperate, @NonNull PageIndicatorWrapper piwContent,
      @NonNull TextView tvCopy, @NonNull TextView tvInsert, @NonNull TextView tvReplace,
      @NonNull View vLine, @NonNull ViewPager2 vpContent) {
    this.root = rootView;
    this.aniLoad = aniLoad;
    this.aniLoadSecond = aniLoadSecond;
    this.rootLayout = rootLayout;
    this.llOperate = llOperate;
    this.piwContent = piwContent;
    this.tvCopy = tvCopy;
    this.tvInsert = tvInsert;
    this.tvReplace = tvReplace;
    this.vLine = vLine;
    this.vpContent = vpContent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AiCreationPaginationSheetBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent to supply layout params to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiCreationPaginationSheetBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets its layout params apply to the new root;
    // attaching happens separately below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(LayoutIds.activity_ai_creation_pagination_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiCreationPaginationSheetBinding2 bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was looked up last.
    int id;
    // Each failed lookup breaks out of this labeled block. Control then skips the constructor and
    // falls through to the error code with id still holding the view that was missing.
    missingId: {
      id = ViewIds.ani_load;
      // findChildViewById returns null when no view with that id exists under rootView, which is
      // what each check tests.
      AnimView aniLoad = ViewBindings.findChildViewById(rootView, id);
      if (aniLoad == null) {
        break missingId;
      }

      id = ViewIds.ani_load_second;
      AnimView aniLoadSecond = ViewBindings.findChildViewById(rootView, id);
      if (aniLoadSecond == null) {
        break missingId;
      }

      // No lookup is made for rootLayout because it is the root itself; a root of another type
      // throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ViewIds.ll_operate;
      LinearLayout llOperate = ViewBindings.findChildViewById(rootView, id);
      if (llOperate == null) {
        break missingId;
      }

      id = ViewIds.piw_content;
      PageIndicatorWrapper piwContent = ViewBindings.findChildViewById(rootView, id);
      if (piwContent == null) {
        break missingId;
      }

      id = ViewIds.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = ViewIds.tv_insert;
      TextView tvInsert = ViewBindings.findChildViewById(rootView, id);
      if (tvInsert == null) {
        break missingId;
      }

      id = ViewIds.tv_replace;
      TextView tvReplace = ViewBindings.findChildViewById(rootView, id);
      if (tvReplace == null) {
        break missingId;
      }

      id = ViewIds.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = ViewIds.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every field really is non-null as annotated.
      return new AiCreationPaginationSheetBinding2((ConstraintLayout) rootView, aniLoad, aniLoadSecond,
          rootLayout, llOperate, piwContent, tvCopy, tvInsert, tvReplace, vLine,
          vpContent);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; for
    // example, the ll_operate entry is named when that view is absent and every view checked
    // before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
