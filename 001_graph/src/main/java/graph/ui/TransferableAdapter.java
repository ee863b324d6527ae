/*
 * Base for drop data providers: the subclass's convert turns an event's transferable into an
 * object. Drop events expose the transferable directly. For drag events it is fetched through a
 * getTransferable method that is looked up reflectively once, when the class loads.
 */
package graph.ui;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.lang.reflect.Method;

abstract class TransferableAdapter implements DropDataProvider {

    /**
     * Null when the lookup failed. Any failure in the lookup or the call leaves convert with a
     * null transferable.
     */
    static final Method getTransferableMethod = lookupTransferableMethod();

    public Object fromDragEvent(DropTargetDragEvent event) {
        return convert(extractTransferable(event));
    }

    public Object fromDropEvent(DropTargetDropEvent event) {
        return convert(event.getTransferable());
    }

    protected abstract Object convert(Transferable transferable);

    Transferable extractTransferable(DropTargetDragEvent event) {
        if (getTransferableMethod != null) {
            try {
                return (Transferable) getTransferableMethod.invoke(event);
            } catch (Throwable t) {
                return null; // whatever the specific causing it
            }
        }
        return null;
    }

    private static Method lookupTransferableMethod() {
		try {
            // The resolved class is stored in FlavorRegistry's shared field, for reuse.
            return (FlavorRegistry.dragEventClass == null
                    ? FlavorRegistry.dragEventClass = FlavorRegistry.classForName("java.awt.dnd.DropTargetDragEvent")
                    : FlavorRegistry.dragEventClass).getMethod("getTransferable");
		} catch (Throwable t) {
			return null; // whatever the specific causing it
		}
	}
}
