// @auto
package app.tree;

public class GraphTreeCellRenderer {
}
