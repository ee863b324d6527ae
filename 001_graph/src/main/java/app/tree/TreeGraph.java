// @auto
package app.tree;

public class TreeGraph {
}
