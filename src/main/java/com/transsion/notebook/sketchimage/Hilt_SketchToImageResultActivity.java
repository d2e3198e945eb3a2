/*
 * Gives the sketch result screen its dependency-injection base. Construction registers a listener
 * that performs one-time field injection through a lazily created component manager once a context
 * exists. onCreate attaches the saved-state holder for view models, and onDestroy clears it.
 * Injection, generatedComponent and the holder lookup all share that manager. The default
 * view-model factory is replaced by Hilt's activity factory wrapping the inherited one.
 */
package com.transsion.notebook.sketchimage;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.transsion.notebook.views.activity.BaseActivity;

/** Hilt base class of {@link SketchToImageResultActivity}. See {@link Hilt_SketchToImageActivity}. */
public abstract class  Hilt_SketchToImageResultActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile, paired with componentLock, so racing threads still end up sharing a single manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private SavedStateHandleHolder componentHolder;

  /**
   * Flipped to true before injecting, so any further callback or call does nothing.
   */
  private boolean injected = false;

  Hilt_SketchToImageResultActivity() {

    super();

    // Field injection waits for the context-available callback rather than running in the
    // constructor.
    registerInjectionCallback();
  }

  private void registerInjectionCallback() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void injectIfNeeded() {
    // Only set up when the application itself provides generated components.
    if (getApplication() instanceof GeneratedComponentManagerHolder) {
      componentHolder = componentManager().getSavedStateHandleHolder();
      if (componentHolder.isInvalid()) {
        // When the holder reports invalid, the activity's default view-model creation extras are
        // stored into it.
        componentHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /** Lazily creates the component manager. */
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((SketchToImageResultInjector) generatedComponent())
        .inject(((SketchToImageResultActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Placed after super.onCreate, so base activity setup precedes binding the holder.
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (componentHolder != null) {
      // Null when the application is not a generated component holder, because injectIfNeeded then
      // skips assignment.
      componentHolder.clear();
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the inherited default factory in Hilt's activity factory for this activity's view
    // models.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
