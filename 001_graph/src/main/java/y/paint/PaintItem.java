package y.paint;

import graph.ui.Drawable;

/** An item painted for a node or an edge (a decoration such as a badge). */
public interface PaintItem extends Drawable {
}
