/*
 * Each drag measures how far the pointer sits inside a border band and stores that as the step of
 * an AutoScrollAction. A Swing timer fires the action every 50 ms while the distance is non-zero.
 */
package graph.ui;

import java.awt.event.MouseEvent;

import javax.swing.Timer;

/** Scrolls a view while a drag goes on near its border. */
public class ScrollController {

    private static boolean legacyEvents;

    final GraphView view;
    private final AutoScrollAction action = new AutoScrollAction(this);
    private final Timer timer = new Timer(50, action);
    private int border = 20;

    public ScrollController(GraphView view) {
        this.view = view;
    }

    static boolean useLegacyEvents() {
        return legacyEvents;
    }

    static void setUseLegacyEvents(boolean legacy) {
        legacyEvents = legacy;
    }

    /** Starts or stops scrolling for a drag event: near a border, the view moves that way. */
    public void dragged(MouseEvent e) {
        // Negative on the near side and positive on the far side: with a border of 20 and a
        // 500-wide view, x=5 gives -15, x=490 gives 10 and x=200 gives 0.
        int dx = e.getX() < border ? -(border - e.getX()) : e.getX() > view.getWidth() - border ? e.getX() - view.getWidth() + border : 0;
        int dy = e.getY() < border ? -(border - e.getY()) : e.getY() > view.getHeight() - border ? e.getY() - view.getHeight() + border : 0;
        action.dx = dx;
        action.dy = dy;
        // The latest drag event is kept for the action.
        action.lastEvent = e;
        if (dx == 0 && dy == 0) {
            stop();
        } else if (!timer.isRunning()) {
            timer.start();
        }
    }

    public void stop() {
        timer.stop();
        // The stored event is dropped on stop.
        action.lastEvent = null;
    }

    public boolean isScrolling() {
        return timer.isRunning();
    }

    /** One scroll step, as the timer does it. */
    void step() {
        // Fires the action at once, with the timer as the source, without waiting for a tick.
        action.actionPerformed(new java.awt.event.ActionEvent(timer, 0, null));
    }
}
