/*
 * Begin, end and cancel each take a LabelDragEvent; dispose takes none.
 */
package graph.ui;

/** Handles the drag of a label: begin, end (the label takes its new place) or cancel. */
public interface LabelDragHandler {

    void beginDrag(LabelDragEvent e);

    void endDrag(LabelDragEvent e);

    void cancelDrag(LabelDragEvent e);

    void dispose();
}
