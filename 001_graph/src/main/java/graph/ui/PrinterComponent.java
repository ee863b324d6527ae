/*
 * Lets a printed part be tied to one page printer and read it back.
 */
package graph.ui;

/** A part of printed pages that needs the page printer it belongs to. */
public interface PrinterComponent {

    void setOwner(PagePrinter owner);

    PagePrinter getOwner();
}
