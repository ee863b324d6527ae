/*
 * Exercises snapping: grid offsets, snap lines computed from fixed nodes during a node drag, bend
 * drags through BendHandleSupport with and without an orthogonal constraint, bracket bounds, and
 * edge labels that take a path parameter where they are dropped. Each test builds its own graph,
 * view and snapping objects.
 */
package graph.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.reflect.Edge;
import app.reflect.Node;
import graph.geom.Delta;
import graph.geom.DoublePoint;
import y.geom.Location;

/** G5: snapping and guides: the grid, snap lines of neighbours, bend drags, brackets, label snapping. */
class SnapJobTest {

    @Test
    void gridSnapsOffsetsToTheNearestLine() {
        GridSnapper grid = new GridSnapper(new DoublePoint(0, 0), 10, 10);
        Delta d = grid.snapDelta(10, 23, 37);
        assertEquals(-3, d.getDx(), 1e-9);
        assertEquals(3, d.getDy(), 1e-9);
        GridSnapper fixedX = new GridSnapper(new DoublePoint(5, 0), true, false, 10, 10);
        // Double.MAX_VALUE marks an axis that cannot snap; BendHandleSupport's radius check never
        // accepts it.
        assertEquals(Double.MAX_VALUE, fixedX.snapDelta(10, 23, 37).getDx(), "a fixed axis off the grid cannot snap");
    }

    @Test
    void movedNodeSnapsToTheSideOfAFixedNodeAndToEqualGaps() {
        Graph graph = new Graph();
        Node a = graph.createNode(50, 50, null);
        Node b = graph.createNode(150, 50, null);
        Node moving = graph.createNode(300, 200, null);
        GraphView view = new GraphView(graph);
        SnapLineManager snap = new SnapLineManager();
        snap.initialize(view);
        EdgeRealizer r = graph.getRealizer(moving);
        snap.initializeDrag(new Location(300, 200), Collections.singletonList(moving), Collections.EMPTY_LIST,
            Collections.EMPTY_SET, new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight()));

        boolean distanceLine = false;
        for (Object o : snap.getSnapLines()) {
            // With 30-unit boxes centered at 50 and 150, the gap between them runs from 65 to 135,
            // which is 70.
            distanceLine |= o instanceof DistanceSnapLine && ((DistanceSnapLine) o).getDistance() == 70;
        }
        assertTrue(distanceLine, "the gap between the two fixed nodes gives a distance line");

        Location adjusted = snap.adjust(new Location(153, 300));
        assertEquals(150, adjusted.x, 1e-9, "the center snaps to b's center line");
        assertEquals(1, snap.getActiveLines().size());
        snap.cleanUp();
        // After cleanUp no lines remain, so the location comes back unchanged.
        assertEquals(new Location(153, 300), snap.adjust(new Location(153, 300)));
    }

    @Test
    void bendDragSnapsToTheGridWithinTheRadius() {
        Graph graph = new Graph();
        GraphView view = new GraphView(graph);
        BendHandleSupport support = new BendHandleSupport(view, new GridSnapper(new DoublePoint(0, 0), 20, 20), 20);
        Bend bend = new Bend(40, 40);
        BendDragStep step = support.createStep(bend, false);
        Point2D.Double pos = new Point2D.Double(43, 58);
        // With grid 20 and radius 8, (43, 58) is offset by -3 and +2 from the nearest lines and
        // snaps to (40, 60).
        assertEquals(3, step.adjustPosition(null, pos, (byte) 0));
        assertEquals(new Point2D.Double(40, 60), pos);
        Point2D.Double far = new Point2D.Double(50, 50);
        // (50, 50) is 10 from the nearest grid lines on both axes, beyond the radius 8, so nothing
        // moves.
        assertEquals(0, step.adjustPosition(null, far, (byte) 0), "too far from the grid: unchanged");
        assertTrue(step.isValidPosition(null, new graph.geom.Point(40, 60), (byte) 0));

        BendDragStep orthogonal = support.createStep(bend, true);
        Point2D.Double moved = new Point2D.Double(73, 50);
        assertEquals(3, orthogonal.adjustPosition(null, moved, (byte) 0));
        assertEquals(new Point2D.Double(80, 40), moved, "a mostly horizontal move keeps y and snaps x");
        // y 50 differs from the kept y 40, so the position is rejected.
        assertFalse(orthogonal.isValidPosition(null, new graph.geom.Point(80, 50), (byte) 0), "off the kept axis");
    }

    @Test
    void bracketCoversTheSegmentAndTheLimits() {
        BracketPainter bracket = new BracketPainter((byte) 0, (byte) 0, new y.geometry.Line(100, 0, 100, 50), 80, 120, null, 0, 10, 90);
        Rectangle box = bracket.computeBoundingBox(new Rectangle2D.Double(20, 30, 40, 20));
        // The box has to reach both the bracket's limits and the given rectangle.
        assertTrue(box.contains(12, 10) && box.contains(100, 90), box.toString());
        assertTrue(bracket.map(new Rectangle2D.Double(20, 30, 40, 20)) instanceof SegmentBracket);
    }

    @Test
    void draggedEdgeLabelSnapsToThePathAndTakesItsParameter() {
        Graph graph = new Graph();
        Node a = graph.createNode(0, 0, null);
        Node b = graph.createNode(200, 0, null);
        Edge e = graph.createEdge(a, b);
        EdgeLabel label = new EdgeLabel("x");
        graph.getRealizer(e).addLabel(label);
        LabelModel model = new LabelModel();
        EdgeRouter router = new EdgeRouter(model);
        GraphView view = new GraphView(graph);
        DragContext context = new DragContext(view, false);
        double cx = label.getBox().getCenterX(), cy = label.getBox().getCenterY();
        router.beginDrag(new LabelDragEvent(view, label, cx, cy, context, true));
        // The edge runs from x 0 to 200, so the label starts at ratio 0.5 near x 100; dropping it
        // 52 to the right lands near x 152, which snaps to the quarter point at 150, ratio 0.75.
        router.endDrag(new LabelDragEvent(view, label, cx + 52, cy + 3, context, true));
        LabelParameter p = (LabelParameter) label.getModelParameter();
        assertEquals(0.75, p.getRatio(), 0.01, "the label snapped to the quarter point near the drop");
    }
}
