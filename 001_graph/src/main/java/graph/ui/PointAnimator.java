/*
 * Scrolls a view toward a target center using a Swing timer that fires every 20 ms. Each tick
 * moves the center by the fraction progress of the remaining distance, so the movement slows near
 * the target. The center jumps to the target once progress is at least 1, 500 ms have passed since
 * moveTo, or less than 5 screen pixels remain.
 */
package graph.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;

import javax.swing.Timer;

final class PointAnimator implements ActionListener
{
    private final Timer timer;
    private Point2D.Double target;
    private long deadline;
    private double progress;
    private final ViewScroller owner;
    
    public PointAnimator(ViewScroller owner) {
        this.owner = owner;
	target = new Point2D.Double(0.0D, 0.0D);
	timer = new Timer(20, this);
	timer.setRepeats(true);
	timer.setDelay(20);
    }
    
    public void actionPerformed(ActionEvent e) {

        Point2D location = owner.view.getCenter();
	double zoom = owner.view.getZoom();
	
	double deltaX = target.x - location.getX();
	double deltaY = target.y - location.getY();
	// With progress 0.25, a center of 0 and a target of 100, the first tick moves to 25 and the
	// next to 43.75.
	double dpx = deltaX * progress + location.getX();
	double dpy = deltaY * progress + location.getY();
	deltaX = target.x - dpx;
	deltaY = target.y - dpy;

	// check if the time is up or if the difference is too small ...
	if(progress >= 1.0 || System.currentTimeMillis() > deadline ||
	   Math.max(Math.abs(deltaX), Math.abs(deltaY)) * zoom < 5.0) {
	    timer.stop();
	    dpx = target.x;
	    dpy = target.y;
	}

	owner.view.setCenter(dpx, dpy);
	owner.view.refresh();
    }
    
    public void moveTo(double px, double py, double zoom) {
	target.x = px;
	target.y = py;
	// The third argument sets the per-tick fraction.
	progress = zoom;
	deadline = System.currentTimeMillis() + 500;
        // Calling moveTo while the timer runs only changes the target and restarts the 500 ms
        // deadline.
        if(!timer.isRunning())
	    timer.start();
    }
}
