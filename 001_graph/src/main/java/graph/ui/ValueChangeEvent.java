package graph.ui;

import java.beans.PropertyChangeEvent;

public class ValueChangeEvent extends PropertyChangeEvent
{
    /**
     * Constructs value model event that additionally stores the value.
     */
    public ValueChangeEvent(SelectionModel node, Object value,
			    String name, Object o, Object n)
    {
	// The node is the event source, which getNode casts back.
	super(node, name, o, n);
	this.value = value;
    }

    /**
     * Returns the node that fired the event.
     */
    public SelectionModel getNode()
    {
	// The cast holds because the constructor only accepts a SelectionModel as source.
	return (SelectionModel)getSource();
    }

    /**
     * Returns the value that was changed.
     */
    public Object getValue()
    {
	return value;
    }

    /**
     * Returns the name of the domain property that was changed.
     */
    public String getPropertyName()
    {
	return super.getPropertyName();
    }

    /**
     * The additional value carried by this event.
     */
    private Object value;
}
