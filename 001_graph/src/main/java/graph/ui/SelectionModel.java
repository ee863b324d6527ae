/*
 * Adds selection state to the visual graph and keeps the selected flags on the realizers and
 * labels themselves. Selection listeners are told, and the views repaint, only when a flag
 * actually flips. Label text and realizer changes become value change events with the property
 * names "text" and "realizer". Queries such as selectedNodes and isSelectionEmpty scan the whole
 * graph on every call and cache nothing. The data map and the current edge are separate state that
 * selection never touches.
 */
package graph.ui;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.GraphListener;
import app.reflect.Node;
import app.reflect.NodeCursor;
import graph.reflect.DataStore;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A visual graph with a selection: nodes, edges and labels can be selected; selection listeners
 * hear of each change, value listeners of label and realizer changes. It also keeps data under
 * keys and knows its current (last created) edge.
 */
public class SelectionModel extends VisualGraph implements DataStore {

    private final List selectionListeners = new ArrayList();
    private final List valueListeners = new ArrayList();
    private final Map data = new HashMap();
    /**
     * Set by both createEdge overloads and by setCurrentEdge. It may still point to an edge that
     * has been removed, which getCurrentEdge filters out.
     */
    private Edge currentEdge;

    public Edge createEdge(Node source, Node target) {
        currentEdge = super.createEdge(source, target);
        return currentEdge;
    }

    public Edge createEdge(Node source, Node target, EdgeRealizer realizer) {
        currentEdge = super.createEdge(source, target, realizer);
        return currentEdge;
    }

    /** The edge created last (or set as current), if it is still in the graph. */
    public Edge getCurrentEdge() {
        // Because of the contains check, a removed edge reads as null even though the field still
        // holds it.
        return currentEdge != null && contains(currentEdge) ? currentEdge : null;
    }

    public void setCurrentEdge(Edge edge) {
        currentEdge = edge;
    }

    // ---- selection ------------------------------------------------------------------------------

    public void setSelected(Node node, boolean selected) {
        EdgeRealizer r = getRealizer(node);
        // Only a real change fires. Selecting an already selected node, or a node without a
        // realizer, does nothing and sends no event.
        if (r != null && r.isSelected() != selected) {
            r.setSelected(selected);
            fireSelectionEvent(node);
        }
    }

    public void setSelected(Edge edge, boolean selected) {
        EdgeRealizer r = getRealizer(edge);
        if (r != null && r.isSelected() != selected) {
            r.setSelected(selected);
            fireSelectionEvent(edge);
        }
    }

    public void setLabelSelected(GraphLabel label, boolean selected) {
        // A null label is ignored. As with nodes, only an actual flip of the flag fires an event.
        if (label != null && label.isSelected() != selected) {
            label.setSelected(selected);
            fireSelectionEvent(label);
        }
    }

    public NodeCursor selectedNodes() {
        // Builds its own list, so later selection changes do not alter a cursor that was already
        // returned.
        List list = new ArrayList();
        for (NodeCursor nc = nodes(); nc.ok(); nc.next()) {
            if (isSelected(nc.node())) {
                list.add(nc.node());
            }
        }
        return new NodeCursor(list);
    }

    public EdgeCursor selectedEdges() {
        List list = new ArrayList();
        for (EdgeCursor ec = edges(); ec.ok(); ec.next()) {
            if (isSelected(ec.edge())) {
                list.add(ec.edge());
            }
        }
        return new EdgeCursor(list);
    }

    public boolean isSelectionEmpty() {
        // Short-circuits: a selected node ends the check after one scan. With nothing selected,
        // all three scans run in full.
        return selectedNodes().size() == 0 && selectedEdges().size() == 0 && !labelSelected();
    }

    public boolean hasSelection() {
        return !isSelectionEmpty();
    }

