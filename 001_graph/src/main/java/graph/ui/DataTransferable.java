/*
 * Wraps a TransferSource as a Transferable offered under exactly one flavor, the one supplied by
 * FlavorRegistry.
 */
package graph.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

final class DataTransferable implements Transferable {

    private final TransferSource data;

    DataTransferable(TransferSource data) {
        this.data = data;
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        try {
            // The source is handed out only for the registry's own flavor instance, matched by
            // reference; any other flavor throws UnsupportedFlavorException.
            if (flavor != FlavorRegistry.getDataFlavor()) {
                throw new UnsupportedFlavorException(flavor);
            }
            return data;
        } catch (UnsupportedFlavorException e) {
            throw e;
        }
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { FlavorRegistry.getDataFlavor() };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        // This check uses equals rather than reference identity.
        return FlavorRegistry.getDataFlavor().equals(flavor);
    }
}
