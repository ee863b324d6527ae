/*
 * Holds a template realizer, and every createRealizer call asks it for a copy. The template itself
 * is only used as the source of those copies.
 */
package graph.ui;

/** What is dragged within this program: a realizer to create a node with. */
public class TransferSource {

    private final EdgeRealizer realizer;

    public TransferSource(EdgeRealizer realizer) {
        this.realizer = realizer;
    }

    /** A fresh copy of the dragged realizer. */
    public EdgeRealizer createRealizer() {
        return realizer.createCopy();
    }
}
