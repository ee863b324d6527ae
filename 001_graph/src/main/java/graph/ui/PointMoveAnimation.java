/*
 * Animation that moves a GraphView's zoom and center in a straight line over 500 ms. It starts
 * from the values read in start and ends at the values passed to the constructor. update(d) sets
 * each value to (1-d)*start + d*end; for example, zoom 1 to 3 at d 0.5 gives 2. start must run
 * before update, because startPoint is null until then.
 */
package graph.ui;

import java.awt.geom.Point2D;

class PointMoveAnimation
    implements graph.anim.Animation
{

    public PointMoveAnimation(GraphView view, double zoom, Point2D center)
    {
        endValue = zoom;
        endPoint = center;
	target = view;
    }

    public graph.anim.AnimationTarget getTarget()
    {
        return target;
    }

    public long getDuration()
    {
        return 500L;
    }

    public void start()
    {
        startValue = target.getZoom();
        startPoint = target.getCenter();
    }

    public void update(double d)
    {
	double d1 = 1.0D - d;
	target.setZoom(d1 * startValue + d * endValue);
	target.setCenter(d1 * startPoint.getX() + d * endPoint.getX(), d1 * startPoint.getY() + d * endPoint.getY());
    }

    public void finish()
    {
    }

    double endValue;
    double startValue;
    Point2D endPoint;
    Point2D startPoint;
    GraphView target;
}