    private boolean labelSelected() {
        // Returns at the first selected label it finds and checks node labels before edge labels.
        for (NodeCursor nc = nodes(); nc.ok(); nc.next()) {
            EdgeRealizer r = getRealizer(nc.node());
            for (int i = 0; i < r.labelCount(); i++) {
                if (r.getLabel(i).isSelected()) {
                    return true;
                }
            }
        }
        for (EdgeCursor ec = edges(); ec.ok(); ec.next()) {
            EdgeRealizer r = getRealizer(ec.edge());
            for (int i = 0; i < r.labelCount(); i++) {
                if (r.getLabel(i).isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Deselects every node, edge, bend and label. */
    public void unselectAll() {
        // Goes through setSelected and setLabelSelected, so every item that was selected fires its
        // own selection event and repaint.
        for (NodeCursor nc = nodes(); nc.ok(); nc.next()) {
            setSelected(nc.node(), false);
            EdgeRealizer r = getRealizer(nc.node());
            for (int i = 0; i < r.labelCount(); i++) {
                setLabelSelected(r.getLabel(i), false);
            }
        }
        for (EdgeCursor ec = edges(); ec.ok(); ec.next()) {
            setSelected(ec.edge(), false);
            EdgeRealizer r = getRealizer(ec.edge());
            for (BendCursor bc = r.bends(); bc.ok(); bc.next()) {
                // Bends are cleared on the bend directly, so no selection event is fired for them.
                bc.bend().setSelected(false);
            }
            for (int i = 0; i < r.labelCount(); i++) {
                setLabelSelected(r.getLabel(i), false);
            }
        }
    }

    public void addSelectionListener(SelectionListener listener) {
        selectionListeners.add(listener);
    }

    public void removeSelectionListener(SelectionListener listener) {
        selectionListeners.remove(listener);
    }

    public Iterator selectionListeners() {
        // The iterator runs over a copy, so callers cannot change the registered list through it.
        return new ArrayList(selectionListeners).iterator();
    }

    protected void fireSelectionEvent(Object subject) {
        SelectionEvent event = new SelectionEvent(this, subject);
        // Dispatches over a copy, so a listener may add or remove listeners during the event
        // without disturbing this loop. The views update once, after all listeners have run.
        for (Object l : new ArrayList(selectionListeners)) {
            ((SelectionListener) l).onGraph2DSelectionEvent(event);
        }
        updateViews();
    }

    // ---- value changes --------------------------------------------------------------------------

    public void addValueChangeListener(app.ui.ValueChangeListener listener) {
        valueListeners.add(listener);
    }

    public void removeValueChangeListener(app.ui.ValueChangeListener listener) {
        valueListeners.remove(listener);
    }

    public Iterator valueChangeListeners() {
        return new ArrayList(valueListeners).iterator();
    }

    protected void fireValueChange(ValueChangeEvent event) {
        // Dispatches over a copy for the same reason as fireSelectionEvent, but no repaint follows
        // here.
        for (Object l : new ArrayList(valueListeners)) {
            ((app.ui.ValueChangeListener) l).onGraph2DEvent(event);
        }
    }

    void labelChanged(GraphItem item, GraphLabel label, String oldText) {
        // The base class handles the change first. Listeners then get the old text and the text
        // the label holds now.
        super.labelChanged(item, label, oldText);
        fireValueChange(new ValueChangeEvent(this, label, "text", oldText, label.getText()));
    }

    void realizerChanged(Object element, EdgeRealizer oldRealizer, EdgeRealizer newRealizer) {
        // Only notifies listeners; the realizer swap itself is not done here.
        fireValueChange(new ValueChangeEvent(this, element, "realizer", oldRealizer, newRealizer));
    }

    /** Marks the item of an element as changed and repaints. */
    public void refresh(Object element) {
        // Elements without an item are skipped, but the views update either way.
        GraphItem item = getItem(element);
        if (item != null) {
            item.setDirty(true);
        }
        updateViews();
    }

    public void refreshViews() {
        updateViews();
    }

    /** The bounds of the painted elements. */
    public Rectangle getPaintBounds() {
        return getBoundingBox();
    }

    // ---- graph listeners by their other name ----------------------------------------------------

    public void removeListener(GraphListener listener) {
        removeGraphListener(listener);
    }

    // ---- data store -----------------------------------------------------------------------------

    public Object getData(Object key) {
        // Plain hash map lookup: a missing key and a key stored with null both give null.
        return data.get(key);
    }

    public void putData(Object key, Object value) {
        // A second put under an equal key replaces the earlier value.
        data.put(key, value);
    }

    public Object removeData(Object key) {
        return data.remove(key);
    }
}
