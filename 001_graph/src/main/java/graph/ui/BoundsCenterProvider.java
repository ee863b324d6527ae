/*
 * Supplies a drawable's bounds center as a position, reading the bounds afresh on every call.
 */
package graph.ui;

import y.geom.PositionProvider;

final class BoundsCenterProvider implements PositionProvider {
  private final Drawable drawable;

  BoundsCenterProvider(Drawable drawable) {
    this.drawable = drawable;
  }

  @Override
  public double getCenterX2() {
    return drawable.getBounds().getCenterX();
  }

  @Override
  public double getCenterY2() {
    return drawable.getBounds().getCenterY();
  }
}
