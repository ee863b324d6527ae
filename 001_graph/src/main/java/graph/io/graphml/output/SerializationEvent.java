// @auto
package graph.io.graphml.output;

public class SerializationEvent {
    public java.lang.Object getItem() { return null; }
    public graph.io.graphml.output.XmlWriter getWriter() { return null; }
    public void setHandled(boolean a0) {}
}
