/*
 * Passes hyperlink events on to a callback. Each one is rewrapped as a NodeHyperlinkEvent that
 * keeps the original type, URL, description and element, takes its source from the stored label
 * event and carries the stored label.
 */
package graph.ui;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class HyperlinkEventForwarder implements HyperlinkListener {
  private final HyperlinkListener callback;
  private final LabelEvent event;
  private final TextLabel label;
  private final HtmlLabelHandler owner;

  HyperlinkEventForwarder(HtmlLabelHandler owner, final HyperlinkListener callback,
                          final LabelEvent event, final TextLabel label) {
    this.owner = owner;
    this.callback = callback;
    this.event = event;
    this.label = label;
  }

  public void hyperlinkUpdate(final HyperlinkEvent e) {
    callback.hyperlinkUpdate(new NodeHyperlinkEvent(event.getSource(), e.getEventType(),
                                        e.getURL(), e.getDescription(),
                                        e.getSourceElement(), label));
  }
}
