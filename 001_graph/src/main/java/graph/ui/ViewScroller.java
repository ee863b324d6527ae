/*
 * Wraps one PointAnimator per view; scrollTo passes the target point and the share per tick
 * straight to it.
 */
package graph.ui;

/** Moves a view's center smoothly to a point. */
public class ViewScroller {

    final GraphView view;
    private final PointAnimator animator = new PointAnimator(this);

    public ViewScroller(GraphView view) {
        this.view = view;
    }

    /** Moves toward (x, y), a share of the remaining way on each tick. */
    public void scrollTo(double x, double y, double share) {
        animator.moveTo(x, y, share);
    }

    PointAnimator getAnimator() {
        return animator;
    }
}
