/*
 * Checked exception for serialization failures, with an optional cause for wrapping a lower-level
 * error.
 */
package graph.io.graphml.output;

/** GraphML handling failed. */
public class SerializationException extends Exception {

    public SerializationException(String message) {
        super(message);
    }

    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
