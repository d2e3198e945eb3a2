package com.transsion.notebook.sketchimage;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.s0_2;

import com.transsion.notebook.views.activity.BaseActivity;

/** Hilt base class of {@link SketchToImageCanvasActivity}. See {@link Hilt_SketchToImageActivity}. */
public abstract class  Hilt_SketchToImageCanvasActivity extends BaseActivity implements ce.b_2 {
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentLock = new Object();

  private dagger.hilt.android.internal.managers.g_2 componentHolder;

  private boolean injected = false;

  Hilt_SketchToImageCanvasActivity() {

    super();

    registerInjectionCallback();
  }

  private void registerInjectionCallback() {
    U(new b.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  private void injectIfNeeded() {
    // Only set up when the application itself provides generated components.
    if (getApplication() instanceof ce.b_2) {
      componentHolder = getComponentManager().b();
      if (componentHolder.b()) {
        componentHolder.c(A());
      }
    }
  }

  /** Lazily creates the component manager. */
  public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((SketchToImageCanvasInjector) l())
        .inject(((SketchToImageCanvasActivity) ce.d_2.a(this)));
    }
  }

  @Override
  public final Object l() {
    return getComponentManager().l();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (componentHolder != null) {
      componentHolder.a();
    }
  }

  @Override
  public s0_2.b_2 z() {
    return ae.a_2.a(  this, super.z());
  }
}
