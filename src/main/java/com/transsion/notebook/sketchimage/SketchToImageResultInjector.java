/*
 * Declares the method that the generated component is cast to when injecting a
 * SketchToImageResultActivity.
 */
package com.transsion.notebook.sketchimage;

public interface SketchToImageResultInjector {
  void inject(SketchToImageResultActivity activity);
}
