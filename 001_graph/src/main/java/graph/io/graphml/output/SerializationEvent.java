/*
 * Offers one object and a shared XmlWriter to a chain of serialization handlers; serialize calls
 * them in list order and stops at the first that marks the event handled.
 */
package graph.io.graphml.output;

import java.util.List;

/** Asks the handlers to write an item with the writer. The first handler that handles it wins. */
public class SerializationEvent {

    private final Object item;
    private final XmlWriter writer;
    /**
     * Handlers set this themselves and the loop tests it after each call, so a handler that writes
     * without setting it lets later handlers write as well.
     */
    private boolean handled;

    public SerializationEvent(Object item, XmlWriter writer) {
        this.item = item;
        this.writer = writer;
    }

    public Object getItem() {
        return item;
    }

    public XmlWriter getWriter() {
        return writer;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    /** Asks the handlers in turn; returns whether one wrote the item. */
    public static boolean serialize(Object item, XmlWriter writer, List handlers) throws SerializationException {
        SerializationEvent event = new SerializationEvent(item, writer);
        // List elements are cast to SerializationHandler; false means that none claimed the item.
        for (Object h : handlers) {
            ((SerializationHandler) h).handleSerialization(event);
            if (event.isHandled()) {
                return true;
            }
        }
        return false;
    }
}
