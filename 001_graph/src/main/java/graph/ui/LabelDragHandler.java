// @auto
package graph.ui;

public interface LabelDragHandler {
}
