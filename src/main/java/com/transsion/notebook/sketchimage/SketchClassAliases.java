package com.transsion.notebook.sketchimage;

public abstract class SketchClassAliases {

  /** Fully qualified class name in the sketchimage package. */
  public static String sketchAliasClassName = "com.transsion.notebook.sketchimage.SketchToImageViewModel";
}
