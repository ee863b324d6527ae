package graph.ui;

import graph.geom.OrientedBox;

import java.awt.geom.Point2D;

/**
 * An edge label model that slides labels along the path and turns them with the segment they lie
 * on, plus a fixed angle. The anchor ratios pick the point of the label box that sits on the
 * path; density spaces the candidate places; distance moves labels off the path.
 */
public class AutoRotationSliderLabelModel extends LabelModel {

    private double anchorRatioX = 0.5;
    private double anchorRatioY = 0.5;
    private double angle;
    private double density = 1;

    public double getAnchorRatioX() {
        return anchorRatioX;
    }

    public void setAnchorRatioX(double ratio) {
        anchorRatioX = ratio;
    }

    public double getAnchorRatioY() {
        return anchorRatioY;
    }

    public void setAnchorRatioY(double ratio) {
        anchorRatioY = ratio;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public double getDensity() {
        return density;
    }

    public void setDensity(double density) {
        this.density = density;
    }

    /** The box of a label of the given size at the place of an auto rotation slider parameter. */
    public OrientedBox getLabelBox(OrientedBox geometry, GraphItem edge, AutoRotationSliderParameter p) {
        double[] pts = edge.pathPoints();
        Point2D c = GraphItem.pointAlongPath(pts, p.getRatio());
        int segments = Math.max(1, pts.length / 2 - 1);
        int i = p.getSegment() < 0 ? Math.max(0, segments + p.getSegment()) : Math.min(segments - 1, p.getSegment());
        double segAngle = pts.length >= 4 ? Math.atan2(pts[2 * i + 3] - pts[2 * i + 1], pts[2 * i + 2] - pts[2 * i]) : 0;
        OrientedBox box = new OrientedBox(0, 0, geometry.getWidth(), geometry.getHeight());
        box.setAngle(segAngle + angle);
        // move the anchor point of the box (anchorRatioX across, anchorRatioY up) onto the path
        double ux = box.getUpX(), uy = box.getUpY(), rx = -uy, ry = ux;
        double ax = anchorRatioX * box.getWidth(), ay = anchorRatioY * box.getHeight();
        double off = getDistance();
        box.setAnchor(c.getX() - ax * rx - ay * ux - off * ux, c.getY() - ax * ry - ay * uy - off * uy);
        return box;
    }
}
