// @auto
package graph.ui;

public class CursorProvider {
}
