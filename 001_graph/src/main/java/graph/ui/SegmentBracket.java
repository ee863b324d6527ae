// @auto
package graph.ui;

public class SegmentBracket {
    public SegmentBracket(graph.ui.BracketPainter a0, java.awt.geom.Rectangle2D a1) {}
    public SegmentBracket() {}
}
