// @auto
package graph.ui;

public class HandleFactory {
}
