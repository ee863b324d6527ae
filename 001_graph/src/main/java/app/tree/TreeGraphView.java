// @auto
package app.tree;

public class TreeGraphView {
    public static boolean flag;
    public static java.lang.Object actualNodeOf(app.tree.TreeGraphView a0, app.reflect.Node a1) { return null; }
    public java.lang.Object convertToLeaf(app.reflect.Node a0) { return null; }
    public java.lang.Object fireTreeEvent(app.tree.TreeEvent a0) { return null; }
    public static double getActualNodeMap(app.tree.TreeGraphView a0) { return 0; }
    public java.lang.Object getChildren(app.reflect.Node a0) { return null; }
    public static app.tree.TreeGraphView.GraphInfo getGraphInfo(app.tree.TreeGraphView a0, java.lang.Object a1) { return null; }
    public app.reflect.Node getGraphNode(app.reflect.BasicGraph a0) { return null; }
    public static java.util.Map getGraphNodeMap(app.tree.TreeGraphView a0) { return null; }
    public java.lang.Object getInnerGraph(app.reflect.Node a0) { return null; }
    public app.reflect.Node getParent(app.reflect.Node a0) { return null; }
    public app.reflect.Node getParentNode(app.reflect.Node a0) { return null; }
    public app.reflect.BasicGraph getRootGraph() { return null; }
    public static app.tree.TreeGraphView.TreeGraph getTreeGraph(app.tree.TreeGraphView a0) { return null; }
    public static app.reflect.Node getTreeNode(app.tree.TreeGraphView a0, app.reflect.Node a1) { return null; }
    public static java.util.Map getTreeNodeMap(app.tree.TreeGraphView a0) { return null; }
    public static app.reflect.NodeList getTreeNodes(app.tree.TreeGraphView a0, app.reflect.NodeList a1) { return null; }
    public static java.lang.Object innerGraphOf(app.tree.TreeGraphView a0, java.lang.Object a1) { return null; }
    public boolean isAncestor(app.reflect.Node a0, app.reflect.Node a1) { return false; }
    public boolean isFolderNode(app.reflect.Node a0) { return false; }
    public boolean isGroupNode(app.reflect.Node a0) { return false; }
    public boolean isNormalNode(app.reflect.Node a0) { return false; }
    public app.tree.TreeGraphView lookup(graph.ui.SelectionModel a0) { return null; }
    public java.lang.Object moveNodes(app.reflect.NodeList a0, app.reflect.Node a1) { return null; }
    public static java.lang.Object reparent(app.tree.TreeGraphView a0, app.reflect.Node a1, app.reflect.Node a2, app.reflect.Edge a3, java.lang.Object a4) { return null; }
}
