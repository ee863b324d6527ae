package graph.ui;

/** Realizer configuration entry: lays out the labels of a configured realizer. */
public interface LayoutHandler {
}
