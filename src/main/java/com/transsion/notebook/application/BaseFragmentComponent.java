package com.transsion.notebook.application;

import com.transsion.notebook.edit.FragmentInjector;
import com.transsion.notebook.views.fragment.NotesFragmentInjector;
import com.transsion.notebook.views.fragment.TodoFragmentInjector;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Declares no members of its own. Its contract is only the fragment injector interfaces and the
 * other listed interfaces.
 */
public abstract class BaseFragmentComponent
        implements
        FragmentInjector,
        NotesFragmentInjector,
        TodoFragmentInjector,
        dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
