/*
 * Declares the method that the generated component is cast to when injecting a
 * SketchToImageCanvasActivity.
 */
package com.transsion.notebook.sketchimage;

public interface SketchToImageCanvasInjector {
  void inject(SketchToImageCanvasActivity activity);
}
