/*
 * Holds a list of child realizers and mirrors the current one. Making a realizer current copies
 * its frame, fill color, line color and shape type onto this realizer, and the first realizer
 * added becomes current automatically. Selection goes to every child, while setting the center
 * moves only this realizer and the current child.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import graph.ui.EdgeRealizer;
import graph.ui.GraphItem;

/**
 * A realizer made of several realizers of which one, the current one, is shown. Geometry and
 * selection are those of the current realizer.
 */
public class MultiRealizer extends graph.ui.NodeRealizer {

    private final List realizers = new ArrayList();
    private EdgeRealizer current;

    public MultiRealizer() {
    }

    public MultiRealizer(MultiRealizer other) {
        super(other);
        // Each child is copied with createCopy. The copy of the other's current realizer, matched
        // by identity, becomes current here.
        for (Object r : other.realizers) {
            EdgeRealizer copy = ((EdgeRealizer) r).createCopy();
            realizers.add(copy);
            if (r == other.current) {
                current = copy;
            }
        }
    }

    public EdgeRealizer createCopy() {
        return new MultiRealizer(this);
    }

    public void addRealizer(EdgeRealizer realizer) {
        realizers.add(realizer);
        if (current == null) {
            current = realizer;
            copyFrom(realizer);
        }
    }

    public int realizerCount() {
        return realizers.size();
    }

    public EdgeRealizer getRealizerAt(int index) {
        return (EdgeRealizer) realizers.get(index);
    }

    public EdgeRealizer getCurrentRealizer() {
        return current;
    }

    /** Shows the given realizer (one of this realizer's); this realizer takes its looks. */
    public void setCurrentRealizer(EdgeRealizer realizer) {
        // Membership is checked with List.contains, so equals decides it, and the realizer must
        // have been added first.
        if (!realizers.contains(realizer)) {
            throw new IllegalArgumentException("not a realizer of this multi realizer");
        }
        current = realizer;
        copyFrom(realizer);
    }

    private void copyFrom(GraphItem r) {
        // Copies frame, colors and shape type only; the child's label text and selection are not
        // taken over.
        setFrame(r.getX(), r.getY(), r.getWidth(), r.getHeight());
        setFillColor(r.getFillColor());
        setLineColor(r.getLineColor());
        setShapeType(r.getShapeType());
    }

    public void setSelected(boolean selected) {
        super.setSelected(selected);
        for (Object r : realizers) {
            ((EdgeRealizer) r).setSelected(selected);
        }
    }

    public void setCenter(double x, double y) {
        super.setCenter(x, y);
        if (current != null) {
            current.setCenter(x, y);
        }
    }
}
