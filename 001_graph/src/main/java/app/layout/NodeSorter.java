// @auto
package app.layout;

public class NodeSorter {
}
