/*
 * Builds XML text in memory, with a stack of open element names and a parallel stack of in-scope
 * default namespaces. A start tag stays unterminated until text, a child or the end arrives, so
 * attributes can be appended only in that window. An element closed with nothing inside becomes
 * self-closing, and getText demands that every element has been closed.
 */
package graph.io.graphml.output;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Writes XML text. Elements are opened with a namespace (declared as the default namespace when
 * it differs from the enclosing one), attributes follow, and elements are closed in order.
 */
public class XmlWriter {

    private final StringBuilder out = new StringBuilder();
    private final Deque open = new ArrayDeque();
    private final Deque namespaces = new ArrayDeque();
    private boolean startTagOpen;

    public XmlWriter writeStartElement(String localName, String namespace) {
        closeStartTag();
        out.append('<').append(localName);
        // Declares xmlns only when the namespace differs from the one in scope; a null namespace
        // inherits the enclosing one, or the empty string at the top level, so the namespace stack
        // always stays paired with open.
        String enclosing = namespaces.isEmpty() ? null : (String) namespaces.peek();
        if (namespace != null && !namespace.equals(enclosing)) {
            out.append(" xmlns=\"").append(escape(namespace)).append('"');
        }
        namespaces.push(namespace == null ? (enclosing == null ? "" : enclosing) : namespace);
        open.push(localName);
        startTagOpen = true;
        return this;
    }

    public XmlWriter writeAttribute(String name, String value) {
        if (!startTagOpen) {
            throw new IllegalStateException("attribute outside a start tag: " + name);
        }
        out.append(' ').append(name).append("=\"").append(escape(value)).append('"');
        return this;
    }

    public XmlWriter writeAttribute(String name, double value) {
        return writeAttribute(name, Double.toString(value));
    }

    public XmlWriter writeAttribute(String name, int value) {
        return writeAttribute(name, Integer.toString(value));
    }

    public XmlWriter writeText(String text) {
        closeStartTag();
        out.append(escape(text));
        return this;
    }

    public XmlWriter writeEndElement() {
        if (open.isEmpty()) {
            throw new IllegalStateException("no open element");
        }
        // Pops the name and the namespace together; start a then end gives <a/>, while start a,
        // text x, end gives <a>x</a>.
        String name = (String) open.pop();
        namespaces.pop();
        if (startTagOpen) {
            out.append("/>");
            startTagOpen = false;
        } else {
            out.append("</").append(name).append('>');
        }
        return this;
    }

    private void closeStartTag() {
        if (startTagOpen) {
            out.append('>');
            startTagOpen = false;
        }
    }

    private static String escape(String s) {
        StringBuilder b = new StringBuilder();
        // Replaces the markup characters and the double quote that delimits attribute values; all
        // other characters pass unchanged.
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '&': b.append("&amp;"); break;
                case '"': b.append("&quot;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    /** The text written so far (all elements must be closed). */
    public String getText() {
        // Unlike toString, this refuses to return the text while an element is still open.
        if (!open.isEmpty()) {
            throw new IllegalStateException("unclosed element " + open.peek());
        }
        return out.toString();
    }

    public String toString() {
        return out.toString();
    }
}
