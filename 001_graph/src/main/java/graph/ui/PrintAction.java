/*
 * Prints on a separate thread named print, so the event thread is not held while the job runs. A
 * PrintTask gets the action, the page panel and the preview.
 */
package graph.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Prints the pages of a preview: asks for a printer, prints, then refreshes the preview. */
public class PrintAction extends AbstractAction {

    private final PrintPreviewPanel previewPanel;
    private final PagePanel panel;

    public PrintAction(PrintPreviewPanel previewPanel, PagePanel panel) {
        super("Print");
        this.previewPanel = previewPanel;
        this.panel = panel;
    }

    /**
     * Package-level access to an action's preview.
     */
    static PrintPreviewPanel getPreviewPanel(PrintAction action) {
        return action.previewPanel;
    }

    public void actionPerformed(ActionEvent e) {
        // Each click starts a new thread.
        new Thread(new PrintTask(this, panel, previewPanel), "print").start();
    }
}
