package graph.ui;

/** Realizer configuration entry: the outline stroke of a configured realizer. */
public interface StrokeProvider {
}
