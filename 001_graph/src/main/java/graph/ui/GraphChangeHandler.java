/*
 * Records, in arrival order, every graph event and every changed visual item it hears of; install
 * registers it on a graph through a ListenerInstaller visit.
 */
package graph.ui;

import app.reflect.GraphEvent;
import app.reflect.GraphListener;

import java.util.ArrayList;
import java.util.List;

/** Counts the structural and visual changes of the graphs it is installed on. */
class GraphChangeHandler implements GraphListener, VisualGraphListener {

    /**
     * Holds both GraphEvent and GraphItem entries, so readers must check the type.
     */
    final List events = new ArrayList();

    void install(app.reflect.BasicGraph graph) {
        new ListenerInstaller(this).visit(graph);
    }

    public void onGraphEvent(GraphEvent e) {
        events.add(e);
    }

    public void itemChanged(VisualGraph graph, GraphItem item) {
        events.add(item);
    }
}
