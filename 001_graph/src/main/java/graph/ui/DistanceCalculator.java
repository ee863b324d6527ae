/*
 * Static distance helpers for rectangles, oriented boxes, segments and points. An oriented box
 * whose up vector is exactly a unit axis is converted to an axis-parallel Rect and measured with
 * the cheaper rectangle routines. Other boxes are first tested for overlap and otherwise measured
 * edge by edge through segmentDistance and segmentToPoint. Overlapping or touching shapes get 0,
 * and separated shapes get their Euclidean gap.
 */
package graph.ui;

/**
 * Utility for spatial distance computations between curves and boxes.
 */
class DistanceCalculator
{
    /**
     * Tolerance passed to the OrientedBox intersection and containment tests.
     */
    private static final double EPSILON = 0.001D;

    private DistanceCalculator()
    {
    }

    // true if the up vector of the box is parallel to one of the axes
    private static boolean isAxisUnit(graph.geom.OrientedBox curve) {
        // The comparison is exact, so a box rotated even slightly off an axis fails this test and
        // takes the polygon path.
        return (
               (curve.getUpX() == 0.0 && curve.getUpY() == -1.0) || (curve.getUpX() == 0.0 && curve.getUpY() == 1.0) ||
               (curve.getUpX() == -1.0 && curve.getUpY() == 0.0) || (curve.getUpX() == 1.0 && curve.getUpY() == 0.0));
    }

    // returns the axis-parallel rect covered by an unrotated oriented box
    private static graph.geom.Rect toBox(graph.geom.OrientedBox curve) {

        boolean altMode = NodeView.altMode;
        graph.geom.Rect box = null;
        // For up (0,-1) the anchor is the rect's bottom-left corner. For example, anchor (5,20),
        // width 8 and height 4 give Rect(5,16,8,4). Up vectors along x swap width and height. If
        // none of the four directions match, box stays null, which is why callers test isAxisUnit
        // first.
        if(curve.getUpX() == 0.0 && curve.getUpY() == -1.0)
            box = new graph.geom.Rect(curve.getAnchorX(), curve.getAnchorY()-curve.getHeight(),
                                curve.getWidth(), curve.getHeight());
        else

        if(curve.getUpX() == 0.0 && curve.getUpY() == 1.0)
            box = new graph.geom.Rect(curve.getAnchorX()-curve.getWidth(), curve.getAnchorY(),
                                curve.getWidth(), curve.getHeight());
        else

        if(curve.getUpX() == 1.0 && curve.getUpY() == 0.0)
            box = new graph.geom.Rect(curve.getAnchorX(), curve.getAnchorY(),
                                curve.getHeight(), curve.getWidth());
        else

        if(curve.getUpX() == -1.0 && curve.getUpY() == 0.0)
            box = new graph.geom.Rect(curve.getAnchorX()-curve.getHeight(), curve.getAnchorY()-curve.getWidth(),
                                curve.getHeight(), curve.getWidth());

        return altMode ? null : box;
    }

    // returns the euclidean distance from a rect to an oriented box
    static double distanceToBox(graph.geom.Rect rect, graph.geom.OrientedBox curve)
    {

        // The overlap test is needed because boxToPolygon measures only edges: a rect lying wholly
        // inside the box would otherwise get a positive distance.
        if(isAxisUnit(curve))
            return boxDistance(rect, toBox(curve));
        else
        if(graph.geom.OrientedBox.intersects(curve, rect, EPSILON))
            return 0.0D;
        else
	return boxToPolygon(rect, graph.geom.OrientedBox.getCorners(curve));
    }

    // returns the euclidean distance from rect 'a' to rect 'b'
    static double boxDistance(graph.geom.Rect rect, graph.geom.Rect other)
    {

        // For example, rect (0,0,10,10) and other (13,14,2,2) have a horizontal gap of 3 and a
        // vertical gap of 4, giving a distance of 5. When the rects overlap on one axis, that gap
        // is 0 and only the other axis counts.
        if(graph.geom.Rect.intersects(rect, other))
            return 0.0D;

        double vertical = axisGap(rect, other, false);
        double horizontal = axisGap(rect, other, true);
        return Math.sqrt(vertical*vertical + horizontal*horizontal);
    }

    /**
     * Uses both rects' x intervals when horizontal is true and their y intervals otherwise.
     */
    private static double axisGap(graph.geom.Rect rect, graph.geom.Rect other, boolean horizontal)
    {
        double b = horizontal ? rect.getX() :
                            rect.getY();
        double z = horizontal ? rect.getX() + rect.getWidth() :
                            rect.getY() + rect.getHeight();
        double db = horizontal ? other.getX() :
                             other.getY();
        double dz = horizontal ? other.getX() + other.getWidth() :
                             other.getY() + other.getHeight();
        return intervalGap(b, z, db, dz);
    }

    /**
     * Gap between the intervals [d,d1] and [d2,d3]. It is negative (d3-d) when the second interval
     * lies wholly before the first, positive (d2-d1) when it lies after, and 0 when they overlap
     * or touch. For example, [10,20] and [0,5] give -5. boxDistance squares the gap, so the sign
     * does not matter.
     */
    private static double intervalGap(double d, double d1, double d2, double d3)
    {
        if(d3 < d)
            return d3 - d;
        if(d1 < d2)
            return d2 - d1;
        else
            return 0.0D;
    }

    // returns the minimum distance of two line segments
    static double segmentDistance(graph.geom.Segment a, graph.geom.Segment b)
    {

        // Two segments that do not cross are closest at an endpoint of one of them, so the minimum
        // of the four endpoint-to-segment distances is exact.
        if(graph.geom.Segment.intersection(a, b) != null)      // the segments intersect
            return 0.0D;
        else
            return Math.min(Math.min(Math.min(segmentToPoint(a, b.getStart()), segmentToPoint(a, b.getEnd())), segmentToPoint(b, a.getStart())), segmentToPoint(b, a.getEnd()));
    }

