/*
 * Carries one XML node through a chain of deserialization handlers: deserialize wraps the node in
 * an event, calls each handler in list order and stops at the first one that calls setResult.
 */
package graph.io.graphml.input;

import java.util.List;

import org.w3c.dom.Node;

/**
 * Asks the handlers for the object that a GraphML element stands for. The first handler that
 * sets a result wins.
 */
public class DeserializationEvent {

    private final Node xmlNode;
    private Object result;
    /**
     * A separate flag, so that a handler can set a null result and still end the search.
     */
    private boolean resultSet;

    public DeserializationEvent(Node xmlNode) {
        this.xmlNode = xmlNode;
    }

    public Node getXmlNode() {
        return xmlNode;
    }

    public void setResult(Object result) {
        this.result = result;
        this.resultSet = true;
    }

    public Object getResult() {
        return result;
    }

    public boolean isHandled() {
        return resultSet;
    }

    /** Asks the handlers in turn; returns the result of the first that handles the element, or null. */
    public static Object deserialize(Node xmlNode, List handlers) throws DeserializationException {
        DeserializationEvent event = new DeserializationEvent(xmlNode);
        // List elements are cast to DeserializationHandler; a null return means either that no
        // handler claimed the node or that one set null.
        for (Object h : handlers) {
            ((DeserializationHandler) h).handleDeserialization(event);
            if (event.isHandled()) {
                return event.getResult();
            }
        }
        return null;
    }
}
