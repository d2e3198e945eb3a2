/*
 * Application base that builds the DaggerNotebookComponent through Hilt's
 * ApplicationComponentManager. In onCreate, before the platform's own onCreate runs, it casts that
 * component to AppInitializer and initializes this application once.
 */
package com.transsion.notebook.application;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

public abstract class Hilt_NotePadApplication extends Application implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * The supplier builds the component with an ApplicationContextModule bound to this
     * application, so the component's application context is this instance.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerNotebookComponent.builder().applicationContextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(Hilt_NotePadApplication.this)).build();
        }
    });
    private boolean injected = false;

    public final ApplicationComponentManager getComponentManager() {
        return this.componentManager;
    }

    protected void injectIfNecessary() {
        if (!this.injected) {
            // The flag is set before initialize runs, so a nested call to injectIfNecessary during
            // initialization returns without initializing again.
            this.injected = true;
            ((AppInitializer) generatedComponent()).initialize((NotePadApplication) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so subclass code after its super call already sees
        // initialized dependencies.
        injectIfNecessary();
        super.onCreate();
    }
}
