/*
 * An immutable value for one label place, created by LabelModel.parameterAt and read by
 * getLabelBox and getCandidates. The ratio alone fixes the position along the path; the segment
 * drives only the sideways offset in getLabelBox, and the index picks the segment that
 * getCandidates spreads candidates over.
 */
package graph.ui;

import graph.geom.Segment;

/**
 * A place of an edge label: the ratio along the whole path, the index of the path segment it lies
 * on (negative counts from the end) with that segment's geometry, and the side (0 on the path,
 * 1 left, 2 right).
 */
public class LabelParameter {

    private final double ratio;
    private final int index;
    private final byte side;
    private final Segment segment;

    public LabelParameter(double ratio, int index, byte side, Segment segment) {
        this.ratio = ratio;
        this.index = index;
        this.side = side;
        this.segment = segment;
    }

    public double getRatio() {
        return ratio;
    }

    public int getIndex() {
        return index;
    }

    public byte getSide() {
        return side;
    }

    public Segment getSegment() {
        return segment;
    }

    public String toString() {
        // The segment geometry is not part of the text.
        return "LabelParameter(ratio " + ratio + ", segment " + index + ", side " + side + ")";
    }
}
