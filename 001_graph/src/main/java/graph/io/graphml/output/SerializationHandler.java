// @auto
package graph.io.graphml.output;

public interface SerializationHandler {
}
