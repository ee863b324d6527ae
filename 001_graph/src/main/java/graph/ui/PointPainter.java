package graph.ui;

/** Realizer configuration entry: paints the points (ports, bends) of a configured realizer. */
public interface PointPainter {
}
