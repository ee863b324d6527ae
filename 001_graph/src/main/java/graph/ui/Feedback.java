/*
 * Collects drag feedback drawables and asks the host to refresh each of them in the order they
 * were added.
 */
package graph.ui;

import java.util.ArrayList;
import java.util.List;

/** The drawables that give feedback during a drag on a host; refresh repaints them. */
class Feedback {

    private final AnimationHost host;
    private final List drawables = new ArrayList();

    Feedback(AnimationHost host) {
        this.host = host;
    }

    void add(Drawable drawable) {
        drawables.add(drawable);
    }

    List getDrawables() {
        // Callers get a copy, so changing it leaves the feedback untouched.
        return new ArrayList(drawables);
    }

    void refresh() {
        for (Object d : drawables) {
            host.refresh((Drawable) d);
        }
    }
}
