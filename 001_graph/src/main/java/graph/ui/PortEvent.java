/*
 * Carries the moved port as the event source; getPort casts it back.
 */
package graph.ui;

import java.util.EventObject;

/** A port moved. */
public class PortEvent extends EventObject {

    public PortEvent(Port port) {
        super(port);
    }

    public Port getPort() {
        return (Port) getSource();
    }
}
