package graph.ui;

/** Something painted on printed pages, in page coordinates. */
public interface PageDrawable extends Drawable {
}
