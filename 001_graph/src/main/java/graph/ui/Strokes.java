/*
 * Holds stroke constants shared within the package; the class cannot be instantiated.
 */
package graph.ui;

import java.awt.BasicStroke;
import java.awt.Stroke;

/** Shared strokes. */
final class Strokes {

    /** A one unit wide solid line. */
    static final Stroke DEFAULT = new BasicStroke(1f);

    private Strokes() {
    }
}
