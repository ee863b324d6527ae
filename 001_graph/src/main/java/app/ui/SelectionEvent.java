// @auto
package app.ui;

public class SelectionEvent {
    public SelectionEvent(graph.ui.Graph a0, app.reflect.Node a1) {}
    public SelectionEvent() {}
}
