/*
 * Draws a circular magnifier: a square around a centre point in which the owner view's drawables
 * are painted again at extra zoom, cut to a circle and outlined in black. For each paint,
 * collectNodes lends the view's drawables to a separate render context, which paints them, and
 * processPendingNodes takes them back. Both calls must stay paired around every paintContent. A
 * client property on the view chooses between an off-screen image path and a direct clipping path.
 */
package graph.ui;

import graph.geom.GraphPoint;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Collection;

/**
 * Renders a magnifier view into a graph view.
 */
class MagnifierDrawable implements Drawable
{
  private static final int WHITE_RGB = 0xFFFFFF;

  private GraphPoint center;
  private int magnifierSize;
  private double zoom;
  private GraphView renderContext;
  private BufferedImage buffer;
  private boolean toggle;
  /**
   * Drawables lent to the render context during one paint; processPendingNodes empties it again.
   */
  app.reflect.ObjectList nodes;
  private final MagnifierViewMode owner;

  MagnifierDrawable(MagnifierViewMode owner, GraphView renderContext) {
    this.owner = owner;
    this.toggle = true;
    this.nodes = new app.reflect.ObjectList();
    this.zoom = 2;
    this.magnifierSize = 100;
    this.center = GraphPoint.ORIGIN;
    this.renderContext = renderContext;
  }

  public void paint(Graphics2D graphics) {
    boolean cancelled = NodeVisual.cancelFlag;
    // Calls alternate. A call with toggle set only adds and removes this drawable on the view and
    // returns without painting; the next call paints.
    if (toggle) {
      owner.view.addDrawable(this);
      owner.view.removeDrawable(this);
      toggle = false;
      return;
    } else {
      toggle = true;
    }

    Graphics2D gfx = (Graphics2D)graphics.create();

    Rectangle2D bounds = getMagnifierBounds();
    Shape shape = new Ellipse2D.Double();
    ((Ellipse2D)shape).setFrame(bounds);

    double scaling = owner.view.getZoom();
    double inverseScale = 1 / scaling;

    // At zoom 1 the inner content is skipped and only the outline is drawn.
    if (zoom != 1) {
      Shape savedClip = gfx.getClip();
      AffineTransform savedTransform = gfx.getTransform();
      if (owner.view.getClientProperty("MagnifierViewMode.noDoubleBuffering") == null) {
        // render magnifier view to buffered image
        gfx.translate(bounds.getX(), bounds.getY());

        int radius = magnifierSize;
        // With magnifierSize 100 the image is 200 pixels square; at view zoom 2 it is later drawn
        // at scale 0.5 into the 100-unit bounds.
        int imageSize = radius * 2;

        // The buffer is reused unless it is too small in either direction, so it never shrinks.
        if (buffer == null || buffer.getWidth() < imageSize || buffer.getHeight() < imageSize) {
          buffer = createBuffer(gfx, imageSize, imageSize);
        }

        Graphics2D imageGfx = buffer.createGraphics();
        imageGfx.addRenderingHints(gfx.getRenderingHints());
        imageGfx.setClip(0, 0, imageSize, imageSize);

        collectNodes();

        VisualGraph graph = owner.getGraph();
        renderContext.setGraph(graph);
        renderContext.setSize(imageSize, imageSize);
        // Multiplying by the view zoom makes the image resolve at device pixels while still
        // showing zoom times magnification.
        renderContext.setZoom(zoom * scaling);
        renderContext.setCenter(center.x, center.y);

        renderContext.paintContent(imageGfx);
        graph.removeView(renderContext);
        processPendingNodes();

        imageGfx.dispose();

        // mask out everything outside oval
        int sqrRadius = radius * radius;
        // Whitens pixels outside the inscribed circle. Once a column reaches a pixel inside the
        // circle, y jumps to its mirror imageSize - y, skipping the inside run. With radius 100,
        // column x = 0 is whitened everywhere except y = 100.
        for (int x = 0; x < imageSize; x++) {
          if (cancelled) break;
          for (int y = 0; y < imageSize; y++) {
            if (((x - radius)*(x - radius) + (y - radius)*(y - radius)) > sqrRadius) {
              buffer.setRGB(x, y, WHITE_RGB);
              if (cancelled) y = Math.max(y, imageSize - y);
            } else {
              y = Math.max(y, imageSize - y);
            }
          }
        }

        // Undoes the view zoom so the device-resolution image covers exactly the magnifier bounds.
        gfx.scale(inverseScale, inverseScale);
        gfx.drawImage(buffer, 0, 0, imageSize, imageSize, 0, 0, imageSize, imageSize, null);
      } else {
        gfx.clip(shape);
        gfx.translate(bounds.getX(), bounds.getY());
        paintNodes(gfx);
      }
      // Restores the transform and clip that either path changed, so the outline is drawn in view
      // coordinates.
      gfx.setTransform(savedTransform);
      gfx.setClip(savedClip);
    }

    gfx.setColor(Color.BLACK);
    // Dividing by the view zoom keeps the outline about 1.5 pixels thick at any zoom.
    gfx.setStroke(new BasicStroke((float)(1.5 * inverseScale)));
    gfx.draw(shape);

    gfx.dispose();
  }

