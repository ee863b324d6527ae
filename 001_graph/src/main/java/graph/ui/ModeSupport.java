package graph.ui;

/** Realizer configuration entry: the edit modes a configured realizer supports. */
public interface ModeSupport {
}
