/*
 * Snaps coordinates and movement offsets to a grid anchored at an origin, and either axis can be
 * fixed. gridX and gridY add the origin to a value, or pin it to the origin on a fixed axis.
 * snapDelta turns a proposed move into the signed correction that reaches the nearest multiple of
 * eps on each axis. maxComponent and minComponent reduce that correction to one magnitude.
 */
package graph.ui;

import graph.geom.Delta;
import graph.geom.DoublePoint;

class GridSnapper {
  private DoublePoint origin;
  private boolean fixedX;
  private boolean fixedY;
  private double stepX;
  private double stepY;

  public GridSnapper(final DoublePoint origin, final boolean fixedX,
                              final boolean fixedY, final double stepX,
                              final double stepY) {
    this.origin = origin;
    this.fixedX = fixedX;
    this.fixedY = fixedY;
    this.stepX = stepX;
    this.stepY = stepY;
  }

  public GridSnapper(final DoublePoint origin, final double stepX,
                              final double stepY) {
    this(origin, false, false, stepX, stepY);
  }

  public boolean isFixedY() {
    return fixedY;
  }

  public boolean isFixedX() {
    return fixedX;
  }

  public double getStepX() {
    return stepX;
  }

  public double getStepY() {
    return stepY;
  }

  public DoublePoint snapPoint(final double x, final double y) {
    return new DoublePoint(gridX(x), gridY(y));
  }

  public Delta snapDelta(
          final double eps, double dx, double dy) {
    dx = snapOffset(gridX(dx), eps);
    if (isFixedX()) {
      if (Math.abs(dx) > 0) {
        // On a fixed axis, any nonzero correction becomes Double.MAX_VALUE, so maxComponent
        // returns that value whenever it occurs.
        dx = Double.MAX_VALUE;
      }
    }
    dy = snapOffset(gridY(dy), eps);
    if (isFixedY()) {
      if (Math.abs(dy) > 0) {
        dy = Double.MAX_VALUE;
      }
    }
    return new Delta(dx, dy);
  }

  public double maxComponent(
          final double eps, final double dx, final double dy) {
    final Delta delta = snapDelta(eps, dx, dy);
    return Math.max(Math.abs(delta.getDx()), Math.abs(delta
            .getDy()));
  }

  public double minComponent(
          final double eps, final double dx, final double dy) {
    final Delta delta = snapDelta(eps, dx, dy);
    return Math.min(Math.abs(delta.getDx()), Math.abs(delta
            .getDy()));
  }

  public final double gridX(final double x) {
    return isFixedX() ? origin.x : origin.x + x;
  }

  public final double gridY(final double y) {
    return isFixedY() ? origin.y : origin.y + y;
  }

  /**
   * Signed distance from pos to the nearest multiple of eps, with halves rounded up; e.g. pos 7
   * and eps 5 give floor(1.4 + 0.5) * 5 - 7 = -2.
   */
  private static double snapOffset(final double pos, final double eps) {
    return Math.floor(pos / eps + 0.5) * eps - pos;
  }
}
