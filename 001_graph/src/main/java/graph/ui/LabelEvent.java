/*
 * Pairs an event source with the GraphLabel concerned; HtmlLabelHandler takes one alongside each
 * callback.
 */
package graph.ui;

import java.util.EventObject;

/** Something happened at a label (a hyperlink was hit); the source is where it happened. */
public class LabelEvent extends EventObject {

    private final GraphLabel label;

    public LabelEvent(Object source, GraphLabel label) {
        super(source);
        this.label = label;
    }

    public GraphLabel getLabel() {
        return label;
    }
}
