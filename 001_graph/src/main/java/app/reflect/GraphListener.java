/*
 * Callback interface that BasicGraph calls for every event it fires, in registration order.
 */
package app.reflect;

import java.util.EventListener;

/** Receives the structural events of a graph. */
public interface GraphListener extends EventListener {

    void onGraphEvent(GraphEvent e);
}
