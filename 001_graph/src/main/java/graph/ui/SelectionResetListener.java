/*
 * On any property change whose old value is a SelectionModel, removes the painter's graph listener
 * from that old model and clears it on the painter. In every case it then asks the painter to
 * update.
 */
package graph.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class SelectionResetListener implements PropertyChangeListener
{
    private final SelectionPainter owner;

    SelectionResetListener(SelectionPainter owner) {
        this.owner = owner;
    }
    
    public void propertyChange(PropertyChangeEvent event) {

	// The listener is removed only if the painter currently holds one.
	if(SelectionPainter.getGraphListener(owner) != null) {
	    if(event.getOldValue() instanceof SelectionModel) {
		final SelectionModel oldModel =
		    (SelectionModel)event.getOldValue();
		oldModel.removeListener(SelectionPainter.getGraphListener(owner));
		SelectionPainter.setGraphListener(owner, null);
	    }
	}

	owner.update();
    }
}
