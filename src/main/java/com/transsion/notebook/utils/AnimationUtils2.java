/*
 * Static helpers that build or start view animations: background cross-fades through
 * TransitionDrawable, alpha and height animations that expand or collapse a row, a slide-in, a
 * fade-out-then-in sequence with a midpoint callback, an endless rotation loader, and one-shot
 * fade helpers. Height is driven in two ways: through LayoutSizeProxy, whose setters let
 * ObjectAnimator write layout-param sizes by property name, or through update listeners that call
 * applyHeight. Some helpers start their animation themselves, while the others return it unstarted
 * for the caller to start.
 */
package com.transsion.notebook.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.resources2.DimenIds;

import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.widget.GridAndDotsView;

import motion.AlphaInterpolator;
import motion.SlideInterpolator;

public abstract class AnimationUtils2 {
  /**
   * Wraps the current background and targetBackground in a TransitionDrawable and cross-fades them
   * over 200 ms. The background is read on every call, so a second call nests the earlier
   * TransitionDrawable as its first layer. The toggle fades in only when fromGrid is true and the
   * toggle is VISIBLE or GONE, so an INVISIBLE toggle is left as it is. When fromGrid is false, a
   * visible toggle is hidden at once.
   */
  public static void crossFadeBackgroundAndToggle(
      View targetView,
      Drawable targetBackground,
      final GridAndDotsView dotsToggle,
      boolean fromGrid,
      int backgroundType) {
    Drawable[] layers = new Drawable[]{targetView.getBackground(), targetBackground};
    TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
    targetView.setBackground(transitionDrawable);
    if ((fromGrid && dotsToggle.getVisibility() == View.GONE)
        || (fromGrid && dotsToggle.getVisibility() == View.VISIBLE)) {
      dotsToggle.updateType(backgroundType);
      // Alpha is set to 0 before the view becomes VISIBLE, so the toggle stays transparent through
      // the start delay.
      dotsToggle.setAlpha(0f);
      dotsToggle.setVisibility(View.VISIBLE);
      // setListener(null) clears any listener that earlier animate() calls left on the view's
      // shared property animator.
      dotsToggle
          .animate()
          .alpha(1f)
          .setDuration(AnimationConstants.DURATION_100)
          .setInterpolator(AnimationConstants.EASE_IN_OUT_SOFT_INTERPOLATOR)
          .setListener(null)
          .setStartDelay(AnimationConstants.DURATION_150)
          .start();
    } else if (!fromGrid && dotsToggle.getVisibility() == View.VISIBLE) {
      dotsToggle.setVisibility(View.GONE);
    }
    // With cross-fade on, the first layer fades out while the second fades in; without it, the
    // second layer is drawn over an opaque first layer.
    transitionDrawable.setCrossFadeEnabled(true);
    transitionDrawable.startTransition(200);
  }

  /**
   * Scales the resource height by the font scale and truncates the result, so 40 px at scale 1.5
   * gives 60. Only a scale other than 1 also sets the view's minimum height, to the scaled height
   * plus the margin. At scale 1 the minimum height is left alone and the unscaled height is
   * returned.
   */
  public static int getFontScaledHeight(View targetView) {
    Resources resources = NotePadApplication.getApplication().getResources();
    int timeHeight = resources.getDimensionPixelSize(DimenIds.edit_mind_time_height);
    Configuration config = resources.getConfiguration();
    if (null != config && config.fontScale != 1) {
      final float fontScale = config.fontScale;
      timeHeight = (int) (timeHeight * fontScale);
      final int targetHeight = timeHeight
          + resources.getDimensionPixelSize(DimenIds.remind_time_layout_margin_top_bottom);
      targetView.setMinimumHeight(targetHeight);
    }
    return timeHeight;
  }

  /**
   * Builds, without starting, a fade from 1 to 0 and a height shrink to 0 with equal duration and
   * interpolator, so both end together. The start height is the measured targetView.getHeight(),
   * and each frame goes to sizeProxy.setHeight through the "height" property.
   */
  public static AnimatorSet createHeightCollapseAnimator(View targetView,
                                                         LayoutSizeProxy sizeProxy) {
    ObjectAnimator alphaCollapse = ObjectAnimator.ofFloat(targetView, "alpha", 1f, 0f);
    alphaCollapse.setInterpolator(
        AnimationConstants.STANDARD_DECELERATE_INTERPOLATOR);
    alphaCollapse.setDuration(AnimationConstants.DURATION_DEFAULT);

    ObjectAnimator heightCollapse = ObjectAnimator.ofInt(sizeProxy, "height",
        targetView.getHeight(), 0);
    heightCollapse.setInterpolator(
        AnimationConstants.STANDARD_DECELERATE_INTERPOLATOR);
    heightCollapse.setDuration(AnimationConstants.DURATION_DEFAULT);

    AnimatorSet collapseAnimator = new AnimatorSet();
    collapseAnimator.playTogether(alphaCollapse, heightCollapse);
    return collapseAnimator;
  }

