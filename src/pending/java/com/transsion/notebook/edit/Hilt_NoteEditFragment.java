package com.transsion.notebook.edit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import ce.b_2;
import ce.c_2;
import ce.d_2;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_NoteEditFragment
        extends BaseEditFragment
        implements b_2 {

    private final Object componentLock = new Object();
    private volatile FragmentComponentManager componentManager;
    private ContextWrapper contextWrapper;
    private boolean contextInitialized;
    private boolean injected = false;

    /**
     * Built once. contextInitialized records xd.a_2.a's result for the same base context the
     * wrapper was built from.
     */
    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.H0(), this);
            this.contextInitialized = xd.a_2.a(super.H0());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Double-checked locking on the volatile field, so only one manager is ever
                // created.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        // The flag is set first, so the call from either attach path injects only once.
        if (!injected) {
            injected = true;
            ((FragmentInjector) l()).injectFragment(((NoteEditFragment) d_2.a(this)));
        }
    }

    @Override
    public Context H0() {
        // Before attach there is no base context, so this returns null rather than wrapping null.
        if (super.H0() == null && !contextInitialized)
            return null;
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public void I1(Activity activity) {
        super.I1(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Reattaching to a different activity fails this check, because the existing wrapper still
        // refers to the old one.
        c_2.c(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public void J1(Context context) {
        super.J1(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater V1(Bundle savedInstanceState) {
        LayoutInflater inflater = super.V1(savedInstanceState);
        // The inflater is cloned with a wrapper, so inflated views see a context from the same
        // component manager.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object l() {
        return getComponentManager().l();
    }

    @Override
    public ViewModelProvider.Factory z() {
        return ae.a_2.b(this, super.z());
    }
}
