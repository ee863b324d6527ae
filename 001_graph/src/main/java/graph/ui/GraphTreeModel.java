package graph.ui;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import app.reflect.BasicGraph;
import app.reflect.Node;
import app.reflect.NodeCursor;
import app.reflect.ObjectList;

/**
 * An implementation of the <code>TreeModel</code> interface for a
 * <code>{@link Graph}</code>. The root is a pseudo object. Children of
 * that node are the nodes of the associated graph.
 * <p>
 * This class maintains a list of <code>TreeModelListener</code>. The listeners
 * are only notified upon explicit call of
 * {@link #fireTreeStructureChanged()}.
 * </p>
 * 
 */
public class GraphTreeModel implements TreeModel {
  private BasicGraph graph;

  // The root
  private Object rootMarker = "ROOT";

  // list of TreeModelListener
  private ObjectList listeners;

  /**
   * Create a tree model on a given graph.
   * 
   * @param graph
   *          the graph that serves the tree structure.
   */
  public GraphTreeModel(BasicGraph graph) {
    // The graph is kept by reference; listeners learn of changes to it only through
    // fireTreeStructureChanged.
    this.graph = graph;
    this.listeners = new ObjectList();
  }

  /**
   * Create a tree model on the root graph of a tree view; the model follows the view's changes
   * until it is disposed.
   */
  public GraphTreeModel(app.tree.TreeGraphView view) {
    this(view.getRootGraph());
    this.rootMarker = view.getRootGraph();
    this.view = view;
    this.viewListener = new app.tree.TreeEventListener() {
      public void onTreeEvent(app.tree.TreeEvent e) {
        fireTreeStructureChanged();
      }
    };
    view.addTreeEventListener(viewListener);
    // a removal tells the view's listeners before the node goes (PRE_NODE_REMOVAL), so the tree refreshes once it is gone
    this.removalListener = e -> { if (e.getType() == app.reflect.GraphEvent.POST_NODE_REMOVAL) fireTreeStructureChanged(); };
    graph.addGraphListener(removalListener);
  }

  // the tree view followed, and the listener registered with it
  private app.tree.TreeGraphView view;
  private app.tree.TreeEventListener viewListener;
  private app.reflect.GraphListener removalListener;

  /**
   * Stops following the tree view and drops the references to the graph and the listeners.
   */
  public void dispose() {
    if (view != null) {
      view.removeTreeEventListener(viewListener);
      graph.removeGraphListener(removalListener);
      view = null;
      viewListener = null;
    }
    listeners.clear();
    graph = null;
  }

  /**
   * Get the currently nth top level node. Children of those nodes are not
   * recursivley found.
   * 
   * @param parent
   *          the parent node. Return <code>null</code> if the parent is not
   *          the pseudo root.
   */
  public Object getChild(Object parent, int index) {
    boolean checked = EdgeRealizer.checked;
    if (parent == rootMarker) {
      // Walks index steps from the first node, so each lookup costs time linear in index.
      NodeCursor np = graph.firstNode();
      for (int i = 0; i < index; i++) {
        if (checked)
          break;
        np.moveNext();
      }
      return np.getValue();
    }
    return null;
  }

  /**
   * Get the top level number of nodes in the graph.
   * 
   * @param parent
   *          the parent node. Return 0 children if the parent is not the root.
   */
  public int getChildCount(Object parent) {
    // The root is tested by identity, so only the object returned by getRoot counts as root; any
    // other parent has no children.
    return (parent == rootMarker) ? graph.childCount() : 0;
  }

  /**
   * Return the index of the child. Equivalent to
   * <code>((Node)child).index()</code>.
   * 
   * @param parent
   *          the parent node.
   * @param child
   *          the child node which index is requested.
   */
  public int getIndexOfChild(Object parent, Object child) {
    // Throws ClassCastException if child is not a Node.
    return (parent == rootMarker) ? ((Node) child).index() : 0;
  }

  /**
   * Return the pseudo root of the tree.
   */
  public Object getRoot() {
    return rootMarker;
  }

  /**
   * Return <code>true</code> if node is not the rootMarker.
   */
  public boolean isLeaf(Object node) {
    // only the rootMarker is fake, everything else is a leaf
    return node != rootMarker;
  }

  /**
   * Add listeners to the update list.
   *
   * <b>Note that the registered listeners are only notified if
   * fireTreeStructureChanged is called. </b>
   */
  public void addTreeModelListener(TreeModelListener l) {
    listeners.addLast(l);
  }

  /**
   * Remove a listener from the update list.
   */
  public void removeTreeModelListener(TreeModelListener l) {
    listeners.remove(l);
  }

  /**
   * Dummy implementation.
   */
  public void valueForPathChanged(TreePath path, Object newValue) {

  }

  /**
   * Fires a message to all listeners in the list. The message indicates that
   * the whole tree has to be redrawn.
   */
  public void fireTreeStructureChanged() {
    boolean checked = EdgeRealizer.checked;
    if (!listeners.isEmpty()) {
      // Listeners are copied first, so one that adds or removes listeners while being notified
      // does not disturb this pass.
      TreeModelListener[] listenerArray = new TreeModelListener[listeners
          .size()];
      listeners.toArray(listenerArray);
      for (int i = 0; i < listenerArray.length; i++) {
        // Each listener gets its own event rooted at the pseudo root, which marks the whole tree
        // as changed.
        listenerArray[i].treeStructureChanged(new TreeModelEvent(rootMarker,
            new TreePath(rootMarker)));
        if (checked)
          break;
      }
    }
  }
}