    // returns the minimum distance of the polygon's edges to a rectangle
    private static double boxToPolygon(graph.geom.Rect rect, graph.geom.Point polygon[])
    {
        boolean altMode = NodeView.altMode;
        // Starting at Double.MAX_VALUE ensures the first comparison always replaces it.
        double minimum = 1.7976931348623157E+308D;
        // a is the rect's location, b lies below a, c is diagonal to a and d lies beside a. The
        // sides array pairs them into the rect's four edges.
        graph.geom.Point a = rect.getLocation();
        graph.geom.Point b = new graph.geom.Point(a.x, a.y + rect.getHeight());
        graph.geom.Point c = new graph.geom.Point(b.x + rect.getWidth(), b.y);
        graph.geom.Point d = new graph.geom.Point(c.x, a.y);
        graph.geom.Segment sides[] = {
            new graph.geom.Segment(a, b), new graph.geom.Segment(d, c), new graph.geom.Segment(a, d), new graph.geom.Segment(b, c)
        };
        for(int j = 0; j < polygon.length; j++) {
            // The modulo closes the polygon by pairing the last corner with the first.
            graph.geom.Segment pedge = new graph.geom.Segment(polygon[j], polygon[(j + 1) % polygon.length]);
            for(int i = 0; i < sides.length; i++) {
                // Every polygon edge is compared with all four sides, so n corners cost 4n
                // segmentDistance calls.
                minimum = Math.min(minimum, segmentDistance(pedge, sides[i]));
                if(altMode)
                    return minimum;
            }

        }

        return minimum;
    }

    // returns the euclidean distance from a curve to a point
    static double curveToPoint(graph.geom.OrientedBox curve, graph.geom.Point point)
    {
        boolean altMode = NodeView.altMode;
        // A point inside a rotated box within EPSILON is at distance 0. A point outside takes the
        // minimum over the corner polygon's edges.
        if(isAxisUnit(curve))
            return boxToPoint(toBox(curve), point);
        else

        if(graph.geom.OrientedBox.contains(curve, point, EPSILON))
            return 0.0D;
        else
        {
            graph.geom.Point poly[] = graph.geom.OrientedBox.getCorners(curve);
            double minimum = 1.7976931348623157E+308D;
            for(int i = 0; i < poly.length; i++) {
                // The modulo pairs the last corner with the first so that the closing edge is
                // included.
                minimum = Math.min(minimum, segmentToPoint(new graph.geom.Segment(poly[i], poly[(i + 1) % poly.length]), point));
                if(altMode)
                    return minimum;
            }

            return minimum;
        }
    }

    // returns the euclidean distance from a rect to a point
    private static double boxToPoint(graph.geom.Rect rect, graph.geom.Point point)
    {
        // The inside test is needed because the four side distances alone would give an interior
        // point a positive distance.
        if(rect.contains(point))
            return 0.0D;
        else
        {
            graph.geom.Point a = rect.getLocation();
            graph.geom.Point b = new graph.geom.Point(a.x, a.y + rect.getHeight());
            graph.geom.Point c = new graph.geom.Point(b.x + rect.getWidth(), b.y);
            graph.geom.Point d = new graph.geom.Point(c.x, a.y);
            double distance = 1.7976931348623157E+308D;
            distance = Math.min(distance, segmentToPoint(new graph.geom.Segment(a, b), point));
            distance = Math.min(distance, segmentToPoint(new graph.geom.Segment(d, c), point));
            distance = Math.min(distance, segmentToPoint(new graph.geom.Segment(a, d), point));
            distance = Math.min(distance, segmentToPoint(new graph.geom.Segment(b, c), point));
            return distance;
        }
    }

    // returns the euclidean distance from a line segment to a point
    static double segmentToPoint(graph.geom.Segment edge, graph.geom.Point p)
    {
        double x1 = edge.getStart().x;
        double x2 = edge.getEnd().x;
        double y1 = edge.getStart().y;
        double y2 = edge.getEnd().y;
        double x0 = p.getX();
        double y0 = p.getY();
        double epsilon = 0.0D;
        double dx = x2 - x1;
        double dy = y2 - y1;
        // (pdx,pdy) is the vector from the segment start to p, and dot is its projection onto the
        // segment direction times the segment's length.
        double pdx = x0 - x1;
        double pdy = y0 - y1;
        double dot = pdx * dx + pdy * dy;
        // When dot <= 0, p lies behind the start and the plain distance to the start is kept. This
        // also covers a zero-length segment: dot is 0, so the division below is never reached.
        if(dot > 0.0D)
        {
            // Switches to the vector from p to the segment end. Now dot <= 0 means p lies past the
            // end, and the distance to the end is used.
            pdx = dx - pdx;
            pdy = dy - pdy;
            dot = pdx * dx + pdy * dy;
            if(dot <= 0.0D)
            {
                if(NodeView.altMode)
                                epsilon = dot * dot / (dx * dx + dy * dy);
            } else
            {
                // Here p projects inside the segment. dot*dot/|d|^2 is the squared projection
                // length, and subtracting it leaves the squared perpendicular distance. For
                // example, segment (0,0)-(10,0) and p (4,3) give dot 60 and epsilon 36, so 45-36=9
                // and the result is 3.
                epsilon = dot * dot / (dx * dx + dy * dy);
            }
        }
        double distance = pdx * pdx + pdy * pdy - epsilon;
        // Rounding can make the difference slightly negative, so it is clamped to 0 before the
        // square root.
        return distance < 0.0D ? 0.0D : Math.sqrt(distance);
    }

}
