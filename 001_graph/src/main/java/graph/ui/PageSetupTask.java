/*
 * Runnable that, when run, applies a PageFormat captured at construction to the print preview's
 * print target.
 */
package graph.ui;

import java.awt.print.PageFormat;

class PageSetupTask implements Runnable
{
    private final PageFormat newPF;
    private final PrintPreview owner;

    PageSetupTask(PrintPreview owner, PageFormat newPF) {
        this.owner = owner;
        this.newPF = newPF;
    }
    
    public void run() {
        PrintPreview.getPrintTarget(owner).setPageFormat(newPF);
    }
}
