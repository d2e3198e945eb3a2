/*
 * Hilt base that injects dependencies into the AI creation sheet activity. The constructor
 * registers a context-available listener, so injectOnce runs as soon as a context exists. The
 * component manager is created lazily under a lock. After super.onCreate, inject fetches the
 * SavedStateHandleHolder, and onDestroy clears it. The injected flag limits injection to one run.
 */
package com.transsion.notebook.views.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AiCreationSheetDialogActivity extends NoteBaseCloseBottomSheetDialog implements GeneratedComponentManagerHolder {
    /**
     * Guards creation of componentManagerInstance. Together with the volatile field and the second
     * null check inside the lock, only one manager is built.
     */
    private final Object componentLock;
    /**
     * Holds the SavedStateHandleHolder. It stays null until inject runs with a
     * GeneratedComponentManagerHolder application.
     */
    private SavedStateHandleHolder componentManager;
    private volatile ActivityComponentManager componentManagerInstance;
    private boolean injected;

    Hilt_AiCreationSheetDialogActivity() {
        this.componentLock = new Object();
        this.injected = false;
        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_AiCreationSheetDialogActivity.this.injectOnce();
            }
        });
    }

    /**
     * Only acts when the application is a GeneratedComponentManagerHolder. Otherwise componentManager stays null
     * and onDestroy skips clearing it.
     */
    private void inject() {
        if (getApplication() instanceof GeneratedComponentManagerHolder) {
            SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            this.componentManager = holder;
            // An invalid holder receives the activity's default view model creation extras.
            if (holder.isInvalid()) {
                this.componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final ActivityComponentManager componentManager() {
        if (this.componentManagerInstance == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = createComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectOnce() {
        // The flag is set before injecting, so a second call on the same instance does nothing.
        if (!this.injected) {
            this.injected = true;
            ((AiCreationSheetInjector) generatedComponent()).injectAiCreationSheet((AiCreationSheetDialogActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        inject();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.componentManager;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so Hilt can supply view models with their dependencies.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
