// @auto
package graph.ui;

public class AutoRotationSliderParameter {
    public AutoRotationSliderParameter(double a0, int a1) {}
    public AutoRotationSliderParameter() {}
    public java.lang.Object getRatio() { return null; }
    public java.lang.Object getSegment() { return null; }
}
