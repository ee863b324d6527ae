// @auto
package app.tree;

public class GraphInfo {
}
