/*
 * linkActivated builds a HyperlinkEvent of type ACTIVATED with the label as its source and feeds
 * it to a new HyperlinkEventForwarder, the same kind of object createForwarder returns, so both
 * paths reach the callback the same way.
 */
package graph.ui;

import java.net.URL;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Handles the hyperlinks of labels: a link hit in a label reaches the listener as a
 * NodeHyperlinkEvent that names the label.
 */
public class HtmlLabelHandler {

    /** A listener for the label's own hyperlink events that passes them on to the callback. */
    public HyperlinkListener createForwarder(HyperlinkListener callback, LabelEvent event, TextLabel label) {
        // Each call makes a new forwarder holding this handler, the callback, the event and the
        // label.
        return new HyperlinkEventForwarder(this, callback, event, label);
    }

    /** Reports an activated link of the label to the callback. */
    public void linkActivated(HyperlinkListener callback, LabelEvent event, TextLabel label, URL url, String description) {
        // A forwarder is made per activation; none is kept between calls.
        createForwarder(callback, event, label).hyperlinkUpdate(
            new HyperlinkEvent(label, HyperlinkEvent.EventType.ACTIVATED, url, description));
    }
}
