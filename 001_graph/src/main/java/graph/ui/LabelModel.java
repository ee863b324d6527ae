/*
 * Maps between label boxes and LabelParameter values on an edge path given by pathPoints as flat
 * x,y pairs. getLabelBox goes from parameter to box, shifting the center along the stored
 * segment's normal for side labels. parameterAt goes back: it projects a point onto every segment,
 * keeps the nearest and derives ratio, index and side; findParameter and createParameter both use
 * it on the box center. getCandidates spreads five parameters over one segment and boxes each with
 * getLabelBox.
 */
package graph.ui;

import app.reflect.ObjectList;
import graph.geom.OrientedBox;
import graph.geom.Point;
import graph.geom.Segment;
import graph.label.CandidateRequest;
import graph.label.ImaginaryLabeling;

import java.awt.geom.Point2D;

/**
 * Places edge labels along the path of their edge: a parameter's ratio picks the point of the
 * path where the label box is centered; the side moves it off the path by the distance.
 */
public class LabelModel {

    /**
     * Extra gap between the path and the box edge for side labels; 0 makes the box just touch the
     * path.
     */
    private double distance = 0;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public LabelParameter getDefaultParameter() {
        // Middle of the path, segment 0, on the path, with no segment, which getLabelBox needs
        // only for side labels.
        return new LabelParameter(0.5, 0, (byte) 0, null);
    }

    /** The box of a label of the given size (geometry) for the parameter. */
    public OrientedBox getLabelBox(OrientedBox geometry, GraphItem edge, NodeView source, NodeView target, LabelParameter p) {
        double[] pts = edge.pathPoints();
        Point2D c = GraphItem.pointAlongPath(pts, p.getRatio());
        double cx = c.getX(), cy = c.getY();
        // Only a side label with a segment is offset; side 0 or a null segment leaves the box
        // centered on the path point.
        if (p.getSide() != 0 && p.getSegment() != null) {
            Segment s = p.getSegment();
            double dx = s.getEnd().x - s.getStart().x, dy = s.getEnd().y - s.getStart().y;
            double len = Math.hypot(dx, dy);
            // A zero-length segment has no normal, so no offset is applied.
            if (len > 0) {
                // The center moves half the box height plus distance, so the box edge sits
                // distance away from the path; side 1 goes one way, any other nonzero side the
                // other.
                double off = (distance + geometry.getHeight() / 2) * (p.getSide() == 1 ? 1 : -1);
                // (dy, −dx)/len is the unit normal: segment (0,0)→(10,0) with side 1, distance 2
                // and a box height of 10 gives off 7 and moves the center by (0, −7).
                cx += dy / len * off;
                cy += -dx / len * off;
            }
        }
        OrientedBox box = new OrientedBox(geometry);
        box.setCenter(cx, cy);
        return box;
    }

    /** The parameter whose box lies closest to the given box. */
    public LabelParameter findParameter(OrientedBox box, GraphItem edge, LabelParameter start, byte mode) {
        return parameterAt(edge, box.getCenterX(), box.getCenterY());
    }

    /** The parameter that puts a label exactly at the given box. */
    public LabelParameter createParameter(OrientedBox box, GraphItem edge, Object source, Object target) {
        // findParameter and createParameter return the same result for boxes with the same center.
        return parameterAt(edge, box.getCenterX(), box.getCenterY());
    }

