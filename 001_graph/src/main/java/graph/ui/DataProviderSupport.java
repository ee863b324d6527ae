/*
 * Ties a provider object to a view and keys it in root node data by this class. A listener on the
 * view's rootNode property reacts to each root change, and the constructor feeds it the current
 * root at once so the present root is covered too. findProvider reads the entry back from a root
 * node.
 */
package graph.ui;

import java.beans.PropertyChangeEvent;

import graph.reflect.DataStore;

/** Keeps a data provider in the data of a view's root node, under DATA_KEY. */
class DataProviderSupport {

    static final Object DATA_KEY = DataProviderSupport.class;

    final GraphView view;
    private final Object provider;

    DataProviderSupport(GraphView view, Object provider) {
        this.view = view;
        this.provider = provider;
        NodeChangeListener listener = new NodeChangeListener(this);
        view.addPropertyChangeListener("rootNode", listener);
        // The synthetic event has a null old value, as for a root that has just appeared.
        listener.propertyChange(new PropertyChangeEvent(view, "rootNode", null, view.getRootNode()));
    }

    static Object getProvider(DataProviderSupport support) {
        return support.provider;
    }

    /** The provider kept in the root node's data, or null. */
    static Object findProvider(DataStore rootNode) {
        return rootNode.getData(DATA_KEY);
    }
}
