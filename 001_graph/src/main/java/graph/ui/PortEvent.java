// @auto
package graph.ui;

public class PortEvent {
}
