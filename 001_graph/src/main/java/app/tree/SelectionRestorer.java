/*
 * Undoes SelectionCollector's hookup by unregistering the owner's event relay as graph listener
 * and, for Graph instances, as selection listener.
 */
package app.tree;

import graph.ui.Graph;
import graph.ui.SelectionListener;

/*
 * Disconnects the visited graphs from the event relay.
 */
class SelectionRestorer implements NodeVisitor{
  private final GraphTreeSelectionModel owner;
  SelectionRestorer(GraphTreeSelectionModel owner){
    this.owner = owner;
  }
  public void visit(app.reflect.BasicGraph node){
    // dispose visits before nulling eventRelay, so the relay found here is still set.
    node.removeGraphListener(GraphTreeSelectionModel.getEventRelay(owner));
    if(node instanceof Graph){
      ((Graph)node).
        removeSelectionListener(
            (SelectionListener)GraphTreeSelectionModel.getEventRelay(owner));
    }
  }
}
