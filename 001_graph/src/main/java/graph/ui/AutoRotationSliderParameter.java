/*
 * Immutable value naming one slider place by a ratio along the path and a segment index, with
 * value equality so that equal places compare and hash alike.
 */
package graph.ui;

/** A place for the auto rotation slider model: the ratio along the path and the segment index (-1: not fixed). */
public class AutoRotationSliderParameter {

    private final double ratio;
    private final int segment;

    public AutoRotationSliderParameter(double ratio, int segment) {
        this.ratio = ratio;
        this.segment = segment;
    }

    public double getRatio() {
        return ratio;
    }

    public int getSegment() {
        return segment;
    }

    public boolean equals(Object o) {
        // Ratios are compared exactly as doubles, and the segment indices must also match.
        return o instanceof AutoRotationSliderParameter && ((AutoRotationSliderParameter) o).ratio == ratio
            && ((AutoRotationSliderParameter) o).segment == segment;
    }

    public int hashCode() {
        return Double.hashCode(ratio) * 31 + segment;
    }

    public String toString() {
        return "AutoRotationSliderParameter(" + ratio + ", " + segment + ")";
    }
}