    LabelParameter parameterAt(GraphItem edge, double x, double y) {
        double[] pts = edge.pathPoints();
        // n points give n − 1 segments; fewer than two points fall back to the default parameter.
        int segments = pts.length / 2 - 1;
        if (segments < 1) {
            return getDefaultParameter();
        }
        double total = 0;
        double[] lengths = new double[segments];
        // Lengths and their total are needed first so each projected point can become a ratio of
        // the whole path.
        for (int i = 0; i < segments; i++) {
            lengths[i] = Math.hypot(pts[2 * i + 2] - pts[2 * i], pts[2 * i + 3] - pts[2 * i + 1]);
            total += lengths[i];
        }
        double best = Double.MAX_VALUE, bestRatio = 0.5, before = 0;
        int bestIndex = 0;
        byte bestSide = 0;
        for (int i = 0; i < segments; i++) {
            double x1 = pts[2 * i], y1 = pts[2 * i + 1], x2 = pts[2 * i + 2], y2 = pts[2 * i + 3];
            double dx = x2 - x1, dy = y2 - y1;
            // t is the point's projection as a fraction of the segment, clamped to [0, 1] so the
            // foot stays on the segment; a zero-length segment uses its start.
            double t = lengths[i] == 0 ? 0 : Math.max(0, Math.min(1, ((x - x1) * dx + (y - y1) * dy) / (lengths[i] * lengths[i])));
            double px = x1 + t * dx, py = y1 + t * dy;
            double d = Math.hypot(x - px, y - py);
            // Strict < keeps the earlier segment on ties, so a point exactly at a bend goes to the
            // segment ending there.
            if (d < best) {
                best = d;
                bestIndex = i;
                // Path (0,0)→(10,0)→(10,10) and point (12,5): the second segment is nearest
                // (distance 2, t 0.5), giving ratio (10 + 5)/20 = 0.75.
                bestRatio = total == 0 ? 0.5 : (before + t * lengths[i]) / total;
                double cross = dx * (y - y1) - dy * (x - x1);
                // The cross product sign picks the side, negative giving 1 and positive 2,
                // matching the direction getLabelBox moves side 1; in the example cross = 0·5 −
                // 10·2 = −20, so side 1, and a point within 1e-9 of the path gets 0.
                bestSide = d < 1e-9 ? 0 : (byte) (cross < 0 ? 1 : 2);
            }
            before += lengths[i];
        }
        // The nearest segment is stored so getLabelBox can offset along it later.
        Segment seg = new Segment(new Point(pts[2 * bestIndex], pts[2 * bestIndex + 1]), new Point(pts[2 * bestIndex + 2], pts[2 * bestIndex + 3]));
        return new LabelParameter(bestRatio, bestIndex, bestSide, seg);
    }

    /** Candidate places on the segment of the requested parameter: its ends, quarters and middle. */
    public ObjectList getCandidates(CandidateRequest request, GraphItem edge, NodeView source, NodeView target) {
        ObjectList result = new ObjectList();
        LabelParameter p = request.getParameter();
        double[] pts = edge.pathPoints();
        // No parameter or fewer than two path points yields an empty list.
        if (p == null || pts.length < 4) {
            return result;
        }
        int segments = pts.length / 2 - 1;
        // A negative index counts from the end, −1 being the last segment, and the result is
        // clamped into 0 to segments − 1.
        int i = Math.max(0, Math.min(segments - 1, p.getIndex() < 0 ? p.getIndex() + segments : p.getIndex()));
        double total = 0, before = 0;
        // before sums the segments ahead of i and total the whole path, so a place on segment i
        // becomes a ratio of the path.
        for (int k = 0; k < segments; k++) {
            double len = Math.hypot(pts[2 * k + 2] - pts[2 * k], pts[2 * k + 3] - pts[2 * k + 1]);
            if (k < i) {
                before += len;
            }
            total += len;
        }
        double segLen = Math.hypot(pts[2 * i + 2] - pts[2 * i], pts[2 * i + 3] - pts[2 * i + 1]);
        // Without a requested box a fixed default geometry is used.
        OrientedBox geometry = request.getBox() != null ? request.getBox().getGeometry() : new OrientedBox(0, 0, 20, 10);
        // q from 0 to 4 gives the segment's start, quarter, middle, three quarters and end: for a
        // path of length 20 whose segment i covers lengths 10 to 20, the ratios are 0.5, 0.625,
        // 0.75, 0.875 and 1.
        for (int q = 0; q <= 4; q++) {
            double ratio = total == 0 ? 0.5 : (before + segLen * q / 4.0) / total;
            // Each candidate keeps the request's side and segment, which getLabelBox uses for the
            // sideways offset.
            LabelParameter cp = new LabelParameter(ratio, i, p.getSide(), p.getSegment());
            result.add(new ImaginaryLabeling(getLabelBox(geometry, edge, source, target, cp), cp));
        }
        return result;
    }
}
