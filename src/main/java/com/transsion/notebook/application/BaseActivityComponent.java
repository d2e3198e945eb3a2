/*
 * Gathers every injector and callback interface that activity-level code needs, together with the
 * Hilt activity component and its entry points, into one abstract type, so that a single concrete
 * subclass has to supply all of their methods.
 */
package com.transsion.notebook.application;

import com.transsion.notebook.edit.ActivityInjector;
import com.transsion.notebook.sketchimage.SketchToImageActivityInjector;
import com.transsion.notebook.sketchimage.SketchToImageCanvasInjector;
import com.transsion.notebook.sketchimage.SketchToImageResultInjector;
import com.transsion.notebook.views.activity.AiCreationSheetInjector;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.resources2.NotesListCallback;

/**
 * Declares no members of its own, and being abstract it is only usable through a subclass that
 * implements each listed interface.
 */
public abstract class BaseActivityComponent
        implements
        NotesListCallback,
        ActivityInjector,
        SketchToImageActivityInjector,
        SketchToImageCanvasInjector,
        SketchToImageResultInjector,
        AiCreationSheetInjector,
        dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
