/*
 * Callback that serialization events invoke in turn until one marks them handled.
 */
package graph.io.graphml.output;

/** Writes an object as GraphML; marks the event handled when it knows the object. */
public interface SerializationHandler {

    void handleSerialization(SerializationEvent event) throws SerializationException;
}
