/*
 * Paints and hit-tests up to eight handles six units outside a node's bounds: the four corners and
 * the four edge midpoints. An eight-bit mask fixed at construction decides which handles exist.
 * Each set bit maps to a fixed type code. That code is passed to the abstract paintHotSpot and
 * hitHotSpot, which subclasses implement for a single handle.
 */
package graph.ui;

import java.awt.Graphics2D;

/**
 * Base class that paints and hit-tests the eight hot spots around a node,
 * restricted by a bit mask.
 */
public abstract class AbstractHotSpotPainter implements HotSpotPainter, HotSpotHitTest
{
  /**
   * Bits 0 to 2 enable the top row (types 0, 1, 2). Bits 3 and 4 enable the left and right middles
   * (types 6, 7). Bits 5 to 7 enable the bottom row (types 3, 4, 5).
   */
  private final int hotSpotMask;

  /**
   * Creates a new instance and sets the mask to 255 (all hot spots).
   */
  public AbstractHotSpotPainter() {
    this(0xFF);
  }

  /**
   * Creates a new instance using the specified mask.
   */
  public AbstractHotSpotPainter(int mask) {
    this.hotSpotMask = mask;
  }

  /**
   * change and distributionPoint receive the handle's x and y, computed as in paintHotSpots.
   */
  protected abstract void paintHotSpot(byte type, double change, double distributionPoint, Graphics2D gfx);

  /**
   * Returns whether (targetX, targetY) hits the handle whose position arrives in change and
   * distributionPoint.
   */
  protected abstract boolean hitHotSpot(byte type, double change, double distributionPoint, double targetX, double targetY);

  /**
   * Sets the color for hot spot
   * painting to the color value returned by
   * {@link NodeVisual#getHotSpotColor}.
   */
  protected void setHotSpotColor(NodeVisual info, Graphics2D gfx) {
    gfx.setColor(NodeVisual.getHotSpotColor());
  }

  public void paintHotSpots(NodeVisual info, Graphics2D gfx) {
    // An empty mask returns before the colour is set, so the graphics state is left untouched.
    if (hotSpotMask == 0) {
      return;
    }
    setHotSpotColor(info, gfx);
    double width = info.getWidth();
    double height = info.getHeight();
    double halfWidth = width * 0.5d;
    double halfHeight = height * 0.5d;
    double x = info.getX();
    double y = info.getY();
    if ((hotSpotMask & 0x01) != 0) {
      // For a node at (10, 20) sized 40 by 30, the top-centre handle sits at (30, 14).
      paintHotSpot((byte) 0x00, x-6, y-6, gfx);
    }
    if ((hotSpotMask & 0x02) != 0) {
      paintHotSpot((byte) 0x01, x+halfWidth, y-6, gfx);
    }
    if ((hotSpotMask & 0x04) != 0) {
      paintHotSpot((byte) 0x02, x+width+6, y-6, gfx);
    }
    if ((hotSpotMask & 0x08) != 0) {
      paintHotSpot((byte) 0x06, x-6, y+halfHeight, gfx);
    }
    if ((hotSpotMask & 0x10) != 0) {
      paintHotSpot((byte) 0x07, x+width+6, y+halfHeight, gfx);
    }
    if ((hotSpotMask & 0x20) != 0) {
      paintHotSpot((byte) 0x03, x-6, y+height+6, gfx);
    }
    if ((hotSpotMask & 0x40) != 0) {
      paintHotSpot((byte) 0x04, x+halfWidth, y+height+6, gfx);
    }
    if ((hotSpotMask & 0x80) != 0) {
      paintHotSpot((byte) 0x05, x+width+6, y+height+6, gfx);
    }
  }

  public byte getHotSpotType(NodeVisual info, double x, double y) {
    if (hotSpotMask == 0) {
      // 8 means no handle was hit.
      return 8;
    }
    double width = info.getWidth();
    double height = info.getHeight();
    double halfWidth = width * 0.5d;
    double halfHeight = height * 0.5d;
    // Holds info.getX(), the same left edge that paintHotSpots uses, so hit positions match
    // painted ones.
    double centerX = info.getX();
    double centerY = info.getY();
    // Tests run in painting order and the first hit wins, so where handles overlap the earlier one
    // is reported.
    if ((hotSpotMask & 0x01) != 0 && hitHotSpot((byte) 0, centerX-6, centerY-6, x, y)) {
      return 0;
    }
    if ((hotSpotMask & 0x02) != 0 && hitHotSpot((byte) 1, centerX+halfWidth, centerY-6, x, y)) {
      return 1;
    }
    if ((hotSpotMask & 0x04) != 0 && hitHotSpot((byte) 2, centerX+width+6, centerY-6, x, y)) {
      return 2;
    }
    if ((hotSpotMask & 0x08) != 0 && hitHotSpot((byte) 6, centerX-6, centerY+halfHeight, x, y)) {
      return 6;
    }
    if ((hotSpotMask & 0x10) != 0 && hitHotSpot((byte) 7, centerX+width+6, centerY+halfHeight, x, y)) {
      return 7;
    }
    if ((hotSpotMask & 0x20) != 0 && hitHotSpot((byte) 3, centerX-6, centerY+height+6, x, y)) {
      return 3;
    }
    if ((hotSpotMask & 0x40) != 0 && hitHotSpot((byte) 4, centerX+halfWidth, centerY+height+6, x, y)) {
      return 4;
    }
    if ((hotSpotMask & 0x80) != 0 && hitHotSpot((byte) 5, centerX+width+6, centerY+height+6, x, y)) {
      return 5;
    }
    return 8;
  }
}
