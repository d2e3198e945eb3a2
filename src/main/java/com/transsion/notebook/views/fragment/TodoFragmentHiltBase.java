package com.transsion.notebook.views.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

// Hilt base for TodoFragment: wraps the context and injects on attach
abstract class TodoFragmentHiltBase extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * volatile is required by the double-checked locking in componentManager.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards against injecting twice when onAttach runs more than once.
     */
    private boolean injected = false;
    private ContextWrapper componentContext;
    private boolean keepContextWhenDetached;

    /**
     * Runs its body only on the first call; the flag read here decides whether getContext keeps
     * answering after detach.
     */
    private void ensureContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            keepContextWhenDetached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Once detached, the wrapper is returned only if the getContext fix is disabled; otherwise
        // the result is null, like a plain detached fragment.
        if (super.getContext() == null && !keepContextWhenDetached) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Throws if the fragment is attached to a different activity than the one its wrapper was
        // built for.
        dagger.hilt.internal.Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContext();
        this.inject();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.ensureContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater around a Hilt wrapper so views inflated by this fragment can resolve
        // its component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    /**
     * The lock is taken only while the manager is still null; after that the volatile read alone
     * returns it.
     */
    public final FragmentComponentManager componentManager() {
        if (this.cachedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = this.createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((TodoFragmentInjector)this.generatedComponent()).injectTodoFragment((TodoFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can supply ViewModels that need injection.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
