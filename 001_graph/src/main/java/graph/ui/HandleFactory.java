package graph.ui;

/** Realizer configuration entry: creates the edit handles of a configured realizer. */
public interface HandleFactory {
}