  /**
   * Replaces the background, not the image drawable, and does not start the transition; the caller
   * calls startTransition on the returned drawable.
   */
  public static TransitionDrawable crossFadeImage(ImageView targetView, Drawable textDrawable) {
    Drawable[] layers = new Drawable[]{targetView.getBackground(), textDrawable};
    TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
    targetView.setBackground(transitionDrawable);
    transitionDrawable.setCrossFadeEnabled(true);
    return transitionDrawable;
  }

  /**
   * Given a single target value, ObjectAnimator reads the current value as its start. The view
   * therefore turns from wherever it is to 180 when expanded, or back to 0, and a repeated call
   * with the same flag shows no motion.
   */
  public static void animateFlip(View targetView, boolean isExpanded, String propertyName) {
    ObjectAnimator.ofFloat(targetView, propertyName, 
      isExpanded ? 180f : 0f)
      .setDuration(AnimationConstants.DURATION_300).start();
  }

  /**
   * Maps the animated 0-to-1 float to the opposite alpha, so 0.25 gives 0.75 and a rising animator
   * fades the view out.
   */
  private static void applyInverseAlpha(View targetView, ValueAnimator animator) {
    float alpha = 1 - (float) animator.getAnimatedValue();
    targetView.setAlpha(alpha);
  }

  private static void applyAlpha(View targetView, ValueAnimator animator) {
    float alpha = (float) animator.getAnimatedValue();
    targetView.setAlpha(alpha);
  }

  /**
   * Reassigning the params makes the parent lay the view out again at the new height; the cast
   * needs an ofInt animator.
   */
  private static void applyHeight(ViewGroup.LayoutParams layoutParams, View targetView,
                                  ValueAnimator animator) {
    int height = (int) animator.getAnimatedValue();
    layoutParams.height = height;
    targetView.setLayoutParams(layoutParams);
    targetView.requestLayout();
  }

  /**
   * Exposes the wrapped view's layout-param height and width as getter/setter pairs, so
   * ObjectAnimator can animate them by the names "height" and "width". The getters return raw
   * param values, which can be the negative MATCH_PARENT or WRAP_CONTENT constants.
   */
  public static class LayoutSizeProxy {
    private View mTarget;

    public LayoutSizeProxy(View target) {
      mTarget = target;
    }

    public int getHeight() {
      return mTarget.getLayoutParams().height;
    }

    public int getWidth() {
      return mTarget.getLayoutParams().width;
    }

    public void setHeight(int height) {
      mTarget.getLayoutParams().height = height;
      mTarget.requestLayout();
    }

    public void setWidth(int width) {
      mTarget.getLayoutParams().width = width;
      mTarget.requestLayout();
    }
  }

