/*
 * Callback that deserialization events invoke in turn until one sets a result.
 */
package graph.io.graphml.input;

/** Turns a GraphML element into an object; sets the result on the event when it knows the element. */
public interface DeserializationHandler {

    void handleDeserialization(DeserializationEvent event) throws DeserializationException;
}
