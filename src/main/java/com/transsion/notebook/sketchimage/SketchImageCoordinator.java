package com.transsion.notebook.sketchimage;

/**
 * Shared minimal version until the sketch-to-image part lands: the type the app's component hands
 * the sketch screen's view model.
 */
public final class SketchImageCoordinator {
}
