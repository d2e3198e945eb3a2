package com.transsion.notebook.sketchimage;

public abstract class SketchClassNames {

  /** Fully qualified class name in the sketchimage package. */
  public static String sketchViewModelClassName = "com.transsion.notebook.sketchimage.SketchToImageViewModel";
}