  /**
   * Direct path: paints into the already clipped graphics at the magnifier's own zoom. The render
   * size is the magnifier square in view units, with the height enlarged by a 20-pixel border
   * converted to view units.
   */
  private void paintNodes(Graphics2D graphics) {
    collectNodes();

    VisualGraph graph = owner.getGraph();
    renderContext.setGraph(graph);
    double drawingSpaceBorder = 20.0d / owner.view.getZoom();
    renderContext.setSize((int)((2 * magnifierSize) / owner.view.getZoom()),
                          (int)((2 * magnifierSize) / owner.view.getZoom()));
    renderContext.setZoom(zoom);
    renderContext.setCenter(center.x, center.y);
    renderContext.setSize((int)((2 * magnifierSize) / owner.view.getZoom()),
                          (int)((2 * magnifierSize) / owner.view.getZoom() + drawingSpaceBorder));
    renderContext.paintContent(graphics);
    graph.removeView(renderContext);
    processPendingNodes();
  }

  public Rectangle2D getMagnifierBounds() {
    Rectangle2D rect = new Rectangle2D.Double();
    // With magnifierSize 100 and view zoom 2, the bounds are a 100 by 100 square in graph
    // coordinates centred on center.
    double halfSize = magnifierSize / owner.view.getZoom();
    rect.setFrame(center.x - halfSize, center.y - halfSize, halfSize * 2, halfSize * 2);
    return rect;
  }

  public void collectNodes() {
    boolean cancelled = NodeVisual.cancelFlag;
    // Skips the magnifier itself so it is not painted inside its own view.
    for (Drawable node : (Collection<Drawable>) owner.view.getDrawables()) {
      if (node == MagnifierViewMode.getMagnifier(owner)) continue;
      nodes.append(node);
      renderContext.addDrawable(node);
      if (cancelled) break;
    }
  }

  public void processPendingNodes() {
    boolean cancelled = NodeVisual.cancelFlag;
    // Pops in reverse order of collection and removes each drawable from the render context.
    while (!nodes.isEmpty()) {
      Drawable node = (Drawable)nodes.pop();
      renderContext.removeDrawable(node);
      if (cancelled) break;
    }
  }

  public Rectangle getBounds() {
    Rectangle bounds = new Rectangle();
    bounds.setFrame(getMagnifierBounds());
    return bounds;
  }

  public void setCenter(GraphPoint point) {
    center = point;
  }

  public GraphPoint getCenter() {
    return center;
  }

  public int getMagnifierSize() {
    return magnifierSize;
  }

  public void setMagnifierSize(int magnifierSize) {
    this.magnifierSize = magnifierSize;
  }

  public double getZoom() {
    return zoom;
  }

  public void setZoom(double zoom) {
    this.zoom = zoom;
  }

  private BufferedImage createBuffer(Graphics2D gfx, int w, int h) {
    GraphicsConfiguration conf = gfx.getDeviceConfiguration();
    if (conf != null) {
      // Uses a translucent image compatible with the device when a configuration is known,
      // otherwise a plain ARGB image.
      return conf.createCompatibleImage(w, h, BufferedImage.TRANSLUCENT);
    } else {
      return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    }
  }
}
