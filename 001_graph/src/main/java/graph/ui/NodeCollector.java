/*
 * Tree visitor that appends each visited node to the list passed in. The list ends up holding
 * nodes in the order the traversal visits them, and it is the caller's own list.
 */
package graph.ui;

import java.util.ArrayList;

import app.reflect.Node;
import app.tree.NodeVisitor;

class NodeCollector implements NodeVisitor 
{
    private final ArrayList renderOrder;
    private final RenderOrderBuilder owner;
	    
    NodeCollector(RenderOrderBuilder owner, ArrayList renderOrder) {
        this.owner = owner;
        this.renderOrder = renderOrder;
    }
    
    public void visitNode(Node node) {
        renderOrder.add(node);
    }
}
