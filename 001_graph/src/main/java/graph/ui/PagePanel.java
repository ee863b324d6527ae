// @auto
package graph.ui;

public class PagePanel {
}
