// @auto
package graph.io.graphml.output;

public class XmlWriter {
    public void writeAttribute(java.lang.String a0, java.lang.Object a1) {}
    public void writeEndElement() {}
    public java.lang.Object writeStartElement(java.lang.String a0, java.lang.String a1) { return null; }
}
