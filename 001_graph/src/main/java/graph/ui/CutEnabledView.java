/*
 * Extends a graph view with a realizer clipboard and a tracked selectionEmpty property. It listens
 * to the graph's selection events and fires a property change whenever emptiness flips, so actions
 * such as cut can enable themselves. copy fills the clipboard with realizer copies, and
 * getClipboard hands out fresh copies on each call.
 */
package graph.ui;

import app.reflect.Cursor;
import app.reflect.Node;
import app.reflect.NodeCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A graph view that can cut: it copies nodes to its clipboard and tells property listeners
 * whether the selection is empty ("selectionEmpty").
 */
public class CutEnabledView extends GraphView implements SelectionListener {

    private final List clipboard = new ArrayList();
    private boolean selectionEmpty = true;

    public CutEnabledView(Graph graph) {
        super(graph);
        graph.addSelectionListener(this);
        // Reads the state after registering so the cached flag starts right even before the first
        // event.
        selectionEmpty = graph.isSelectionEmpty();
    }

    public boolean isSelectionEmpty() {
        return selectionEmpty;
    }

    public void onGraph2DSelectionEvent(SelectionEvent event) {
        boolean old = selectionEmpty;
        selectionEmpty = event.getGraph().isSelectionEmpty();
        // JComponent fires a boolean change only when old and new differ, so repeated events with
        // the same state stay silent.
        firePropertyChange("selectionEmpty", old, selectionEmpty);
    }

    /** Copies the realizers of the nodes to the clipboard (which they replace). */
    public void copy(Graph graph, Cursor nodes) {
        // An empty cursor still clears the clipboard.
        clipboard.clear();
        // toFirst rewinds the cursor, so a cursor already walked is read from its start.
        for (nodes.toFirst(); nodes.ok(); nodes.next()) {
            clipboard.add(graph.getRealizer(nodes.node()).createCopy());
        }
    }

    /** Copies of the realizers last copied. */
    public List getClipboard() {
        // Copying again on each read keeps the stored realizers private and gives every paste its
        // own objects.
        List copies = new ArrayList();
        for (Object r : clipboard) {
            copies.add(((EdgeRealizer) r).createCopy());
        }
        return copies;
    }
}
