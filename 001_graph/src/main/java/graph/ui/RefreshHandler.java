/*
 * Counts direct refreshes and updates the view at once; refreshLater queues a ViewRefreshTask on
 * the event thread.
 */
package graph.ui;

import javax.swing.SwingUtilities;

/** Repaints a view, now or later on the event thread. */
public class RefreshHandler {

    private final GraphView view;
    private int refreshCount;

    public RefreshHandler(GraphView view) {
        this.view = view;
    }

    public void refresh() {
        // Only this method increments the count; refreshLater does not touch it itself.
        refreshCount++;
        view.updateView();
    }

    public void refreshLater() {
        SwingUtilities.invokeLater(new ViewRefreshTask(this));
    }

    public int getRefreshCount() {
        return refreshCount;
    }
}
