// @auto
package graph.ui;

public class ModeSupport {
}
