/*
 * Settings bean for a slider edge label model: the anchor ratios default to 0.5, the extra angle
 * to 0 and the density to 1, and the setters store values without checks.
 */
package graph.ui;

/**
 * The settings of the auto rotation slider edge label model: the anchor ratios (the point of the
 * label box that sits on the path), an extra angle, the density of candidate places and the
 * distance from the path (used by the slider placement of LabelModel).
 */
public class AutoRotationSliderLabelModel extends LabelModel {

    /**
     * Ratios of the label box's width and height; 0.5 and 0.5 put the box's center on the path.
     */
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
}
