package com.transsion.notebook.edit;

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

/**
 * Hilt-generated base class for {@link NoteEditActivity}.
 * Enables dependency injection for the note edit activity.
 */
public abstract class Hilt_NoteEditActivity extends BaseActivity
        implements GeneratedComponentManagerHolder {

    /**
     * Lock for thread-safe component manager access.
     */
    private final Object componentLock = new Object();
    
    /**
     * Component manager instance for Hilt dependency injection.
     * Volatile ensures visibility across threads.
     */
    private volatile ActivityComponentManager componentManager;
    
    /**
     * Saved-state handle holder obtained from the component manager.
     */
    private SavedStateHandleHolder savedComponentManager;
    
    /**
     * Flag indicating whether injection has been performed.
     * Used to prevent multiple injections during activity lifecycle.
     */
    private boolean injected = false;

    /**
     * Registers the injection callback for this activity.
     * Called automatically during construction.
     */
    Hilt_NoteEditActivity() {
        registerInjectionCallback();
    }

    /**
     * Registers a context available listener to trigger injection.
     */
    private void registerInjectionCallback() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // inject guards itself with a flag, so repeated callbacks are harmless.
                Hilt_NoteEditActivity.this.inject();
            }
        });
    }

    /**
     * Fetches the saved-state handle holder when the application provides a
     * generated component, and hands it the creation extras if it is invalid.
     */
    private void injectIfNeeded() {
        if (getApplication() instanceof GeneratedComponentManagerHolder) {
            savedComponentManager = componentManager().getSavedStateHandleHolder();
            // Extras are set only on an invalid holder; a valid one keeps its existing state.
            if (savedComponentManager.isInvalid()) {
                savedComponentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Returns the component manager for this activity.
     * Creates one if it doesn't exist yet.
     *
     * @return The ActivityComponentManager instance for dependency injection
     */
    public final ActivityComponentManager componentManager() {
        // Double-checked locking. The volatile read skips the lock once the manager exists, and
        // the second check stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new ActivityComponentManager instance.
     *
     * @return A new ActivityComponentManager instance
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Injects dependencies into this activity.
     * Only performs injection once during the activity lifecycle.
     */
    protected void inject() {
        // The flag is set before injecting, so a re-entrant call does nothing. The cast throws
        // ClassCastException if the component is not an ActivityInjector.
        if (!injected) {
            injected = true;
            ((ActivityInjector) generatedComponent())
                    .injectActivity(((NoteEditActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the application does not implement GeneratedComponentManagerHolder, because injectIfNeeded then never
        // assigns it.
        if (savedComponentManager != null) {
            savedComponentManager.clear();
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }
}
