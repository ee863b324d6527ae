/*
 * Keeps a DataProviderSupport's provider registered on the view's current root node. On a property
 * change, it removes the provider from the old DataStore, but only if that store holds this same
 * provider. It then registers the provider on the root node when findProvider finds none there.
 */
package graph.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import graph.reflect.DataStore;

class NodeChangeListener implements PropertyChangeListener
{
    private final DataProviderSupport owner;

    NodeChangeListener(DataProviderSupport owner) {
        this.owner = owner;
    }
    
    public void propertyChange(PropertyChangeEvent event) {

	final DataStore oldVal = (DataStore)event.getOldValue();
	if(oldVal != null) {
	    // The identity comparison leaves in place a different provider stored under the same key.
	    if(oldVal.getData(DataProviderSupport.DATA_KEY) == DataProviderSupport.getProvider(owner))
		oldVal.removeData(DataProviderSupport.DATA_KEY);
	}

        if (DataProviderSupport.findProvider(owner.view.getRootNode()) == null) {
	    owner.view.getRootNode().putData(DataProviderSupport.DATA_KEY, DataProviderSupport.getProvider(owner));
	}
	    
    }
}
