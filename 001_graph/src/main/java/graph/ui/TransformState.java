/*
 * A mutable holder for an affine transform, a ViewContext and the mirrored and flipped flags;
 * GraphicsContextKey accepts instances as its hint value. The getters return the stored objects
 * themselves, so changes to a returned transform affect this state.
 */
package graph.ui;

import java.awt.geom.AffineTransform;

public class TransformState {
  private ViewContext viewport;
  private AffineTransform transform;
  private boolean mirrored;
  private boolean flipped;

  public AffineTransform getTransform() {
    return transform;
  }

  public void setTransform(final AffineTransform transform) {
    this.transform = transform;
  }

  public ViewContext getViewport() {
    return viewport;
  }

  public void setViewport(final ViewContext viewport) {
    this.viewport = viewport;
  }

  public void setMirrored(final boolean mirrored) {
    this.mirrored = mirrored;
  }

  public boolean isMirrored() {
    return mirrored;
  }

  public boolean isFlipped() {
    return flipped;
  }

  public void setFlipped(final boolean flipped) {
    this.flipped = flipped;
  }
}
