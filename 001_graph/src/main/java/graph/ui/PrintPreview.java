/*
 * Puts the preview panel in a scroll pane with a page setup button and a print button below it. A
 * page setup result goes through pageFormatChosen, which hands the update to the event thread with
 * a PageSetupTask.
 */
package graph.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/** A print preview: the pages, a page setup button and a print button. */
public class PrintPreview extends JPanel {

    private final PrintPreviewPanel target;

    public PrintPreview(PagePrinter printer, PrinterJob job) {
        super(new BorderLayout());
        target = new PrintPreviewPanel(printer, job);
        add(new JScrollPane(target), BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        buttons.add(new JButton(new AbstractAction("Page setup") {
            public void actionPerformed(ActionEvent e) {
                PrinterJob j = PrintPreviewPanel.getPrinterJob(target);
                // Without a printer job there is no page dialog, so the button does nothing.
                if (j != null) {
                    // A cancelled pageDialog returns the format it was given, so cancelling
                    // re-applies the current format.
                    PageFormat pf = j.pageDialog(target.getPageFormat());
                    pageFormatChosen(pf);
                }
            }
        }));
        // Built with no page panel, so the print task gets null for it.
        buttons.add(new JButton(new PrintAction(target, null)));
        add(buttons, BorderLayout.SOUTH);
    }

    static PrintPreviewPanel getPrintTarget(PrintPreview preview) {
        return preview.target;
    }

    public PrintPreviewPanel getPreviewPanel() {
        return target;
    }

    /** A page format was chosen: the preview takes it on the event thread. */
    public void pageFormatChosen(PageFormat pf) {
        SwingUtilities.invokeLater(new PageSetupTask(this, pf));
    }
}
