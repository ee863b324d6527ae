// Stand-in for the host IDE's API (not rebuilt): the scale a picture is drawn at.
package com.intellij.ui.scale;

public final class ScaleContext {
  private final double scale;

  private ScaleContext(double scale) { this.scale = scale; }

  public static ScaleContext create() { return new ScaleContext(1.0); }

  /** The scale of the screen the component is on (the stand-in's scale is 1). */
  public static ScaleContext create(java.awt.Component component) { return create(); }

  public double getScale() { return scale; }
}
