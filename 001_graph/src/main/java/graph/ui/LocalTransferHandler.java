/*
 * Handles drops in the local flavor. A drag or drop is accepted only if it offers that flavor, and
 * the registry reads the transferable. It never reports that it provides drag data.
 */
package graph.ui;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

final class LocalTransferHandler extends TransferableAdapter {

	private final FlavorRegistry registry;

	LocalTransferHandler(FlavorRegistry registry) {
		this.registry = registry;
	}

	public boolean providesDragData(DropTargetDragEvent event) {
		return false;
	}

	public boolean isDragAccepted(DropTargetDragEvent event) {
		return FlavorRegistry.supportsDragFlavor(event, FlavorRegistry.getLocalFlavor());
	}

	public boolean isDropAccepted(DropTargetDropEvent event) {
		return FlavorRegistry.supportsDropFlavor(event, FlavorRegistry.getLocalFlavor());
	}

	protected Object convert(Transferable transferable) {
		return registry.readLocal(transferable);
	}
}
