package graph.ui;

/** The picture of a bracket: painted for one segment rectangle. */
public interface Bracket extends Drawable {
}
