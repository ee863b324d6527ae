/*
 * A rendering-hint key that accepts only TransformState values, so a graphics context can carry
 * one.
 */
package graph.ui;

import java.awt.RenderingHints;

class GraphicsContextKey extends RenderingHints.Key {
  GraphicsContextKey() {
    super(6002);
  }

  public boolean isCompatibleValue(final Object value) {
    return value instanceof TransformState;
  }

  public String toString() {
    return "Graphics context key";
  }
}
