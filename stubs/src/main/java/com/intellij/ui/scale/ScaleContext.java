// Stand-in for the host IDE's API (not rebuilt): the scale a picture is drawn at.
package com.intellij.ui.scale;

public final class ScaleContext {
  private final double scale;

  private ScaleContext(double scale) { this.scale = scale; }

  public static ScaleContext create() { return new ScaleContext(1.0); }

  public double getScale() { return scale; }
}
