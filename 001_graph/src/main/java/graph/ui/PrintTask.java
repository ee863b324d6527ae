/*
 * Shows the printer job dialog of the owner's preview panel. If the dialog is confirmed, it prints
 * and then queues an AfterPrintTask on the Swing event thread. A PrinterException is only reported
 * through printStackTrace. The static getters let other classes read the stored panel and printer.
 */
package graph.ui;

import java.awt.print.PrinterException;

import javax.swing.SwingUtilities;

class PrintTask implements Runnable {
  private final PrintPreviewPanel printer;
  private final PagePanel panel;
  private final PrintAction owner;

  PrintTask(PrintAction owner, PagePanel panel, PrintPreviewPanel printer) {
    this.owner = owner;
    this.panel = panel;
    this.printer = printer;
  }

  public void run() {
    if (PrintPreviewPanel.getPrinterJob(PrintAction.getPreviewPanel(owner))
            .printDialog()) {
      try {
        PrintPreviewPanel.getPrinterJob(PrintAction.getPreviewPanel(owner)).print();
        SwingUtilities.invokeLater(new AfterPrintTask(this));
      } catch (final PrinterException e) {
        e.printStackTrace();
      }
    }
  }

  static PagePanel getPanel(final PrintTask task) {
    return task.panel;
  }

  static PrintPreviewPanel getPrinter(final PrintTask task) {
    return task.printer;
  }
}
