package graph.ui;

/** Realizer configuration entry: the style of a configured realizer. */
public interface StyleProvider {
}
