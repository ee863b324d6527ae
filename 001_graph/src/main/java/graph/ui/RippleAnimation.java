package graph.ui;

import java.awt.geom.AffineTransform;

import graph.anim.Animation;

/**
 * Animates the frame of a shape node around a center point. The frame grows
 * from a size of 50 to 100, or shrinks from 100 to 50 if reversed.
 */
class RippleAnimation implements Animation {
  double centerX;
  double centerY;
  AffineTransform transform;

  AnimationHost container;
  boolean reversed;
  double startSize;
  Drawable animation;
  ShapeNode shape;
  
  // owner reference for the cleanup in onAnimationEnd
  private final AnimationController owner;

  /**
   * The shape node is created once here and reused for every frame; start wraps it in a new
   * ShapeAnimation.
   */
  RippleAnimation(AnimationController owner, final AnimationHost container, boolean reversed) {
    this.owner = owner;
    this.shape = new ShapeNode(this);
    this.container = container;
    this.reversed = reversed;
  }

  /* updates the frame and the progress of the shape node
     that gets painted right after. */
    @Override
  public void setProgress(double progress) {
    
    // Values of 0 or below pass through unchanged; only positive progress is eased.
    double progress_interpolated = 0;
    if (progress > 0){
      // ease out: fast at the start, slow towards the end
      double pos = (1 + progress);
      // 1 - 1/(1+p)^4: p=0.5 gives about 0.80, p=1 gives 0.9375, so the growing frame ends near
      // 96.9, not 100.
      progress_interpolated = 1 - 1 / (pos * pos * pos * pos);
    }
    else progress_interpolated = progress;


    double size = reversed
      // from 100 to 50
      ? 50 + (50 * (1 - progress_interpolated))
      // from 50 to 100
      : 50 + (50 * progress_interpolated);

    // Offsetting by half the size keeps the frame centered on centerX/centerY as it resizes.
    shape.setFrame(centerX - size * 0.5d, centerY - size * 0.5d, size, size);
    shape.progress = progress_interpolated;
  }

    /**
     * Removes the animation from the given container
     * and tells the owner that the animation is done 
     */
    @Override
    public void onAnimationEnd() {
        // Removes the instance stored by start; if start never ran, this.animation is still null.
        container.removeAnimation(this.animation);
        AnimationController.setActive(this.owner, null);
  }

    @Override
    public void start(){
      this.animation = new ShapeAnimation(container, shape);      
      container.addAnimation(this.animation);
    }

    @Override
    public long getDuration(){
      return 500;
    }
  
}
