/*
 * Declares the method that the generated component is cast to when injecting a
 * SketchToImageActivity.
 */
package com.transsion.notebook.sketchimage;

public interface SketchToImageActivityInjector {
  void inject(SketchToImageActivity activity);
}
