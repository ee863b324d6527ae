/*
 * Canvas that keeps two ordered lists, drawables and running animations, and paints both over its
 * content, with the animations last so they lie on top. Every add or remove triggers a full
 * repaint, and refresh also repaints everything, whatever drawable is passed.
 */
package graph.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A canvas that paints drawables (feedback, previews, overlays) and running animations above its
 * content, in world coordinates.
 */
public class AnimationHost extends CanvasView {

    private final List drawables = new ArrayList();
    private final List animations = new ArrayList();

    public void addDrawable(Drawable drawable) {
        // Drawables are kept free of duplicates; animations are not, so an animation added twice
        // is painted twice.
        if (!drawables.contains(drawable)) {
            drawables.add(drawable);
        }
        repaint();
    }

    public void removeDrawable(Drawable drawable) {
        drawables.remove(drawable);
        repaint();
    }

    public Collection getDrawables() {
        return new ArrayList(drawables);
    }

    public void addAnimation(Drawable animation) {
        animations.add(animation);
        repaint();
    }

    public void removeAnimation(Drawable animation) {
        animations.remove(animation);
        repaint();
    }

    public Collection getAnimations() {
        return new ArrayList(animations);
    }

    /** Repaints the area of one drawable. */
    public void refresh(Drawable drawable) {
        repaint();
    }

    public void refresh() {
        repaint();
    }

    /** The graph shown; none in a plain host. */
    public Graph getGraph() {
        return null;
    }

    /** Paints the drawables, then the animations, into world coordinates. */
    protected void paintDrawables(Graphics2D g) {
        // Iterates over copies, so a drawable that adds or removes drawables while painting does
        // not break the loop.
        for (Object d : new ArrayList(drawables)) {
            ((Drawable) d).paint(g);
        }
        for (Object a : new ArrayList(animations)) {
            ((Drawable) a).paint(g);
        }
    }

    /** The world bounds of all drawables. */
    public Rectangle getDrawablesBounds() {
        Rectangle r = null;
        for (Object d : drawables) {
            Rectangle b = ((Drawable) d).getBounds();
            if (b != null) {
                // Only drawables count, not animations; drawables with null bounds are skipped,
                // and with none left the result is an empty Rectangle at the origin.
                r = r == null ? new Rectangle(b) : r.union(b);
            }
        }
        return r == null ? new Rectangle() : r;
    }
}
