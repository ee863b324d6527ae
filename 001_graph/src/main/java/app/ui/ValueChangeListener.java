// @auto
package app.ui;

public interface ValueChangeListener {
    java.lang.Object onGraph2DEvent(graph.ui.ValueChangeEvent a0);
}
