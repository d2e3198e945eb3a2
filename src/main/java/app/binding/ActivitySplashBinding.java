/*
 * Gives typed access to the splash layout's views: an enter button, headline, subtitle and skip
 * texts, a ViewPager2 for content pages and a page indicator. The inflate overloads inflate the
 * layout and delegate to bind. bind resolves every required child by id and throws a
 * NullPointerException naming the first one missing. The root must be a ConstraintLayout, and
 * contentRoot and getRoot both return it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.transsion.widgetslib.view.indicator.PageIndicatorWrapper;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public final class ActivitySplashBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnEnter;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final PageIndicatorWrapper pageIndicator;

  @NonNull
  public final TextView tvHeadline;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final ViewPager2 vpContent;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnEnter,
      @NonNull ConstraintLayout contentRoot, @NonNull PageIndicatorWrapper pageIndicator,
      @NonNull TextView tvHeadline, @NonNull TextView tvSkip, @NonNull TextView tvSubtitle,
      @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.btnEnter = btnEnter;
    this.contentRoot = contentRoot;
    this.pageIndicator = pageIndicator;
    this.tvHeadline = tvHeadline;
    this.tvSkip = tvSkip;
    this.tvSubtitle = tvSubtitle;
    this.vpContent = vpContent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params here; the root is added to
    // it afterwards, and only if attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The id of the first child view that is not found is reported in the exception.
    int id;
    missingId: {
      id = ViewIds.btn_enter;
      Button btnEnter = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }

      // contentRoot is rootView itself, so it is never looked up and never reported as missing; a
      // root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      // The indicator is looked up under piw_content, an id that differs from the field name
      // pageIndicator.
      id = ViewIds.piw_content;
      PageIndicatorWrapper pageIndicator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = ViewIds.tv_headline;
      TextView tvHeadline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline == null) {
        break missingId;
      }

      id = ViewIds.tv_skip;
      TextView tvSkip = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = ViewIds.tv_subtitle;
      TextView tvSubtitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = ViewIds.vp_content;
      ViewPager2 vpContent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; rootView is cast again for the private rootView
      // field.
      return new ActivitySplashBinding((ConstraintLayout) rootView, btnEnter, contentRoot,
          pageIndicator, tvHeadline, tvSkip, tvSubtitle, vpContent);
    }
    // Here id holds the first id whose lookup returned null, because each check breaks out before
    // id is reassigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
