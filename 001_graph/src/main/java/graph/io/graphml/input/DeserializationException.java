/*
 * Checked exception for deserialization failures, with an optional cause for wrapping a
 * lower-level error.
 */
package graph.io.graphml.input;

/** GraphML handling failed. */
public class DeserializationException extends Exception {

    public DeserializationException(String message) {
        super(message);
    }

    public DeserializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
