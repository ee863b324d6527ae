// @auto
package graph.ui;

public class ViewScroller {
    public graph.ui.GraphView view;
}
