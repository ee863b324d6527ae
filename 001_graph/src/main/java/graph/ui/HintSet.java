package graph.ui;

/** Realizer configuration entry: rendering hints for a configured realizer. */
public interface HintSet {
}
