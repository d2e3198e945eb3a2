package com.transsion.notebook.sketchimage;

public abstract class SketchFeatureFlags {

  /** Whether the sketch feature is enabled; always true. */
  public static boolean isSketchEnabled() {
    return true;
  }
}
