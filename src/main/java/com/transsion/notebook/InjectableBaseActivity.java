/*
 * Base activity that sets up Hilt injection for its subclasses. The constructor registers a
 * context-available listener, so members are injected during super.onCreate. The component comes
 * from an ActivityComponentManager that is built lazily and guarded by a lock. After
 * super.onCreate, the activity takes the manager's SavedStateHandleHolder, fills in default
 * creation extras when the holder is invalid, and clears the holder in onDestroy. View models are
 * created through Hilt's factory, which wraps the default factory.
 */
package com.transsion.notebook;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.resources2.NotesListCallback;

import com.transsion.notebook.views.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class InjectableBaseActivity extends BaseActivity implements GeneratedComponentManager {
    /**
     * The lazily created component manager of this activity.
     */
    private volatile ActivityComponentManager retainedComponentManager;

    /**
     * Guards the lazy creation of {@link #retainedComponentManager}.
     */
    private final Object lock = new Object();

    /**
     * Whether the members of this activity have already been injected.
     */
    private boolean injected = false;
    /**
     * Stays null when the application is not a GeneratedComponentManager, which is why onDestroy
     * checks it.
     */
    private SavedStateHandleHolder componentManager;

    InjectableBaseActivity() {
        // Registered in the constructor so injection runs as soon as ComponentActivity dispatches
        // context availability in onCreate.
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

    /**
     * SavedStateHandleHolder 失效时为其设置默认的 CreationExtras
     */
    private void initComponentManager() {
        if (getApplication() instanceof GeneratedComponentManager) {
            componentManager = getRetainedComponentManager().getSavedStateHandleHolder();
            if (componentManager.isInvalid()) {
                componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final ActivityComponentManager getRetainedComponentManager() {
        // Double-checked locking: the volatile field makes the built manager visible to other
        // threads, and the second check stops two threads from each creating one.
        if (retainedComponentManager == null) {
            synchronized (lock) {
                if (retainedComponentManager == null) {
                    retainedComponentManager = createRetainedComponentManager();
                }
            }
        }
        return retainedComponentManager;
    }

    protected ActivityComponentManager createRetainedComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Injects the members of this activity once, when its context becomes available.
     */
    protected void inject() {
        // The flag makes a second dispatch, or a direct call, inject nothing.
        if (!injected) {
            injected = true;
            ((NotesListCallback) generatedComponent()).onNotesList((NotesList) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getRetainedComponentManager().generatedComponent();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate, when injection has already happened and the default creation
        // extras can be read.
        initComponentManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (componentManager != null) {
            componentManager.clear();
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory handles the view models it knows and hands all others to the activity's
        // default factory.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
