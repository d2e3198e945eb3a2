package com.transsion.notebook.application;

import com.transsion.notebook.edit.ActivityInjector;
import com.transsion.notebook.sketchimage.SketchToImageActivityInjector;
import com.transsion.notebook.sketchimage.SketchToImageCanvasInjector;
import com.transsion.notebook.sketchimage.SketchToImageResultInjector;
import com.transsion.notebook.views.activity.AiCreationSheetInjector;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import resources.PadBoardActivityCallback;

/**
 * Declares no members of its own. Its whole contract is the union of the activity-level injector
 * and callback interfaces listed here.
 */
public abstract class BaseActivityComponent
        implements
        PadBoardActivityCallback,
        ActivityInjector,
        SketchToImageActivityInjector,
        SketchToImageCanvasInjector,
        SketchToImageResultInjector,
        AiCreationSheetInjector,
        wd.a_2,
        ae.a_2.a_3,
        dagger.hilt.android.internal.managers.f_2.a_2,
        ViewComponentManager.a_2,
        ce.a_2 {
}
