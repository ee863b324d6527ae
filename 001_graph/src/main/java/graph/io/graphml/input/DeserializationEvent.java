// @auto
package graph.io.graphml.input;

public class DeserializationEvent {
    public org.w3c.dom.Node getXmlNode() { return null; }
    public void setResult(graph.ui.AutoRotationSliderLabelModel a0) {}
    public java.lang.Object setResult(graph.ui.AutoRotationSliderParameter a0) { return null; }
}
