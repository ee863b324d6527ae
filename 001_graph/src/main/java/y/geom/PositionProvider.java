/*
 * Two getters for a center's x and y, to be read again whenever needed.
 */
package y.geom;

/** Supplies a center position that may change over time. */
public interface PositionProvider {

    double getCenterX2();

    double getCenterY2();
}
