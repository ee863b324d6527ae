/*
 * Base of the layer painter's passes: subclasses choose the items and paint one of them.
 * Sloppiness is fixed at construction and can also be forced by the graphics.
 */
package graph.ui;

import java.awt.Graphics2D;

/** One painting pass of a layer painter over the items of a graph. */
abstract class PaintAction {

    final LayerPainter painter;
    final boolean sloppy;

    PaintAction(LayerPainter painter, Object sloppyValue) {
        this.painter = painter;
        // Anything but an enabled SloppyRectValue, null included, means not sloppy from the start.
        this.sloppy = sloppyValue instanceof SloppyRectValue && ((SloppyRectValue) sloppyValue).isEnabled();
    }

    abstract ElementIteratorFactory getIteratorFactory();

    abstract void paint(Graphics2D g, GraphItem item);

    boolean isSloppy(Graphics2D g) {
        return sloppy || SloppyRectValue.isSloppy(g);
    }
}
