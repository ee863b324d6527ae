package app.tree;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;

import graph.ui.Graph;
import graph.ui.GraphTreeModel;

/**
 * Graph component that renders a TreeGraphView as a JTree.
 */
public class GraphTree extends JTree {
	/**
	 * Constructor specifying the defaults.
	 */
	public GraphTree(TreeGraphView treeView){
		this(treeView, new GraphTreeModel(treeView));
	}
  
	/**
	 * Constructor taking the model to use as an argument.
	 */
	public GraphTree(TreeGraphView treeView, TreeModel model){
		super(model);
    
		setLargeModel(true);
		// This selection model registers listeners on every graph of the view. releaseModels must
		// dispose it to detach them.
		setSelectionModel(new GraphTreeSelectionModel(treeView));
		setCellRenderer(new GraphTreeCellRenderer());

		// editing is only enabled if the root graph is a Graph
		if(treeView.getRootGraph() instanceof Graph){
			setEditable(true);
			// The editor gets a plain DefaultTreeCellRenderer, not the GraphTreeCellRenderer used
			// for display.
			setCellEditor(new DefaultTreeCellEditor(this,new DefaultTreeCellRenderer()));
		}
    
		setLargeModel(true);
	}

	/**
   * Replaces the models of this component by default models and
   * disposes the previous ones.
   * <p>
   * When using this method one must make sure that this component
   * will not be further used.
   * </p>
   */
  public void releaseModels() {
    if (getModel() instanceof GraphTreeModel) {
      GraphTreeModel m = (GraphTreeModel)getModel();
      // The replacement is installed before dispose, so the tree never holds a model whose
      // references are already cleared.
      setModel(new DefaultTreeModel(null));
      m.dispose();
    }
    if (getSelectionModel() instanceof GraphTreeSelectionModel) {
      GraphTreeSelectionModel m = (GraphTreeSelectionModel)getSelectionModel();
      setSelectionModel(new DefaultTreeSelectionModel());
      m.dispose();
    }
  }
}
