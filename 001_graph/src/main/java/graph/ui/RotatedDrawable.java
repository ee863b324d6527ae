/*
 * Wraps a GradientDrawable and draws it rotated about a center point, by the angle of a direction
 * vector. Both points are mutable and are handed out as ReadablePoint. The center starts at the
 * center of the wrapped drawable's bounds. getBounds recomputes the rotated bounding box on every
 * call into one reused Rectangle, so a caller that keeps the result sees it change on the next
 * call.
 */
package graph.ui;

import graph.geom.GeomUtil;
import graph.util.MutablePoint;
import graph.util.Points;
import graph.util.ReadablePoint;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

final class RotatedDrawable implements GradientDrawable {
  private final GradientDrawable delegate;
  private final Rectangle cachedBounds;
  private final boolean normalize;
  private MutablePoint center;
  private MutablePoint direction;

  RotatedDrawable(final GradientDrawable drawable, final boolean normalizeAngle) {
    this.delegate = drawable;
    this.normalize = normalizeAngle;
    final Rectangle r = drawable.getBounds();
    center = Points.create(r.getCenterX(),
            r.getCenterY());
    direction = Points.create();
    cachedBounds = new Rectangle(r);
  }

  public Rectangle getBounds() {
    final Rectangle r = delegate.getBounds();
    final double w = Math.ceil(r.getWidth());
    final double h = Math.ceil(r.getHeight());
    final double ccx = center.getX();
    final double ccy = center.getY();
    final AffineTransform at = new AffineTransform();
    at.translate(ccx, ccy);
    at.rotate(getAngle());
    at.translate(-ccx, -ccy);
    // The box uses rounded-up width and height and is centered on center, not on the wrapped
    // drawable's own position.
    GeomUtil.transformBounds(ccx - w * 0.5, ccy - h * 0.5, w, h, at, cachedBounds);
    return cachedBounds;
  }

  public void paint(final Graphics2D g) {
    paintTransformed(g, false);
  }

  public void paintGradient(final Graphics2D gfx) {
    paintTransformed(gfx, true);
  }

  private void paintTransformed(final Graphics2D gfx, final boolean paintGradient) {
    final AffineTransform t = gfx.getTransform();
    final Rectangle r = delegate.getBounds();
    gfx.translate(center.getX(), center.getY());
    gfx.rotate(getAngle());
    // Moves the wrapped drawable's own center to the origin, so the rotation turns about it before
    // it is placed at center.
    gfx.translate(-r.x - r.getWidth() * 0.5, -r.y - r.getHeight() * 0.5);
    if (paintGradient) {
      delegate.paintGradient(gfx);
      if (GraphView.alternateFlow) delegate.paint(gfx);
    } else {
      delegate.paint(gfx);
    }
    // Restoring the saved transform keeps the rotation from affecting later painting on gfx.
    gfx.setTransform(t);
  }

  ReadablePoint getCenter() {
    return center;
  }

  ReadablePoint getDirection() {
    return direction;
  }

  private double getAngle() {
    // atan2 gives an angle in [-pi, pi]. With normalize set, angles beyond a quarter turn are
    // shifted by pi, which keeps the result within [-pi/2, pi/2]; e.g. direction (-1, 0) gives pi,
    // which becomes 0.
    double angle = Math.atan2(direction.getY(), direction.getX());
    if (normalize) {
      if (angle < -HALF_PI) {
        angle = angle + Math.PI;
        if (!GraphView.alternateFlow) return angle;
      }
      if (angle > HALF_PI) angle = angle - Math.PI;
    }
    return angle;
  }

  private static final double HALF_PI = 1.5707963267948966d;
}
