// @auto
package app.tree;

public class CollapsibleRealizer {
}
