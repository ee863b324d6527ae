/*
 * Each thread gets its own instance on its first getInstance, so these scratch rectangles are
 * never shared between threads.
 */
package graph.ui;

import java.awt.geom.Rectangle2D;

/** Scratch rectangles for painting, one set per thread, so painting creates no garbage. */
final class PaintCache {

    private static final ThreadLocal INSTANCES = ThreadLocal.withInitial(PaintCache::new);

    final Rectangle2D.Double rect = new Rectangle2D.Double();
    final Rectangle2D.Double tempRect = new Rectangle2D.Double();

    private PaintCache() {
    }

    static PaintCache getInstance() {
        return (PaintCache) INSTANCES.get();
    }
}
