/*
 * Supplies an edge's two ports and the realizers at both ends, and decides from a rendering hint
 * whether ports are painted.
 */
package graph.ui;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/** The owner of the two end ports of an edge: it knows the realizers of the end nodes. */
public interface PortOwner {

    /** Set this rendering hint to Boolean.TRUE to have ports painted. */
    RenderingHints.Key PAINT_PORTS = new RenderingHints.Key(0x706f7274) {
        // Only Boolean values may be stored under this key.
        public boolean isCompatibleValue(Object value) {
            return value instanceof Boolean;
        }
    };

    Port getSourcePort();

    Port getTargetPort();

    EdgeRealizer getSourceRealizer();

    EdgeRealizer getTargetRealizer();

    /** Whether the owner is bound to an edge of a graph. */
    boolean isActive();

    /** A port moved. */
    void portChanged();

    /** Ports are painted for an active owner when the graphics ask for it. */
    static boolean shouldPaintPorts(PortOwner owner, Graphics2D gfx) {
        // All three must hold: a non-null owner, an active owner, and the hint set to
        // Boolean.TRUE; a missing hint or FALSE means no ports are painted.
        return owner != null && owner.isActive() && Boolean.TRUE.equals(gfx.getRenderingHint(PAINT_PORTS));
    }
}
