/*
 * Handles drops in the remote flavor. A drag or drop is accepted only if it offers that flavor,
 * and the registry reads the transferable. It never reports that it provides drag data.
 */
package graph.ui;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

final class RemoteTransferHandler extends TransferableAdapter {

	private final FlavorRegistry registry;

	RemoteTransferHandler(FlavorRegistry registry) {
		this.registry = registry;
	}

	public boolean providesDragData(DropTargetDragEvent event) {
		return false;
	}

	public boolean isDragAccepted(DropTargetDragEvent event) {
		return FlavorRegistry.supportsDragFlavor(event, FlavorRegistry.getRemoteFlavor());
	}

	public boolean isDropAccepted(DropTargetDropEvent event) {
		return FlavorRegistry.supportsDropFlavor(event, FlavorRegistry.getRemoteFlavor());
	}

	protected Object convert(Transferable transferable) {
		return registry.readRemote(transferable);
	}
}
