/*
 * Read-only position and size of a node's box.
 */
package y.layout;

/** The box of a node in a layout. */
public interface NodeLayout {

    double getX();

    double getY();

    double getWidth();

    double getHeight();
}
