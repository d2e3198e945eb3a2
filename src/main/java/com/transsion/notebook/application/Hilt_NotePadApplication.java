package com.transsion.notebook.application;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

public abstract class Hilt_NotePadApplication extends Application implements ce.b_2 {
    /**
     * The supplier runs only when generatedComponent() first needs the component.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerNotebookComponent.builder().applicationContextModule(new be.a_2(Hilt_NotePadApplication.this)).build();
        }
    });
    private boolean injected = false;

    public final ApplicationComponentManager getComponentManager() {
        return this.componentManager;
    }

    /**
     * The flag makes repeated calls a no-op. It is not synchronized.
     */
    protected void injectIfNecessary() {
        if (!this.injected) {
            this.injected = true;
            ((NotePadApplicationInjector) l()).initialize((NotePadApplication) ce.d_2.a(this));
        }
    }

    @Override
    public final Object l() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Injection runs before super.onCreate(), so dependencies are ready before the base
     * Application setup.
     */
    @Override
    public void onCreate() {
        injectIfNecessary();
        super.onCreate();
    }
}
