/*
 * A chain of painters: paint walks the delegates until one has none, and that last one asks the
 * NodeVisual to paint itself.
 */
package graph.ui;

import java.awt.Graphics2D;

/** Paints node visuals; a wrapper hands painting to the painter it wraps (the visual itself when none). */
public class NodePainterWrapper {

    /**
     * Null ends the chain; the chain is fixed at construction.
     */
    private final NodePainterWrapper delegate;

    public NodePainterWrapper() {
        this(null);
    }

    public NodePainterWrapper(NodePainterWrapper delegate) {
        this.delegate = delegate;
    }

    public NodePainterWrapper getDelegate() {
        return delegate;
    }

    public void paint(Graphics2D gfx, NodeVisual info) {
        if (delegate != null) {
            delegate.paint(gfx, info);
        } else {
            info.paint(gfx);
        }
    }

    /** A wrapper of this painter that paints nothing. */
    public NodePainterWrapper silent() {
        // A new SilentNodePainter built on this wrapper is returned on every call.
        return new SilentNodePainter(this);
    }
}
