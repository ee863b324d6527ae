package graph.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import y.geom.Location;
import y.io.UnsupportedVersionException;

/**
 * This class is used to store local port coordinates
 * for {@link PortOwner}s. Instances are associated
 * with these PortOwner objects.
 */
public class Port {

  /**
   * x-coordinate of local port location.
   */
  protected double x;

  /**
   * y-coordinate of local port location.
   */
  protected double y;

  /**
   * The owner of this Port.
   */
  protected PortOwner owner;
  private boolean selected;

  /**
   * Instantiates a new <b>Port</b> with (0,0) as the port coordinates.
   */
  public Port() {
    this(0, 0);
  }

  /**
   * Instantiates a new <b>Port</b> with the specified local port coordinates.
   */
  public Port(double x, double y) {
    this.x = x;
    this.y = y;
  }

  /**
   * Instantiates a new <b>Port</b> with the local port coordinates copied from <code>p</code>.
   */
  public Port(Port p) {
    this(p.x, p.y);
  }

  /**
   * Creates and returns a new <b>Port</b> with copied coordinates.
   */
  public Port copy() {
    return new Port(x, y);
  }

  /**
   * Creates and returns a new <b>Port</b> containing the rotated local port coordinates.
   */
  public Port rotate() {
    // Quarter turn: (x, y) becomes (y, -x), so (3, 4) becomes (4, -3).
    return new Port(getY(), -getX());
  }

  /**
   * Internal method for binding this <b>Port</b> to a <code>PortOwner</code>.
   */
  void setOwner(PortOwner owner) {
    this.owner = owner;
  }

  /**
   * Gets the owner.
   */
  public PortOwner getOwner() {
    return owner;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  /**
   * Delegates the test to the given realizer.
   */
  public boolean hitTest(EdgeRealizer context,
                         double x, double y, double absScaleX, double absScaleY, Point2D viewPoint) {
    return context.computeIntersection(x, y, absScaleX, absScaleY, viewPoint);
  }

  /**
   * Paints this Port as a small black square if the owner allows it.
   */
  public void paint(Graphics2D gfx, EdgeRealizer context) {
    if (PortOwner.shouldPaintPorts(owner, gfx)) {
      // A 6×6 square centered on the absolute point, spanning -3 to +3 on each axis.
      Rectangle2D.Double r = PaintCache.getInstance().rect;

      r.height = 6;
      r.width = 6;

      r.x = getAbsoluteX(context) - 3.0;
      r.y = getAbsoluteY(context) - 3.0;

      gfx.setColor(Color.black);
      gfx.fill(r);
    }
  }

  /**
   * Notifies the owner that this Port has been changed.
   */
  protected void invalidate() {
    if (owner != null) {
      owner.portChanged();
    }
  }

  /**
   * Queries whether the specified coordinates match this Port.
   */
  public boolean isNear(double x, double y) {
    // Requires an owner. The hit area is the same ±3 square that paint draws. The context is the
    // source realizer only when this is the owner's source port.
    if (owner.isActive()) {
      EdgeRealizer context = owner.getSourcePort() == this ? owner.getSourceRealizer() : owner.getTargetRealizer();
      double ax = getAbsoluteX(context);
      double ay = getAbsoluteY(context);
      return ax - 3.0 <= x && ax + 3.0 >= x && ay - 3.0 <= y && ay + 3.0 >= y;
    }
    return false;
  }

  Location getAnchorPoint() {
    EdgeRealizer context = owner.getSourcePort() == this ? owner.getSourceRealizer() : owner.getTargetRealizer();
    return new Location(getAbsoluteX(context), getAbsoluteY(context));
  }

  /**
   * Enlarges the given rectangle so that the given Port is contained within
   * the rectangle.
   */
  public void addTo(Rectangle2D r, EdgeRealizer context) {
    r.add(getAbsoluteX(context), getAbsoluteY(context));
  }

  /**
   * Returns the local x-coordinate.
   */
  /** The absolute position of the port, at the end node of its owner (relative without an owner). */
  public graph.geom.Point getPosition() {
    if (owner == null) {
      return new graph.geom.Point(x, y);
    }
    EdgeRealizer context = owner.getSourcePort() == this ? owner.getSourceRealizer() : owner.getTargetRealizer();
    return context == null ? new graph.geom.Point(x, y) : new graph.geom.Point(getAbsoluteX(context), getAbsoluteY(context));
  }

  public double getX() {
    return x;
  }

  /**
   * Returns the local y-coordinate.
   */
  public double getY() {
    return y;
  }

  /**
   * Returns the global x-coordinate.
   */
  public double getAbsoluteX(EdgeRealizer context) {
    // Local coordinates are offsets from the realizer's center. Center (10,20) with local (5,-5)
    // gives (15,15).
    return context.getCenterX() + x;
  }

  /**
   * Returns the global y-coordinate.
   */
  public double getAbsoluteY(EdgeRealizer context) {
    return context.getCenterY() + y;
  }

  /**
   * Sets the local x-coordinate.
   */
  public void setX(double x) {
    // The owner is notified before the new value is stored, while the old coordinates are still in
    // place.
    invalidate();
    this.x = x;
  }

  /**
   * Sets the local y-coordinate.
   */
  public void setY(double y) {
    invalidate();
    this.y = y;
  }

  /**
   * Sets the local coordinates.
   */
  public void setLocation(double x, double y) {
    invalidate();
    this.x = x;
    this.y = y;
  }

  public void write(ObjectOutputStream out) throws IOException {
    // Version byte 1 first. Coordinates are written as floats, so double precision is lost on a
    // round trip.
    out.writeByte(1);
    out.writeFloat((float) x);
    out.writeFloat((float) y);
  }

  public void read(ObjectInputStream in) throws IOException, ClassNotFoundException {
    // Version 0 has one extra byte before the coordinates, which is read and discarded. Any other
    // version throws.
    switch (in.readByte()) {
      case 0: {
        in.readByte();
        x = in.readFloat();
        y = in.readFloat();
      }
      break;
      case 1: {
        x = in.readFloat();
        y = in.readFloat();
      }
      break;
      default:
        throw new UnsupportedVersionException();
    }
  }

  public String toString() {
    return new StringBuffer().append("Port: (").append(getX()).append(',').append(getY()).append(')').toString();
  }
}
