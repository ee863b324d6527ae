package graph.ui;

/** Feedback shown while something is dragged over a view. */
public interface Listener extends Drawable {
}
