package graph.ui;

/** Realizer configuration entry: renders a configured realizer. */
public interface GraphRenderer {
}
