// @auto
package graph.io.graphml.input;

public interface DeserializationHandler {
}
