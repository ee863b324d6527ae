// @auto
package graph.io.graphml.output;

public class SerializationException {
}
