package graph.ui;

/** Realizer configuration entry: the mouse cursor over a configured realizer. */
public interface CursorProvider {
}
