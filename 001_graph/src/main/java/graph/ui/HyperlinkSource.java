/*
 * Wraps any object as the source of a hyperlink event, taking equality and hash code from the
 * wrapped object, with null allowed through Objects.equals and Objects.hashCode.
 */
package graph.ui;

/** The source object of a label hyperlink event. */
public final class HyperlinkSource {

    private final Object source;

    private HyperlinkSource(Object source) {
        this.source = source;
    }

    public static HyperlinkSource of(Object source) {
        // Passing a HyperlinkSource returns it unchanged, so a source is never wrapped twice.
        return source instanceof HyperlinkSource ? (HyperlinkSource) source : new HyperlinkSource(source);
    }

    public Object getSource() {
        return source;
    }

    public boolean equals(Object o) {
        return o instanceof HyperlinkSource && java.util.Objects.equals(((HyperlinkSource) o).source, source);
    }

    public int hashCode() {
        return java.util.Objects.hashCode(source);
    }
}
