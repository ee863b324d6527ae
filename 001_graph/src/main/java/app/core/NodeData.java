// @auto
package app.core;

public class NodeData {
}