  /**
   * Returns, unstarted, a 720 ms turn from 0 to 360 degrees that repeats forever, so it ends only
   * through cancel() or end(). cancel() delivers onAnimationCancel before onAnimationEnd, so the
   * image is hidden first.
   */
  public static ObjectAnimator createRotatingLoader(final ImageView loadingImage) {
    //加载动画
    final ObjectAnimator loader = ObjectAnimator.ofFloat(loadingImage, "rotation", 0f, 360f);
    loader.setDuration(720);
    loader.setRepeatCount(ObjectAnimator.INFINITE);
    loader.setInterpolator(AnimationConstants.EASE_IN_OUT_SOFT_INTERPOLATOR);
    loader.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        loadingImage.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // After the first end all listeners are gone, so a restarted loader no longer hides the
        // image on cancel.
        loader.removeAllListeners();
      }
    });
    return loader;
  }

  /**
   * Builds, unstarted, a 166 ms fade-in played together with a 333 ms slide from -translationX to
   * 0. The set lasts 333 ms, and a positive translationX makes the view enter from the left.
   */
  public static AnimatorSet createSlideInAnimator(View target, int translationX) {
    // 创建透明度动画
    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f);
    alphaAnimator.setDuration(166);
    alphaAnimator.setInterpolator(new AlphaInterpolator());

    // 创建 X 轴位移动画：从 -translationX 到 0
    ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(
      target, View.TRANSLATION_X, -translationX, 0);
    translationAnimator.setDuration(333);
    translationAnimator.setInterpolator(new SlideInterpolator());

    // 创建动画集合
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(alphaAnimator, translationAnimator);

    return animatorSet;
  }

  /**
   * Starts at once and runs for 600 ms: a 250 ms fade-out, then a 350 ms fade-in. onFinish, if not
   * null, runs when the fade-out ends, while the view is at alpha 0 and before the fade-in starts.
   */
  public static AnimatorSet createFadeSequence(View targetView, Runnable onFinish) {
    ValueAnimator animator1 = ValueAnimator.ofFloat(0f, 1f);
    animator1.addUpdateListener(animator -> applyInverseAlpha(targetView, animator)); // 反向 alpha
    animator1.setInterpolator(
        AnimationConstants.EASE_IN_OUT_SOFT_INTERPOLATOR);
    animator1.setDuration(250);
    animator1.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if(onFinish != null) {
          onFinish.run();
        }
      }
    });

    ValueAnimator animator2 = ValueAnimator.ofFloat(0f, 1f);
    animator2.addUpdateListener(animator -> applyAlpha(targetView, animator));
    animator2.setInterpolator(
        AnimationConstants.EASE_IN_OUT_SOFT_INTERPOLATOR);
    animator2.setDuration(350);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playSequentially(animator1, animator2);
    animatorSet.start();

    return animatorSet;
  }

  /**
   * Starts at once an alpha animation and a height animation of equal length. Expanding goes from
   * 0 up to the font-scaled height, and collapsing goes the reverse way. The call to
   * getFontScaledHeight may also set the view's minimum height.
   */
  public static AnimatorSet animateExpandCollapse(View targetView, boolean isExpand) {
    ObjectAnimator alphaAnimator;
    if (isExpand) {
      alphaAnimator = ObjectAnimator.ofFloat(targetView, "alpha", 0f, 1f);
      alphaAnimator.setInterpolator(
          AnimationConstants.EASE_IN_OUT_SOFT_INTERPOLATOR);
    } else {
      alphaAnimator = ObjectAnimator.ofFloat(targetView, "alpha", 1f, 0f);
      alphaAnimator.setInterpolator(
          AnimationConstants.STANDARD_DECELERATE_INTERPOLATOR);
    }
    alphaAnimator.setDuration(AnimationConstants.DURATION_SHORT);

    int layoutHeight = getFontScaledHeight(targetView);
    ValueAnimator heightAnimator;
    if (isExpand) {
      heightAnimator = ValueAnimator.ofInt(0, layoutHeight);
      heightAnimator.setInterpolator(
          AnimationConstants.STANDARD_DECELERATE_INTERPOLATOR);
    } else {
      heightAnimator = ValueAnimator.ofInt(layoutHeight, 0);
      heightAnimator.setInterpolator(
          AnimationConstants.STANDARD_DECELERATE_INTERPOLATOR);
    }
    heightAnimator.setDuration(AnimationConstants.DURATION_SHORT);

    // These params are fetched once and written in place on every frame, so the view must already
    // have layout params.
    ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
    heightAnimator.addUpdateListener(animation -> applyHeight(layoutParams, targetView, animation));

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(alphaAnimator, heightAnimator);
    animatorSet.start();

    return animatorSet;
  }

  /**
   * Returns, unstarted, a 150 ms fade to 0 that sets the view GONE when it ends, and cancel() also
   * triggers this end. The listener then removes all listeners, so starting the animator again
   * only fades the view and no longer hides it.
   */
  public static ObjectAnimator fadeOutAndHide(ImageView targetView) {
    ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, View.ALPHA, 1f, 0f);
    animator.setDuration(150);
    animator.setInterpolator(
        AnimationConstants.EASE_IN_OUT_SOFT_INTERPOLATOR
    );
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        targetView.setVisibility(View.GONE);
        animator.removeAllListeners();
      }
    });
    return animator;
  }

  /**
   * Returns, unstarted, a 250 ms fade-in. On start, alpha is forced to 0 and the view made
   * VISIBLE, so a GONE view appears from transparent. All listeners are dropped after the first
   * end, so reusing the animator no longer makes the view visible.
   */
  public static ObjectAnimator fadeInAndShow(ImageView targetView) {
    ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, View.ALPHA, 0f, 1f);
    animator.setDuration(250);
    animator.setInterpolator(
        AnimationConstants.EASE_IN_OUT_SOFT_INTERPOLATOR
    );
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        targetView.setAlpha(0f);
        targetView.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        animator.removeAllListeners();
      }
    });
    return animator;
  }

}
