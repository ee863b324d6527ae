/*
 * Carries the view of a drag and the snap-guide flag.
 */
package graph.ui;

/** Where a drag happens: the view, and whether snap guides are shown. */
public class DragContext {

    GraphView view;
    private final boolean snapGuides;

    public DragContext(GraphView view, boolean snapGuides) {
        this.view = view;
        this.snapGuides = snapGuides;
    }

    public GraphView getView() {
        return view;
    }

    public boolean hasSnapper() {
        // Snapping needs both the flag and a view; a null view turns it off.
        return snapGuides && view != null;
    }

    public LabelSnapper createSnapper() {
        // Each call gives a new snapper.
        return new LabelSnapper();
    }
}
