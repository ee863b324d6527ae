/*
 * A plain label subclass that only forwards the optional initial text to GraphLabel.
 */
package graph.ui;

/** A label showing plain text. */
public class TextLabel extends GraphLabel {

    public TextLabel() {
    }

    public TextLabel(String text) {
        super(text);
    }
}
