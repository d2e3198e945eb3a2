package com.transsion.notebook.sketchimage;

import androidx.lifecycle.ViewModel;

/**
 * Shared minimal version until the sketch-to-image part lands: the view model the app's component
 * provides for the sketch screen.
 */
public class SketchToImageViewModel extends ViewModel {
    private final SketchImageCoordinator coordinator;

    public SketchToImageViewModel(SketchImageCoordinator coordinator) {
        this.coordinator = coordinator;
    }
}
