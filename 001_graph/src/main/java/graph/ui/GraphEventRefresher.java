/*
 * Graph listener that calls the SelectionPainter's update only for events of type 3 whose data
 * equals the object the painter watches. All other events are ignored.
 */
package graph.ui;

import app.reflect.GraphEvent;
import app.reflect.GraphListener;

class GraphEventRefresher implements GraphListener
{
    GraphEventRefresher(SelectionPainter owner) {
        this.owner = owner;
    }
    
    public void onGraphEvent(GraphEvent evt) {
        if (evt.getType() == 3 && evt.getData().equals(SelectionPainter.getWatchedObject(owner)))
            owner.update();
    }
    
    private final SelectionPainter owner;
}
