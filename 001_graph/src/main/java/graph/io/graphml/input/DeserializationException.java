// @auto
package graph.io.graphml.input;

public class DeserializationException {
}
