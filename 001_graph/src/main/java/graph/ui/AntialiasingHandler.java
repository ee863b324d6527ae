/*
 * Callback that sets a host's Graphics2D hints before it paints.
 */
package graph.ui;

import java.awt.Graphics2D;

/** Sets the antialiasing hints of a host's graphics before it paints. */
public interface AntialiasingHandler {

    void apply(AnimationHost host, Graphics2D g);
}
