// @auto
package graph.ui;

public class AutoRotationSliderLabelModel {
    public java.lang.Object getAnchorRatioX() { return null; }
    public java.lang.Object getAnchorRatioY() { return null; }
    public double getAngle() { return 0; }
    public java.lang.Object getDensity() { return null; }
    public java.lang.Object getDistance() { return null; }
    public void setAnchorRatioX(double a0) {}
    public void setAnchorRatioY(double a0) {}
    public void setAngle(double a0) {}
    public void setDensity(double a0) {}
    public void setDistance(double a0) {}
}
